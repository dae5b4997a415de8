/*
 * Plays one level through the GameTest harness and checks its interactive objects: enemies, a
 * timed button, a prismatic button, a hider, and a belt with a wheel. Each test calls play, moves
 * the player with place, advances the game with device.Run or device.Frame, and reads state back
 * through the helpers below, which find objects by name under LevelBuilder.root and convert their
 * positions to stage coordinates.
 */
package app.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Extend.Box2d.IConveyor;
import Extend.Box2d.IJoint.IPrismatic;

import GameGDX.Actors.ScrollImage;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import app.GameTest;
import app.economy.LevelBuilder;
import app.enemy.ai.EnemyAI;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class ObjectsTest extends GameTest {
    @Override
    protected void beforeStart() {
        // Runs as the harness's beforeStart hook and writes level 75 into the preferences.
        GDX.SetPrefInteger("level", 75);
    }

    static IActor node(String name) {
        return LevelBuilder.root.FindIChild(name);
    }

    static Vector2 at(String name) {
        return Scene.GetStagePosition(node(name).GetActor(), 1);
    }

    /** Where the part of that name in the object is. */
    static Vector2 at(String object, String part) {
        return Scene.GetStagePosition(((IGroup) node(object)).FindChild(part), 1);
    }

    /**
     * Gives the toString of the texture behind the object's light image, so the tests can tell red
     * from green by the file name it ends with.
     */
    static String light(IGroup hold) {
        return ((TextureRegionDrawable) ((Image) hold.FindChild("light")).getDrawable()).getRegion().getTexture().toString();
    }

    /** A side touch costs a heart and bounces the player off; a landing stomps the enemy. */
    void sideThenStomp(String enemy) {
        assertTrue(enemy, node(enemy).GetUserObject() instanceof EnemyAI);
        player().setHealth(3);
        Vector2 pos = at(enemy);
        // Puts the player 25 units left of the enemy's left edge (centre x minus half the width
        // minus 25) at the enemy's height, so within 0.1 s a side contact takes one of the three
        // hearts.
        place(pos.x - node(enemy).GetActor().getWidth() / 2 - 25, pos.y);
        device.Run(0.1f);
        assertEquals(enemy, 2, player().health);
        // Waits for the enemy to rest a moment on the ground, as the ninja does between jumps.
        for (int still = 0, k = 0; still < 5 && k < 300; k++) {
            pos = at(enemy);
            device.Frame();
            // A frame counts only if the enemy kept its height and is below y 120; any move resets
            // the count to 0, so the loop ends after five still frames in a row, or after 300
            // frames without them.
            still = at(enemy).y == pos.y && pos.y < 120 ? still + 1 : 0;
        }
        pos = at(enemy);
        // Puts the player half the enemy's height plus 31 above its centre so that it lands on
        // top; after 0.5 s the stomped enemy must have left its parent.
        place(pos.x, pos.y + node(enemy).GetActor().getHeight() / 2 + 31);
        device.Run(0.5f);
        assertFalse(enemy, node(enemy).GetActor().hasParent());
        assertTrue(player().spine.animation.equals("2 Smile") || player().spine.animation.equals("1 Idle"));
        device.Run(1);
    }

    @Test
    public void enemiesAreStompedFromAboveAndHurtFromTheSide() {
        play(61);
        for (String enemy : new String[] {"roll", "taran", "ninja", "bombBox", "alien", "boom"}) sideThenStomp(enemy);
    }

    @Test
    public void aTimedButtonOpensWhileHeldAndClosesLater() throws InterruptedException {
        play(61);
        IGroup hold = (IGroup) node("hold");
        float closed = at("hold", "door").y;
        Vector2 bt = at("hold", "bt");
        place(bt.x, bt.y + 45);
        device.Run(1.2f);
        // The button measures the hold on the wall clock.
        Thread.sleep(1000);
        assertTrue(at("hold", "door").y > closed + 100);
        assertTrue(light(hold).endsWith("light_green.png"));
        // Off the button, the door stays up for the next 1.5 s and is back within 1 unit of its
        // closed height 3 s later.
        place(bt.x - 300, 120);
        device.Run(1.5f);
        assertTrue(at("hold", "door").y > closed + 100);
        device.Run(3);
        assertEquals(closed, at("hold", "door").y, 1);
        assertTrue(light(hold).endsWith("light_red.png"));
    }

    @Test
    public void aPrismaticButtonLocksDownAndOpens() {
        play(61);
        float closed = at("obutton", "door").y;
        Vector2 bt = at("obutton", "bt");
        place(bt.x, bt.y + 45);
        device.Run(1.5f);
        // Gets the Box2D joint from the pris component of the button group; an upper limit of 0
        // keeps the button from sliding back up.
        PrismaticJoint joint = (PrismaticJoint) ((IPrismatic) ((IGroup) node("obutton")).FindIGroup("grBt").GetComponent("pris")).Get();
        assertEquals(0, joint.getUpperLimit(), 0);
        place(bt.x - 300, 120);
        device.Run(1);
        assertTrue(at("obutton", "door").y > closed + 100);
        // With the player gone, the joint's translation stays within 0.02 of 0, so the button
        // stays down while the door is open.
        assertEquals(0, joint.getJointTranslation(), 0.02);
    }

    @Test
    public void aHiderLetsThroughInsideItsAreaOnly() {
        play(61);
        // These checks read the body in Box2D units, not stage pixels: dropped at x 4050 it stays
        // above 0.7, and at 3850 it falls below 0.
        place(4050, 80);
        device.Run(1);
        assertTrue(player().body.GetBody().getPosition().y > 0.7f);
        place(3850, 80);
        device.Run(1);
        assertTrue(player().body.GetBody().getPosition().y < 0);
    }

    @Test
    public void buttonsTurnBeltsAndWheelsTheOtherWay() {
        play(61);
        IGroup belt = (IGroup) node("belt");
        IConveyor conveyor = belt.FindIChild("img").GetComponent(IConveyor.class);
        // The belt's Box2D conveyor runs at 3 and its scrolling image at 0.3; pressing the
        // beltHold button flips the signs of both.
        assertEquals(3, conveyor.speed, 0.01f);
        assertEquals(0.3f, ((ScrollImage) belt.GetChild("img")).speed, 0.01f);
        float wheel = node("wheel").GetActor().getRotation();
        Vector2 bt = at("beltHold", "bt");
        place(bt.x, bt.y + 45);
        device.Run(1.5f);
        assertTrue(conveyor.speed < 0);
        device.Run(1);
        assertEquals(-3, conveyor.speed, 0.01f);
        assertEquals(-0.3f, ((ScrollImage) belt.GetChild("img")).speed, 0.01f);
        float turned = node("wheel").GetActor().getRotation();
        device.Run(0.5f);
        // Rotation falling between two samples taken half a second apart shows that the wheel now
        // turns backwards.
        assertTrue(node("wheel").GetActor().getRotation() < turned && turned != wheel);
    }
}
