package app.enemy.ai;

import GameGDX.GUIData.IGroup;

/** The enemy "rolling boxes moving as a group"; it moves as its layout's actions say. */
public class GroupEnemyAI extends EnemyAI {
    public GroupEnemyAI(IGroup actor) {
        // Takes an IGroup, so the whole group of boxes acts as one enemy.
        super(actor);
    }
}
