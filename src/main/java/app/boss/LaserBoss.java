/*
 * Runs a boss that rolls back and forth, leaves the arena for a laser attack, then bounces between
 * floor and ceiling by flipping world gravity. Above 3 health the turn state runs, then the boss
 * rests and restarts after 3. At 3 or less the move state rolls the boss past an edge with the
 * walls inactive, and the laser actor plays skill2. The laser's doneSkill2 runnable then rolls the
 * boss back and hands over to the jump state after 2. Rolling comes from update components that
 * set angular velocity every frame, multiplied by getGravitySign to follow the shared world
 * gravity, which the turn state's exit and every jump flip.
 */
package app.boss;

import Extend.Box2d.GBox2d;
import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import app.economy.LevelBuilder;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class LaserBoss extends BossController {

public class LaserTurnState extends BossState {

    /**
     * Starts at -6 so the first enter flips it to 6; its sign picks both the target limit and the
     * direction of moveBody.
     */
    public float turnSpeed = -6;
    public float turnLimit;

    @Override
    public boolean shouldSwitch() {
        float x = Scene.GetPosition(owner.GetActor(), Align.center).x;
        if (turnSpeed < 0) {
            if (x > turnLimit) {
                return true;
            }
        } else if (x < turnLimit) {
            return true;
        }
        return false;
    }

    @Override
    public void enter() {
        ready = false;

        turnSpeed = -turnSpeed;

        if (turnSpeed < 0) {
            // Both limits sit 200 inside the walls.
            turnLimit = rightX - 200;
        }else  {
            turnLimit = leftX + 200;
        }

        // The gravity sign reverses the roll when gravity is flipped: with sign 1 and speed 6,
        // moveBody spins at 6 and pushes at (-3, 0).
        int sign = getGravitySign(LaserBoss.this);
        setMoveSpeed(LaserBoss.this, turnSpeed * sign);

        spine.SetAnimation("04 Attack 1", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void onContact(IBody b, Vector2 contact) {
        super.onContact(b, contact);
        if (ready) {
            return;
        }

        if (b.category.equals("player")) {
            onPlayerHit(contact);
        }
    }

    @Override
    public void exit() {
        // Leaving flips world gravity, so whatever runs next starts under the opposite gravity.
        flipGravityOf(LaserBoss.this);
        owner.RemoveComponentSafety("update");
        ready = true;
    }

    public void onPlayerHit(Vector2 contact) {
        // angleDeg runs from 0 to 360 counterclockwise from +x, and contacts between 230 and 310,
        // around straight down, are ignored.
        float angle = contact.angleDeg();
        if (angle > 230 && angle < 310) {
            return;
        }

        float velX = body.GetBody().getLinearVelocity().x;
        int sign = getGravitySign(LaserBoss.this);
        // Continues only when the contact lies on the side the boss is moving toward: velX -3 and
        // contact.x -0.8 give 2.4, while zero or opposite signs return.
        if (velX * contact.x <= 0) {
            return;
        }

        // Matching turnSpeed to velX reverses the roll. For example, moving left gives -6 and
        // limit rightX-200, and with sign 1 moveBody then pushes at (3, 0).
        if (velX < 0) {
            turnSpeed = -Math.abs(turnSpeed);
        } else {
            turnSpeed = Math.abs(turnSpeed);
        }

        if (turnSpeed < 0) {
            turnLimit = rightX - 200;
        } else {
            turnLimit = leftX + 200;
        }

        setMoveSpeed(LaserBoss.this, turnSpeed * sign);
    }
}

/**
 * Looked up as laser in the constructor; its doneSkill2 runnable resumes the fight.
 */
public IActor laserActor;

public class LaserMoveState extends BossState {

    @Override
    public void enter() {
        // Walls go inactive so the roll can leave the arena; resumeBattle makes them active again.
        setWallsActiveOf(LaserBoss.this, false);
        GAudio.i.PlaySound("boss_grrr");
        moveRightUntilEdge(() -> onLaserFinished());
    }

    public final void moveUntil(
            float speed,
            GDX.Func1<Boolean, Vector2> stopCondition,
            Runnable onArrive) {

        // The sign is read once when moving starts, so a later gravity flip does not change this
        // roll.
        int sign = getGravitySign(LaserBoss.this);

        owner.AddComponentSafety("update", new Component() {
            @Override
            public void Update(float delta) {
                body.GetBody().setAngularVelocity(speed * sign);

                Vector2 pos = owner.GetStagePos(Align.center);
                if (stopCondition.Run(pos)) {
                    // Stopping is posted rather than run inline, so the component is removed
                    // outside the update pass that detected arrival.
                    GDX.PostRunnable(() -> stop(onArrive));
                }
            }

            private void stop(Runnable onArrive) {
                owner.RemoveComponent("update");
                onArrive.run();
            }
        });
    }

    public final void moveLeftUntilEdge(Runnable after) {
        float x = owner.GetStagePos(Align.center).x;
        // Brings the boss back to 100 inside the nearer edge: on the left half it uses speed -4
        // and stops once x exceeds leftX+100, and on the right half speed 4 until x falls below
        // rightX-100.
        float speed = x < midX ? -4 : 4;
        float limit = x < midX ? leftX + 100 : rightX - 100;

        moveUntil(
                speed,
                v -> speed > 0 ? v.x < limit : v.x > limit,
                after);
    }

    public final void moveRightUntilEdge(Runnable after) {
        float x = owner.GetStagePos(Align.center).x;
        // On the left half it uses speed 4 and stops once x is below leftX-100, 100 beyond the
        // edge; the right half mirrors this past rightX+100.
        float speed = x < midX ? 4 : -4;
        float limit = x < midX ? leftX - 100 : rightX + 100;

        moveUntil(
                speed,
                v -> speed > 0 ? v.x < limit : v.x > limit,
                after);
    }

    private void onLaserFinished() {
        // The body stays inactive while the laser plays, taking no contacts until onLaserFired
        // reactivates it.
        body.GetBody().setActive(false);
        getLaserActor(LaserBoss.this).RunAction("skill2");
    }

    public static void moveThen(LaserMoveState g, Runnable after) {
        g.moveLeftUntilEdge(after);
    }
}

public class LaserJumpState extends BossState {

    public int hitCount;
    public boolean jumpLocked;
    public Vector2 jumpVelocity = new Vector2(2, 5);

    @Override
    public boolean shouldSwitch() {

        if (hitCount >= 7) {
            return true;
        }
        return false;
    }

    @Override
    public void enter() {
        if (health <= 0) return;
        ready = false;

        // Reset here so each round makes seven jumpTowardPlayer calls: six launches and a seventh
        // that finishes.
        hitCount = 0;

        jumpTowardPlayer();

        spine.SetAnimation("04 Attack 1", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void onContact(IBody b, Vector2 contact) {
        super.onContact(b, contact);
        if (ready) {
            return;
        }

        if (b.category.equals("ground")) {
            onLand();
        }
    }

    @Override
    public void exit() {
        owner.RemoveComponentSafety("update");
        ready = true;
    }

    private void resetJumpLock() {
        jumpLocked = false;
    }

    public final void jumpTowardPlayer() {
        Vector2 offset = getOffsetToPlayer();

        // Only the direction is kept: a negative offset gives -1, and zero or positive gives 1.
        if (offset.x < 0) {
            offset.x = -1;
        } else {
            offset.x = 1;
        }

        float forceX = MathUtils.random(2.6f, 3.4f);

        jumpVelocity.x = forceX * offset.x;
        // With no vertical speed, the gravity flip below alone pulls the body toward the other
        // side.
        jumpVelocity.y = 0;

        // Read before the flip, so the spin uses the gravity the jump started under.
        int sign = getGravitySign(LaserBoss.this);

        // Gravity flips even on the seventh call, which finishes without launching.
        flipGravityOf(LaserBoss.this);
        hitCount++;

        if (shouldSwitch()) {
            finish();
        } else {
            body.GetBody().setLinearVelocity(jumpVelocity);
            owner.AddComponentSafety("update", new Component() {
                @Override
                public void Update(float delta) {
                    body.GetBody().setAngularVelocity(offset.x * -6 * sign);
                }
            });
        }
    }

    public void onLand() {
        // The lock, cleared after 0.4, lets only the first ground contact of a landing start a
        // jump.
        if (jumpLocked) {
            return;
        }

        jumpLocked = true;
        delayAction(() -> resetJumpLock(), 0.4f);

        jumpTowardPlayer();
        LevelBuilder.focus.RunAction("shake");
        GAudio.i.PlaySound("boss_jump_boom");
    }
}

public LaserMoveState skillMoveState;
public BossState skillTurnState;
public BossState skillJumpState;

public LaserBoss(IActor owner) {
    super(owner);
    laserActor = LevelBuilder.root.GetIChild("laser");
    laserActor.SetRunnable("doneSkill2", actor -> onLaserFired(actor));
}

@Override
public void initPhases() {
    skillTurnState = new LaserTurnState();
    skillJumpState = new LaserJumpState();
    skillMoveState = new LaserMoveState();
    phase = skillTurnState;
}

@Override
public void beginPhase() {
    if (health > 3) {
        startSkill1Sequence();
    } else {
        startSkill2Sequence();
    }
}

private void onTurnDone() {
    phase.rest();

    // Rests now and rechecks health after 3.
    delayAction(this::beginPhase, 3f);
}

private void startTurnAfterDelay() {
    // phase changes at once, while the jump state's enter waits 2.
    phase = skillJumpState;
    delayAction(() -> skillJumpState.enter(), 2f);
}

private void onLaserFired(IActor actor) {
    // The body is reactivated before rolling back so it collides again.
    body.GetBody().setActive(true);

    LaserMoveState.moveThen(skillMoveState, () -> resumeBattle());
}

private void resumeBattle() {
    setWallsActive(true);
    skillMoveState.finish();
}

// 1 while gravity points down, -1 once it has been flipped
public final int getGravitySign() {
    // The threshold is 1, not 0, so a y of 0 or 0.5 still gives 1.
    if (GBox2d.world.getGravity().y < 1) {
        return 1;
    } else {
        return -1;
    }
}

public static int getGravitySign(LaserBoss g) {
    return g.getGravitySign();
}

/**
 * Positive speed pushes at (-3, 0), and zero or negative speed at (3, 0); the component reapplies
 * the spin every frame.
 */
public final void moveBody(float speed) {

    owner.AddComponentSafety("update",
            new Component() {
                @Override
                public void Update(float delta) {
                    body.GetBody().setAngularVelocity(speed);
                }
            });

    if (speed > 0) {
        body.GetBody().setLinearVelocity(-3, 0);
    } else {
        body.GetBody().setLinearVelocity(3, 0);
    }
}

public static void setMoveSpeed(LaserBoss g, float speed) {
    g.moveBody(speed);
}

public final void startSkill1Sequence() {
    phase = skillTurnState;
    skillTurnState.next = () -> onTurnDone();
    skillTurnState.enter();
}

public final void startSkill2Sequence() {
    phase = skillMoveState;
    skillMoveState.next = () -> startTurnAfterDelay();
    skillMoveState.enter();
}

public final void flipGravity() {
    Vector2 g = GBox2d.world.getGravity();
    // Mirrors gravity vertically. The vector from getGravity is scaled and then written back with setGravity.
    g.scl(1, -1);
    GBox2d.world.setGravity(g);
}

public static void flipGravityOf(LaserBoss g) {
    g.flipGravity();
}

public final void setWallsActive(boolean active) {
    // Expects root children named left and right, each with a body component.
    IBody left = (IBody) LevelBuilder.root.GetIChild("left").GetComponent("body");
    IBody right = (IBody) LevelBuilder.root.GetIChild("right").GetComponent("body");
    left.GetBody().setActive(active);
    right.GetBody().setActive(active);
}

public static void setWallsActiveOf(LaserBoss g, boolean active) {
    g.setWallsActive(active);
}

public static IActor getLaserActor(LaserBoss g) {
    return g.laserActor;
}
}
