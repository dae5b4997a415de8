package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/** The enemy "an alien that fires a laser"; it moves as its layout's actions say. */
public class LaserAlienAI extends EnemyAI {
    public LaserAlienAI(IActor actor) {
        // Adds nothing to EnemyAI; the layout's actions give all its behaviour.
        super(actor);
    }
}
