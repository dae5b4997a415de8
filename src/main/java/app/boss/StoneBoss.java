/*
 * Drives a boss whose moves are played by owner actions, which call back through named runnables
 * to continue. Above 3 health it runs move_left, then move_right 1 after onLeft, then rechecks
 * health 1 after onRight unless the player is dead. At 3 or less it plays jump_mid, and done_jump
 * and done re-enter the current phase after 1 and 1.4. Stones touching the main body cost health,
 * and player contacts at some angles kill the player. Ground contact on the foot body shakes the
 * view under a lock lasting 1.
 */
package app.boss;

import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GUIData.IChild.IActor;

import app.economy.Chaser;
import app.economy.PlayerActor;

import com.badlogic.gdx.math.Vector2;

public class StoneBoss extends BossController {

public class StoneMoveState extends BossState {

    /**
     * Serves both directions; movement continues only when the owner fires onLeft or onRight.
     */
    public void playMoveAnimation(String actionName) {
        owner.RunAction(actionName);
        spine.SetAnimation("04 Attack 1", true);
        GAudio.i.PlaySound("boss_grrr");
    }
}

public class StoneSkill2State extends BossState {

    @Override
    public void enter() {
        owner.RunAction("skill2");
        spine.SetAnimation("05 Attack 2", true);
        GAudio.i.PlaySound("boss_grrr");
    }
}

public StoneMoveState moveState;
public BossState attackState;

/**
 * Set by the foot listener on any contact and cleared 1 later.
 */
public boolean hitLocked;

public StoneBoss(IActor owner) {
    super(owner);

    // Every handler here only schedules its next step through delayAction.
    owner.SetRunnable("onLeft", actor -> onLeftSignal(actor));
    owner.SetRunnable("onRight", actor -> onRightSignal(actor));
    owner.SetRunnable("done_jump", actor -> onJumpDone(actor));
    owner.SetRunnable("done", actor -> onAttackDone(actor));

    body.AddListener(new IBody.IBodyListener() {
        @Override
        public void BeginContact() {
            if (iBodyB.category.equals("stone")) {
                iBodyB.GetIActor().Remove();
                onHit();
            }

            if (iBodyB.category.equals("player")) {
                Vector2 dir = GetDirect();
                float angle = dir.angleDeg();
                // A direction angle strictly between 210 and 330, around straight down at 270,
                // kills the player; other angles do nothing.
                if (angle > 210 && angle < 330) {
                    PlayerActor.instance.die();
                }
            }
        }
    });

    IBody foot = (IBody) owner.GetComponent("foot");
    foot.AddListener(new IBody.IBodyListener() {
        @Override
        public void BeginContact() {
            if (isHitLocked(StoneBoss.this)) {
                return;
            }

            // The lock is set before the category check, so a non-ground contact also blocks
            // contacts for the next 1.
            setHitLocked(StoneBoss.this, true);
            delayAction(() -> unlock(), 1f);

            if (iBodyB.category.equals("ground")) {
                triggerStoneFall(StoneBoss.this);
            }
        }

        private void unlock() {
            setHitLocked(StoneBoss.this, false);
        }
    });
}

private void onJumpDone(IActor actor) {
    // phase::enter binds the phase current when the signal arrives, so a change during the delay
    // does not redirect it.
    delayAction(phase::enter, 1.0f);
}

@Override
public void initPhases() {
    moveState = new StoneMoveState();
    attackState = new StoneSkill2State();
    phase = moveState;
}

@Override
public void beginPhase() {
    if (health > 3) {
        startMoveLeft();
    } else {
        startAttack1();
    }
}

public final void startMoveLeft() {
    phase = moveState;
    moveState.playMoveAnimation("move_left");
}

public final void startAttack1() {
    phase = attackState;
    GAudio.i.PlaySound("boss_grrr");
    spine.SetAnimation("04 Attack 1", true);
    owner.RunAction("jump_mid");
}

private void onAttackDone(IActor actor) {
    // In the attack phase this replays skill2 each time done fires.
    delayAction(phase::enter, 1.4f);
}

private void onLeftSignal(IActor actor) {
    delayAction(() -> startMoveRight(), 1f);
}

private void onRightSignal(IActor actor) {
    // No new cycle starts once the player is dead.
    if (PlayerActor.instance.dead) {
        return;
    }

    delayAction(() -> phaseEnter(), 1f);
}

private void startMoveRight() {
    moveState.playMoveAnimation("move_right");
}

private void phaseEnter() {
    beginPhase();
}

public static boolean isHitLocked(StoneBoss g) {
    return g.hitLocked;
}

public static void triggerStoneFall(StoneBoss g) {
    g.startStoneFall();
}

public static boolean setHitLocked(StoneBoss g, boolean b) {
    return g.hitLocked = b;
}

@Override
public void onHit() {
    GAudio.i.PlaySound("boss5_crash");
    // Each call costs one health, and reaching 0 or below calls die.
    setHealth(health - 1);
    spine.SetAnimation("02 Hit", "01 Idle");
    if (health <= 0) {
        die();
    }
}

public final void startStoneFall() {
    Chaser.instance.shakeView();
    GAudio.i.PlaySound("boss_jump_boom");
}
}
