package app.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Extend.Box2d.IBody;
import Extend.Spine.GSpine;

import GameGDX.Actors.ProgressBar;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import app.GameTest;
import app.economy.LevelBuilder;
import app.economy.PlayerActor;
import app.economy.Rewards;
import app.screen2.StartScreen;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class BossTest extends GameTest {
    @Override
    protected void beforeStart() {
        // Level 75 opens every level on the select; with daily_past at now, the end of a level
        // leads to the StartScreen that dies() expects.
        GDX.SetPrefInteger("level", 75);
        GDX.SetPrefLong("daily_past", System.currentTimeMillis());
    }

    static IActor boss() {
        return LevelBuilder.root.FindIChild("boss");
    }

    static Vector2 at() {
        return Scene.GetStagePosition(boss().GetActor(), 1);
    }

    /** The boss's controller, which its body's listener belongs to. */
    static BossController controller() throws ReflectiveOperationException {
        // this$0 holds an inner-class instance's enclosing object; this lookup breaks if the
        // listener becomes a lambda or a static class.
        Field listeners = IBody.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Only the first listener is read; if another is added ahead of it, the cast below fails.
        Object listener = ((List<?>) listeners.get(boss().GetComponent("body"))).get(0);
        Field owner = listener.getClass().getDeclaredField("this$0");
        owner.setAccessible(true);
        return (BossController) owner.get(listener);
    }

    /** Plays the boss level through its intro; the player is held for its 2 s. */
    BossController intro(int level, int boss) throws ReflectiveOperationException {
        play(level);
        device.Run(0.5f);
        // During the intro the player is flagged dead, which is how it is held.
        assertTrue(player().dead);
        assertTrue(LevelBuilder.hud.FindActor("boss").isVisible());
        assertEquals("boss" + boss, ((GSpine) LevelBuilder.hud.FindIGroup("boss").GetChild("ava")).skeleton);
        // The boss's bar starts full.
        assertEquals(1, ((ProgressBar) LevelBuilder.hud.FindIGroup("boss").GetChild("progress")).GetValue(), 0);
        device.Run(2);
        assertFalse(player().dead);
        return controller();
    }

    /** Tired, a touch costs the boss a sixth of its bar; otherwise the player loses a heart. */
    void touches(BossController controller) {
        controller.phase.tired = true;
        place(at().x, at().y + 105);
        device.Run(0.3f);
        // One touch takes health from 6 to 5, so the bar reads 5/6, about 0.833.
        assertEquals(5, BossController.health);
        assertEquals(5 / 6f, ((ProgressBar) LevelBuilder.hud.FindIGroup("boss").GetChild("progress")).GetValue(), 0.01f);
        controller.phase.tired = false;
        player().setHealth(3);
        place(at().x, at().y + 105);
        device.Run(0.3f);
        // With tired off, the same drop hurts the player instead.
        assertTrue(player().health < 3);
    }

    /** At no health the boss dies, 5000 joins the score, and 3 s later the next level follows. */
    void dies(BossController controller, int level) {
        int coins = Rewards.coinCounter.getValue();
        // At 1, a single hit brings the boss to no health.
        BossController.health = 1;
        controller.onHit();
        assertEquals(5000, player().score);
        device.Run(3.5f);
        // The level pref goes up by one but stops at 75: a win on 75 leaves it at 75.
        assertEquals(Math.min(level + 1, 75), GDX.GetPrefInteger("level", 0));
        assertTrue(top() instanceof StartScreen);
        device.Run(2.5f);
        // The 5000 reaches the coins only after the extra 2.5 s.
        assertEquals(coins + 5000, Rewards.coinCounter.getValue());
    }

    /** The boss rolls off where it stood. */
    void rolls() {
        float x = at().x;
        device.Run(0.5f);
        // It must move more than 30 in 0.5 s.
        assertTrue(Math.abs(at().x - x) > 30);
    }

    @Test
    public void theJumpBossDashes() throws ReflectiveOperationException {
        BossController controller = intro(15, 1);
        rolls();
        touches(controller);
        dies(controller, 15);
    }

    /**
     * A death mid-fight starts the boss level over: the boss where the layout puts it, the player
     * held through a new intro, and nothing of the old boss acting on.
     */
    @Test
    public void aBossLevelStartsOverAfterADeath() throws ReflectiveOperationException {
        // The higher level first, as playing a level locks those above it.
        for (int level : new int[]{45, 15}) {
            // The boss number is level / 15: 45 gives 3, 15 gives 1.
            BossController old = intro(level, level / 15);
            // Entering the leap phase leaves a jump boss moving when the player dies.
            if (old instanceof JumpBoss) ((JumpBoss) old).leapPhase.enter();
            device.Run(0.5f);
            float start = boss().iPos.GetX();
            int lives = PlayerActor.lives;
            player().setHealth(1);
            player().takeDamage();
            device.Run(1.5f);
            // Back where the layout put it, within 1.
            assertEquals(start, at().x, 1);
            assertTrue(player().dead);
            device.Run(2.5f);
            assertFalse(player().dead);
            // A new controller means the old one no longer drives the boss.
            assertTrue(controller() != old);
            assertEquals(3, player().health);
            // The death costs one life, and health is back at 3.
            assertEquals(lives - 1, PlayerActor.lives);
            device.Run(2);
            tap("btPause");
            tap("btHome");
        }
    }

    @Test
    public void theCloneBossSendsItsBlade() throws ReflectiveOperationException {
        BossController controller = intro(30, 2);
        float blade = LevelBuilder.root.FindChild("oBlade").getX();
        device.Run(2);
        assertTrue(LevelBuilder.root.FindChild("oBlade").getX() != blade);
        dies(controller, 30);
    }

    @Test
    public void theBombBossDropsBombs() throws ReflectiveOperationException {
        BossController controller = intro(45, 3);
        device.Run(0.5f);
        assertTrue(LevelBuilder.root.FindChild("bomb1#1") != null || LevelBuilder.root.FindChild("bomb3#1") != null);
        touches(controller);
        dies(controller, 45);
    }

    @Test
    public void theLaserBossRolls() throws ReflectiveOperationException {
        BossController controller = intro(60, 4);
        rolls();
        // At half health it rolls out of the arena while its laser sweeps it, then comes back.
        BossController.health = 3;
        controller.beginPhase();
        // The player waits on the roof, out of the way of both.
        place(512, 640);
        device.Run(3.5f);
        // leftX and rightX bound the arena.
        assertTrue(at().x < controller.leftX || at().x > controller.rightX);
        assertTrue(LevelBuilder.root.FindChild("laser").getY() > 0);
        device.Run(3);
        assertTrue(at().x > controller.leftX && at().x < controller.rightX);
        assertTrue(controller.phase == ((LaserBoss) controller).skillJumpState);
        dies(controller, 60);
    }

    @Test
    public void theStoneBossWalks() throws ReflectiveOperationException {
        BossController controller = intro(75, 5);
        float x = at().x;
        device.Run(1);
        // The stone boss walks left more than 100 in 1 s.
        assertTrue(at().x < x - 100);
        touches(controller);
        dies(controller, 75);
    }
}
