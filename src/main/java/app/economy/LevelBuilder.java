/*
 * Holds static level state and helpers. Building attaches a VisibilityCuller to every non-group
 * actor in a tree. resetAll clears physics and refreshes root before fadeOut, and removeStale
 * prunes detached children. fadeOut ends a reset by clearing the player's dead flag and running
 * pendingCallback once.
 */
package app.economy;

import Extend.Box2d.GBox2d;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import app.screen2.GameScreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

public class LevelBuilder {
    public static IActor focus;
    public static IGroup root;

    public static GameScreen hud;

    /**
     * Runs once at the end of fadeOut and is then set back to null.
     */
    public static Runnable pendingCallback;

    public LevelBuilder(IGroup group) {
        if (group == null) return;
        this.buildActors(group);
    }

    public static void storeLives(int lives) {
        Rewards.lifeCounter.storeValue(lives);
        hud.updateLifeLabel(lives);
    }

    public static void resetAll() {
        GBox2d.Clear();
        GBox2d.world.setGravity(new Vector2(0, -10f));

        root.Refresh();
        fadeOut();
    }

    public static void refreshAll() {
        removeStale(root);
    }

    public static void removeStale(IGroup group) {
        // Items whose prefab contains oCoin, items named laser or part, and items without an actor
        // are left alone.
        group.ForEach(item -> {
            if (item.prefab.contains("oCoin")) return;
            if (item.GetName().equals("laser")) return;
            if (item.GetName().equals("part")) return;
            if (item.GetActor() == null) return;
            if (!item.GetActor().hasParent()) {
                // Removal is posted to run later, so the group is not changed while ForEach is
                // walking it.
                GDX.PostRunnable(() -> group.Remove(item.GetName()));
            } else if (item instanceof IGroup) {
                // Groups that are still attached are searched recursively.
                removeStale((IGroup) item);
            }
        });
    }

    public static void fadeOut() {
        DelayAction fadeOut = Actions.delay(0.4f);
        RunnableAction end = Actions.run(() -> {
            PlayerActor.instance.dead = false;

            if (pendingCallback != null) {
                pendingCallback.run();
            }

            pendingCallback = null;
        });

        // root must be set before this runs; the end step runs only after the 0.4 second delay.
        root.GetActor().addAction(Actions.sequence(fadeOut, end));
    }

    /**
     * Recurses through groups, so only leaves get a culler.
     */
    public final void buildActors(IActor top) {
        if (top instanceof IGroup) {
            ((IGroup) top).ForEach(item -> buildActors(item));
            return;
        }

        new VisibilityCuller(top);
    }

}
