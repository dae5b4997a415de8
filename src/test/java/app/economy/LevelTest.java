/*
 * Drives whole levels through GameTest, with the saved level at 75 so the level select offers
 * every level. Tests move the player with touch buttons, keys or direct placement at level
 * coordinates. They then check the score, lives, health, camera, HUD labels, saved prefs and the
 * top screen, plus log lines read with PlatformBridgeTest.logged.
 */
package app.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Extend.Box2d.GBox2d;
import Extend.Spine.GSpine;

import GameGDX.Actors.ScrollImage;
import GameGDX.GDX;
import GameGDX.GUIData.IGroup;

import app.GameTest;
import app.game.PlatformBridgeTest;
import app.screen2.LoadingScreen;
import app.screen2.SettingPopup;
import app.screen2.StartScreen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.List;

/** Plays levels, chosen on the level select with every level open. */
public class LevelTest extends GameTest {
    @Override
    protected void beforeStart() {
        GDX.SetPrefInteger("level", 75);
    }

    /**
     * Searches the built level under LevelBuilder.root, not the HUD screen that find uses.
     */
    Actor level(String name) {
        return LevelBuilder.root.FindChild(name);
    }

    @Test
    public void aLevelShowsWithItsHudAndTheCameraFollows() {
        play(1);
        assertEquals("Level 1", text("grLevel", "lv"));
        assertEquals("5", text("life", "lb"));
        assertTrue(find("life3").isVisible());
        assertFalse(level("c8").isVisible());
        // The camera of the second stage is the one expected to follow the player: after 3 s of
        // holding right it must have moved more than 300 pixels.
        float camera = GameGDX.Scene.i.stages.get(1).getCamera().position.x;
        device.Hold(find("btRight"));
        device.Run(3);
        device.Release(find("btRight"));
        assertTrue(x() > 600);
        assertTrue(GameGDX.Scene.i.stages.get(1).getCamera().position.x > camera + 300);
        assertTrue(((ScrollImage) ((IGroup) LevelBuilder.focus).GetChild("bot")).GetValue() < 0.6f);
        assertFalse(level("g0_1").isVisible());
    }

    @Test
    public void keysRollAndJumpsOnlyFromTheGround() {
        play(1);
        float start = x();
        // D held for 1 s must carry the player more than 100 pixels right. A held for 1.5 s must
        // then bring it back left of that point.
        device.Key(Input.Keys.D, true);
        device.Run(1);
        device.Key(Input.Keys.D, false);
        assertTrue(x() > start + 100);
        float right = x();
        device.Key(Input.Keys.A, true);
        device.Run(1.5f);
        device.Key(Input.Keys.A, false);
        assertTrue(x() < right);
        // The extra second lets the player settle on the ground, so SPACE counts as a jump from
        // the ground; one frame later the upward speed must exceed 5.
        device.Run(1);
        device.Key(Input.Keys.SPACE, true);
        device.Frame();
        device.Key(Input.Keys.SPACE, false);
        float up = player().body.GetBody().getLinearVelocity().y;
        assertTrue(up > 5);
        device.Run(0.3f);
        float falling = player().body.GetBody().getLinearVelocity().y;
        // 0.3 s into the jump the player is airborne, so btJump must add no lift: the vertical
        // speed is expected below the value read just before the tap.
        device.Tap(find("btJump"));
        assertTrue(player().body.GetBody().getLinearVelocity().y < falling);
    }

    @Test
    public void inTheAirThePushIsCapped() {
        play(1);
        place(600, 500);
        // Starting at 8, holding right for 0.3 s leaves the speed at 8, so the air push adds
        // nothing at that speed. Reset to 2, the speed climbs to between 5 and 6.5.
        player().body.GetBody().setLinearVelocity(8, 0);
        device.Hold(find("btRight"));
        device.Run(0.3f);
        assertEquals(8, player().body.GetBody().getLinearVelocity().x, 0.01f);
        player().body.GetBody().setLinearVelocity(2, 0);
        device.Run(0.3f);
        device.Release(find("btRight"));
        float vx = player().body.GetBody().getLinearVelocity().x;
        assertTrue(vx > 5 && vx < 6.5f);
    }

