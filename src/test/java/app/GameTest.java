/*
 * Base for the scene tests: before each test it builds a Device with a start hook, then runs half
 * a second so the first screen shows. The hook resets the coin, life and video reward counters to
 * 2000, 5 and 0, calls GBox2d.Clear, then calls the subclass hook. Helpers act through the device:
 * play taps through the level select, place moves the player body, and find, tap and text search
 * the topmost Screen.
 */
package app;

import Extend.Box2d.GBox2d;

import GameGDX.Scene;
import GameGDX.Screens.Screen;

import GameGDX.GUIData.IGroup;

import app.economy.PlayerActor;
import app.economy.Rewards;
import app.reward.PrefCounter;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Starts the game on the device, its saved state fresh, and finds things on the top screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Device device;

    @Before
    public void launch() {
        device = new Device(() -> {
            Rewards.coinCounter = new PrefCounter("coin", 2000);
            Rewards.lifeCounter = new PrefCounter("life", 5);
            Rewards.videoCounter = new PrefCounter("video_reward", 0);
            GBox2d.Clear();
            beforeStart();
        });
        device.Run(0.5f);
    }

    /** Runs before the game starts, with the saved state fresh. */
    protected void beforeStart() {
    }

    /** Plays the level, chosen on the level select. */
    protected void play(int level) {
        tap("btLevel");
        // Levels sit fifteen to a page. For level 32 this makes (32-1)/15 = 2 taps of btNext, then
        // picks child (32-1)%15 = 1 of page 2, the second button there.
        for (int k = 0; k < (level - 1) / 15; k++) tap("btNext");
        List<IGroup> pages = top().FindIGroup("page").GetChildren();
        device.Tap(((IGroup) pages.get((level - 1) / 15)).GetIChild((level - 1) % 15).GetActor());
        device.Run(1.5f);
    }

    protected static PlayerActor player() {
        return PlayerActor.instance;
    }

    /** Puts the player's centre at the point of the level. */
    protected void place(float x, float y) {
        Body body = player().body.GetBody();
        // Box2D works in metres, so pixel coordinates are divided by GBox2d.PPM. The velocity is
        // zeroed and the body woken so the next 0.1 s of steps finds contacts at the new spot.
        body.setTransform(x / GBox2d.PPM, y / GBox2d.PPM, 0);
        body.setLinearVelocity(0, 0);
        body.setAwake(true);
        device.Run(0.1f);
    }

    protected static float x() {
        return player().body.GetBody().getPosition().x * GBox2d.PPM;
    }

    /** The screen shown last. */
    protected Screen top() {
        // Scans the root's children from last to first so the screen added most recently wins, and
        // returns null if no child is a Screen.
        for (int k = Scene.stage.getRoot().getChildren().size - 1; k >= 0; k--)
            if (Scene.stage.getRoot().getChildren().get(k) instanceof Screen) return (Screen) Scene.stage.getRoot().getChildren().get(k);
        return null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Actor> T find(String name) {
        return (T) top().FindActor(name);
    }

    protected void tap(String name) {
        device.Tap(find(name));
        device.Run(0.3f);
    }

    protected String text(String group, String label) {
        // An empty group name looks the label up on the screen itself; any other name looks inside
        // that group.
        return (group.isEmpty() ? top().FindILabel(label) : top().FindIGroup(group).FindILabel(label)).<Label>GetActor().getText().toString();
    }
}
