/*
 * Runs a boss that hops to trigger blade skills, hops to summon clones, and bounces across the
 * arena in a rolling sweep, choosing the sequence by health. Above 3 health it casts one or two
 * blade skills, does a single sweep, and restarts after 1. At 3 or less it runs four
 * slam-then-sweep pairs, indexed 0 to 3, and the last sweep clears next. Each step assigns the
 * following state's next callback just before calling enter, so the chain is built one step at a
 * time. A slam ends on the onDestroyEnemy signal, and a cast ends after a delay sized to its
 * number of blade actions.
 */
package app.boss;

import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GUIData.IAction.IRunAction;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import app.economy.LevelBuilder;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class CloneSkillBoss extends BossController{

/**
 * Found once in the constructor under the name oBlade; playActionsThen runs every skill name on
 * it.
 */
public IActor bladeActor;


public class CloneCastState extends BossState {
    public String[] skillNames;

    @Override
    public void enter() {
        ready = false;
        // The upward velocity of 5 makes the boss hop; landing on ground while not ready shakes
        // the view.
        body.GetBody().setLinearVelocity(0, 5);
        // After 1 the state rests and the blade skills start, and finish is passed as the
        // completion so it runs only after the whole sequence delay.
        delayAction(() -> {
            rest();
            runSkillSequence(CloneSkillBoss.this, skillNames, this::finish);
        }, 1f);
        spine.SetAnimation("04 Attack", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void onContact(IBody b, Vector2 contact) {
        super.onContact(b, contact);
        // Once ready, ground contacts play no effect.
        if (ready) return;

        if (b.category.equals("ground")) {
            playCastEffect();
        }
    }

    public void playCastEffect() {
        LevelBuilder.focus.RunAction("shake");
        GAudio.i.PlaySound("boss_jump_boom");
    }

    @Override
    public void attack() {
        enter();
    }

    public void setSkillNames(String[] names) {
        this.skillNames = names;
    }
}

public CloneCastState castState;

public class CloneSlamState extends BossState {

    @Override
    public void enter() {
        ready = false;
        body.GetBody().setLinearVelocity(0, 5);
        // The clone group's skill action starts after 1; the slam finishes only when
        // onDestroyEnemy arrives.
        delayAction(
                () -> LevelBuilder.root.FindIGroup("clone").RunAction("skill"),
                1f);
        spine.SetAnimation("04 Attack", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void onContact(IBody b, Vector2 contact) {
        super.onContact(b, contact);
        if (ready) return;

        if (b.category.equals("ground")) {
            playLandingEffect();
        }
    }

    @Override
    public void attack() {
        enter();
    }

    public void playLandingEffect() {
        LevelBuilder.focus.RunAction("shake");
        GAudio.i.PlaySound("boss_jump_boom");
    }
}

public BossState slamState;

public class CloneSweepState extends BossState {
    /**
     * Only x is rewritten per hop; y stays 5, so every bounce gets the same upward push.
     */
    public Vector2 velocity = new Vector2(2, 5);
    /**
     * Starts at -6 so the first enter flips it to 6, a leftward sweep; each later enter reverses
     * the direction.
     */
    public float speed = -6;
    public float targetX;

    @Override
    public boolean shouldSwitch() {
        float x = Scene.GetPosition(owner.GetActor(), Align.center).x;
        if (speed < 0) {
            return x > targetX;
        }
        return x < targetX;
    }

    @Override
    public void enter() {
        // A boss at 0 health or below leaves speed and targetX unchanged.
        if (health <= 0) return;
        ready = false;

        speed = -speed;

        if (speed < 0) {
            // The target sits 150 inside the far wall: negative speed heads toward rightX-150,
            // positive toward leftX+150.
            targetX = rightX - 150;
        }else  {
            targetX = leftX + 150;
        }

        applyMovement();

        spine.SetAnimation("04 Attack", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void onContact(IBody b, Vector2 contact) {
        super.onContact(b, contact);

        // The shake and boom play on every ground landing, even after the sweep ends; only the
        // next hop is gated by ready.
        if (b.category.equals("ground")) {
            LevelBuilder.focus.RunAction("shake");
            GAudio.i.PlaySound("boss_jump_boom");
        }

        if (ready) {
            return;
        }

        if (b.category.equals("ground")) {
            // Each landing launches the next hop until shouldSwitch ends the sweep.
            applyMovement();
        }
    }

    @Override
    public void exit() {
        // Removing the component stops the per-frame spin set in applyMovement.
        owner.RemoveComponentSafety("update");
        ready = true;
    }

    public void applyMovement() {
        if (ready) {
            return;
        }

        // Positive speed gives sign -1, a leftward push: speed 6 with a random force of 2.0 gives
        // velocity (-2, 5).
        int sign = speed > 0 ? -1 : 1;
        float forceX = MathUtils.random(1.2f, 3f);
        velocity.x = forceX * sign;

        // Checked before launching, so a hop that would start past the target finishes the state
        // instead.
        if (shouldSwitch()) {
            finish();
        } else {
            body.GetBody().setLinearVelocity(velocity);
            // The spin is reapplied each frame so the body keeps rotating at speed during the hop.
            owner.AddComponentSafety("update", new Component() {
                @Override
                public void Update(float delta) {
                    body.GetBody().setAngularVelocity(
                            getSpeed(CloneSweepState.this));
                }
            });
        }
    }

    public static float getSpeed(CloneSweepState g) {
        return g.speed;
    }
}

public BossState sweepState;

public CloneSkillBoss(IActor owner) {
    super(owner);
    bladeActor = LevelBuilder.root.FindIChild("oBlade");
}

@Override
public void initPhases() {
    castState = new CloneCastState();
    sweepState = new CloneSweepState();
    slamState = new CloneSlamState();

    phase = castState;

    // The onDestroyEnemy handler is registered when initPhases runs, not in the constructor.
    IRunAction.Add("onDestroyEnemy", actor -> onEnemyDestroyed(actor));
}

@Override
public void beginPhase() {
    if (health > 3) {
        startSweepSequence();
    } else {
        startPhase(0);
    }
}

private void runSweep(int index) {
    phase = sweepState;

    // Indices 0, 1 and 2 schedule the next slam; index 3 clears next, giving four slam/sweep pairs
    // in all.
    if (index < 3) {
        sweepState.next = () -> scheduleStep(index);
    } else {
        sweepState.next = null;
    }

    sweepState.enter();
}

private void scheduleStep(int index) {
    delayAction(() -> startSkillFrom(index), 1f);
}

public static void runSkillSequence(
        CloneSkillBoss host,
        String[] names,
        Runnable done) {
    host.playActionsThen(names, done);
}

private void scheduleRestart() {
    delayAction(this::beginPhase, 1f);
}

private void scheduleSweep() {
    phase = sweepState;
    sweepState.next = () -> scheduleRestart();
    sweepState.enter();
}

private void startSkillFrom(int index) {
    startPhase(index + 1);
}

/**
 * Changes the array in place, so the caller's array holds the suffixed names.
 */
public final void appendSuffix(String[] arr, String suffix) {
    for (int i = 0; i < arr.length; i++) {
        arr[i] += suffix;
    }
}

public final void playActionsThen(String[] actions, Runnable done) {
    for (String s : actions) {
        bladeActor.RunAction(s);
    }

    // Every action starts in the same call; the wait is 11 for one name and 13 for two, growing by
    // 2 per extra name.
    delayAction(done, 11 + (actions.length - 1) * 2);
}

public final void startSweepSequence() {
    chooseSkillSequence();
    phase = castState;
    castState.next = () -> scheduleSweep();
    castState.enter();
}

public final void startPhase(int index) {
    phase = slamState;
    slamState.next = () -> runSweep(index);
    slamState.enter();
}

public void chooseSkillSequence() {
    String[] names = new String[]{"skill1"};
    // Health 4 gets both skills. Any higher health gets skill1 alone, because beginPhase casts
    // only above 3.
    if (health <= 4) {
        names = new String[]{"skill1", "skill2"};
    }

    // Uses the spine's x rather than its center. Left of midX gives the _2 variants, such as
    // {skill1_2, skill2_2} at health 4.
    if (spine.getX() < midX) {
        appendSuffix(names, "_2");
    } else {
        appendSuffix(names, "_1");
    }

    castState.setSkillNames(names);
}

private void onEnemyDestroyed(IActor actor) {
    // A destroyed enemy ends the slam, whose next then runs runSweep with the index captured in
    // startPhase.
    slamState.finish();
}
}