    @Test
    public void coinsStarsKeysAndSkinsAreCollected() {
        play(1);
        place(500, 130);
        assertEquals(50, player().score);
        // If the map actor is null, the expression gives "" and the check fails. Otherwise the c1
        // coin must be gone from the map group once the player stands on it.
        assertEquals(null, LevelBuilder.root.FindIChild("map").GetActor() == null ? "" : ((IGroup) LevelBuilder.root.FindIChild("map")).GetIChild("c1"));
        place(900, 140);
        assertTrue(List.of("2 Smile", "4 Finish").contains(player().spine.animation));
        place(1600, 140);
        assertTrue(FollowBehavior.enabled);
        device.Run(1);
        // The coin 300 away came home to the player.
        assertEquals(null, ((IGroup) LevelBuilder.root.FindIChild("map")).GetIChild("c4"));
        place(2100, 140);
        device.Run(0.2f);
        assertTrue(SkinManager.instance.basicSkins.contains(PlayerActor.skinName));
        assertEquals(PlayerActor.skinName, player().spine.skin);
    }

    @Test
    public void hazardsCostLivesAndRespawnAtTheCheckpoint() {
        // On level 16, starting with the 5 lives from GameTest: stepping at 1400 sets the
        // checkpoint, and the hazard at 1700 leaves 4 lives. Two seconds later the player stands
        // back at 1400. The fall at y -80 and the hazard at 2200 each cost one more life, while
        // the spot at 3800 lowers health to 2 instead.
        play(16);
        place(1400, 140);
        place(1700, 140);
        assertEquals(4, PlayerActor.lives);
        device.Run(2);
        assertEquals(1400, x(), 1);
        place(1100, -80);
        device.Run(2.5f);
        assertEquals(3, PlayerActor.lives);
        place(2200, 130);
        device.Run(2.5f);
        assertEquals(2, PlayerActor.lives);
        place(3800, 110);
        device.Run(2.5f);
        assertEquals(2, player().health);
        player().setHealth(1);
        device.Run(2.5f);
        assertEquals(1, PlayerActor.lives);
        GDX.SetPrefLong("daily_past", System.currentTimeMillis());
        place(2200, 130);
        device.Run(2.5f);
        // Losing the last life returns to the start screen with a Replay button and logs the
        // level_failed_16 event.
        assertTrue(top() instanceof StartScreen);
        assertEquals("Replay", text("btPlay", "lb"));
        assertTrue(PlatformBridgeTest.logged("FirebaseAnalytics", "level_failed_16"));
    }

    @Test
    public void aScriptedRunRollsLevel1ToTheGateAndWins() {
        play(1);
        Actor right = find("btRight");
        device.Hold(right);
        // Holds right in 0.1 s steps, for at most 15 s, until the daily reward popup shows the
        // level was won.
        for (int k = 0; k < 150 && !(top() instanceof app.screen2.DailyRewardPopup); k++) device.Run(0.1f);
        device.Release(right);
        int score = player().score;
        assertTrue(score >= 400);
        assertEquals(2, GDX.GetPrefInteger("level", 0));
        tap("btReceive");
        device.Run(2.5f);
        tap("btBack");
        device.Run(2.5f);
        assertEquals("Level 2", text("btPlay", "lb"));
        // The coin total is checked as 4000 above the run's score; GameTest set the counter to
        // 2000 at the start.
        assertEquals(4000 + score, Rewards.coinCounter.getValue());
    }

    @Test
    public void pauseLeadsHomeReplaysOrGoesOn() {
        play(1);
        tap("btPause");
        assertTrue(top() instanceof SettingPopup);
        assertTrue(find("btHome").isVisible());
        tap("btResume");
        device.Run(0.5f);
        assertTrue(PlatformBridgeTest.logged("MobileAds", "interstitial shown"));
        tap("btPause");
        // Tapped directly rather than through tap, so the loading screen can be caught after 0.1
        // s, before the level replaces it.
        device.Tap(find("btReplay"));
        device.Run(0.1f);
        assertTrue(top() instanceof LoadingScreen);
        device.Run(1);
        assertEquals("Level 1", text("grLevel", "lv"));
        tap("btPause");
        tap("btHome");
        assertTrue(top() instanceof StartScreen);
        // Going home must detach the level root from any stage.
        assertEquals(null, LevelBuilder.root.GetActor().getStage());
    }

    @Test
    public void everyLevelLoadsAndPlays() {
        // Down from 75: the level select opens the levels up to the one played last.
        for (int level = 75; level >= 1; level--) {
            play(level);
            // The level number is the assert message, so a failure names the level that did not
            // reach the game screen.
            assertTrue("level " + level, top() instanceof app.screen2.GameScreen);
            assertEquals("Level " + level, text("grLevel", "lv"));
            assertNotNull(player());
            tap("btPause");
            tap("btHome");
        }
    }
}
