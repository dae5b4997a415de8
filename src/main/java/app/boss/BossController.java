/*
 * Runs one boss fight around a boss actor. The constructor links the HUD health bar, reads the
 * arena edges from the "frame" group, lets the subclass build its phases, and hooks a physics
 * listener that forwards every contact to the current phase and calls its update on each step. The
 * intro is stored as LevelBuilder's pending callback: it holds the player for 2 seconds, then
 * calls beginPhase. A BossPhase ends through finish, which runs its next step or, when there is
 * none, rests and re-enters. Each hit lowers health by one, and at zero die scores, removes the
 * body and runs deathCallback 3 seconds later.
 */
package app.boss;

import Extend.Box2d.IBody;
import Extend.Spine.GSpine;
import Extend.Spine.ISpine;

import GameGDX.Actors.ProgressBar;
import GameGDX.GAudio;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import app.economy.LevelBuilder;
import app.economy.PlayerActor;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

public class BossController {
    public ProgressBar healthBar;
    public IActor owner;
    public GSpine spine;
    public BossPhase phase;
    public IBody body;
    public static Runnable deathCallback;
    public float leftX, rightX, midX;
    /**
     * The boss's current health. setHealth overwrites it, so it is shared by all instances and is
     * not reset to 6 when a new boss is built.
     */
    public static int health = 6;
    public BossController(IActor boss) {
        if (boss == null) return;
        owner = boss;
        spine = (GSpine) boss.GetActor();
        initBossView();
        // initBossView has to run first, because setHealth writes to healthBar and initBossView is
        // what assigns it.
        setHealth(health);
        // Edges of the first child of the "frame" group; JumpBoss's dash phase uses leftX and
        // rightX as its turning targets.
        Actor frame = LevelBuilder.root.FindIGroup("frame").GetIChild(0).GetActor();
        leftX = frame.getX();
        rightX = frame.getRight();
        midX = frame.getX(Align.center);
        // Runs before the listener is added, so phase is already set when the first contact or
        // update arrives.
        initPhases();


        body = boss.GetComponent(IBody.class);
        LevelBuilder.pendingCallback = () -> {
            startIntro();
        };
        body.AddListener(new IBody.IBodyListener() {
            @Override
            public void BeginContact() {
                // A player touch first bounces the player off the boss; the phase then decides
                // whether the touch hurts the boss or the player.
                if (iBodyB.category.equals("player")) {
                    PlayerActor.instance.bounceOff(body);
                }
                phase.onContact(iBodyB, GetDirect());
            }

            @Override
            public void Update(float delta) {
                phase.update();
            }
        });
    }

    private void startIntro() {
        // dead stays true through the 2 second intro; resumeBattle clears it and starts the first
        // phase.
        PlayerActor.instance.dead = true;
        delayAction(() -> resumeBattle(), 2f);
    }

    private void resumeBattle() {
        PlayerActor.instance.dead = false;
        resetPhase();
    }

    public void onHit() {
        GAudio.i.PlaySound("boss_damage");
        setHealth(health - 1);
        spine.SetAnimation("02 Hit", "01 Idle");
        // Example: at health 1 a hit sets it to 0, empties the bar and calls die.
        if (health <= 0) die();
    }

    public void resetPhase() {
        beginPhase();
    }

    // Implemented by each concrete boss.
    public void initPhases() {
        throw null;
    }

    public void beginPhase() {
        throw null;
    }

    public void delayAction(Runnable r, float delay) {
        DelayAction d = Actions.delay(delay);
        RunnableAction callback = Actions.run(r);

        // Delays run on the owner actor's action list, so they advance only while that actor is
        // acted, and clearing its actions drops them.
        owner.GetActor().addAction(Actions.sequence(d, callback));
    }

    public void die() {
        PlayerActor.instance.score += 5000;
        PlayerActor.instance.dead = true;
        body.Remove();
        owner.RunAction("die");
        // The static deathCallback is run 3 seconds later through the hud group.
        LevelBuilder.hud.Run(deathCallback, 3f);
    }

    public Vector2 getOffsetToPlayer() {
        // Vector from the boss centre to the player centre in stage coordinates; the sign of its x
        // tells which side the player is on.
        return Scene.GetStagePosition(PlayerActor.instance.spine, Align.center).sub(Scene.GetStagePosition(owner.GetActor(), Align.center));
    }

    public void setHealth(int value) {
        health = value;
        // The bar fraction is value out of 6, so health 3 gives 0.5; values are not clamped.
        healthBar.SetValue(value * 1f / 6);
    }

    public class BossPhase {
        /**
         * tired marks the window after an attack in which a player touch damages the boss instead
         * of the player.
         */
        public boolean tired;
        /**
         * While ready is true the phase is idle: update returns at once and the subclass contact
         * handlers do nothing.
         */
        public boolean ready = true;
        public Runnable next;

        public void update() {
            if (ready) return;
            if (shouldSwitch()) {
                finish();
            }
        }

        public boolean shouldSwitch() {
            return false;
        }

        public void enter() {

        }

        public void exit() {

        }

        public void attack() {
            rest();
            delayAction(this::enter, 3f);
        }

        public void finish() {
            exit();
            ready = true;
            // A phase with no next step rests and then re-enters itself 3 seconds later.
            if (next != null) next.run();
            else attack();
        }

        public void onContact(IBody iBody, Vector2 direct) {
            if (iBody.category.equals("player")) {
                if (tired) {
                    onHit();
                    PlayerActor.instance.playSmile();
                    // Cleared right away, so each rest allows only one hit.
                    tired = false;
                } else {
                    PlayerActor.instance.takeDamage();
                }
            }
        }

        public void rest() {
            tired = true;
            GAudio.i.PlaySound("boss_tired");
            spine.SetAnimation("03 Tired", true);
            // The recovery delay matches the 3 second re-entry that attack schedules.
            delayAction(() -> recover(), 3);
        }

        private void recover() {
            tired = false;
            spine.SetAnimation("01 Idle", true);
        }
    }

    public class BossState extends BossPhase {
    }

    public final void initBossView() {
        ISpine boss = (ISpine) owner;
        IGroup hud = LevelBuilder.hud.FindIGroup("boss");
        hud.GetActor().setVisible(true);
        ISpine header = (ISpine) hud.FindIChild("ava");
        header.name = boss.name;
        header.Refresh();
        healthBar = (ProgressBar) hud.GetChild("progress");
    }
}
