package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/** The enemy "a ninja box that jumps"; it moves as its layout's actions say. */
public class NinjaAI extends EnemyAI {
    public NinjaAI(IActor actor) {
        // Adds nothing to EnemyAI; its jumps come from the layout's actions.
        super(actor);
    }
}
