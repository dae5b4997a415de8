package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/** The enemy "a box with a helmet that rams"; it moves as its layout's actions say. */
public class HelmetBoxAI extends EnemyAI {
    public HelmetBoxAI(IActor actor) {
        // Adds nothing to EnemyAI; its ramming comes from the layout's actions.
        super(actor);
    }
}
