package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/** The enemy "a bomb box that flips over"; it moves as its layout's actions say. */
public class FlipperAI extends EnemyAI {
    public FlipperAI(IActor actor) {
        // Adds nothing to EnemyAI; the layout's actions drive its movement.
        super(actor);
    }
}
