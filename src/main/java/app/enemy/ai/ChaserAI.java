package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/** The enemy "a box that chases"; it moves as its layout's actions say. */
public class ChaserAI extends EnemyAI {
    public ChaserAI(IActor actor) {
        // Adds nothing to EnemyAI; the layout's actions give all its movement.
        super(actor);
    }
}
