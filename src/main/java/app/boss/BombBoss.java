/*
 * Drives a boss that switches between two attack states and a moving, enemy-spawning state,
 * choosing by remaining health. Above 3 health, beginPhase starts the first skill, and that
 * skill's next callback calls beginPhase again, so health is rechecked after each round. At 3 or
 * less the second skill runs and is followed by the move state. The skill states end when level
 * actions fire the done_* handlers registered in the constructor, and the move state ends when a
 * bound enemy's onFinish runs. The busy flag, set on a raycast hit, blocks further hits until
 * BombMoveState.enter clears it.
 */
package app.boss;

import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GUIData.IAction.IMultiAction;
import GameGDX.GUIData.IAction.IRunAction;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import app.economy.LevelBuilder;
import app.enemy.ai.EnemyAI;

import com.badlogic.gdx.utils.Align;

public class BombBoss extends BossController {

public class BombSkill1State extends BossState {

    @Override
    public void attack() {
        enter();
    }

    @Override
    public void enter() {
        ready = false;

        // Picks the side from the boss's center: with midX 400, a boss centred at x 200 runs
        // skill1_right.
        if (Scene.GetPosition(owner.GetActor(), Align.center).x < midX) {
            LevelBuilder.root.RunAction("skill1_right");
        } else {
            LevelBuilder.root.RunAction("skill1_left");
        }

        spine.SetAnimation("04 Attack 1", true);
        GAudio.i.PlaySound("boss_grrr");
        // rest is scheduled 3 after entering; finishing is separate and comes from the
        // done_skill1_* handlers.
        delayAction(this::rest, 3f);
    }

    private void finishSkill1() {
        super.finish();
    }

    /**
     * Whatever the base finish does happens 2 after the done_* signal, so a next set by
     * startSkill1Phase waits as well.
     */
    @Override
    public void finish() {
        delayAction(() -> finishSkill1(), 2f);
    }
}

/**
 * Unlike the first skill, this state schedules no rest and its attack does nothing, so it advances
 * only through done_skill2.
 */
public class BombSkill2State extends BossState {

    @Override
    public void enter() {
        ready = false;

        if (Scene.GetPosition(owner.GetActor(), Align.center).x < midX) {
            LevelBuilder.root.RunAction("skill2_right");
        } else {
            LevelBuilder.root.RunAction("skill2_left");
        }

        spine.SetAnimation("05 Attack 2", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    @Override
    public void attack() {

    }

    private void finishSkill2() {
        super.finish();
    }

    @Override
    public void finish() {
        delayAction(() -> finishSkill2(), 2f);
    }
}

public class BombMoveState extends BossState {

    @Override
    public void attack() {
        // At 0 health or below the boss neither moves nor schedules a re-entry.
        if (health <= 0) return;

        float x = Scene.GetPosition(owner.GetActor(), Align.center).x;
        if (x < midX) {
            owner.RunAction("move_right");
        } else {
            owner.RunAction("move_left");
        }

        delayAction(this::enter, 5f);
    }

    @Override
    public void enter() {
        ready = false;
        // This is the only place in the class that lowers busy, which re-enables raycast hits.
        setBusy(BombBoss.this, false);

        // The spawn is the jump's done callback, so the enemy appears only after the jump action
        // completes.
        runJumpAction(BombBoss.this, () -> spawnEnemyFacingPlayer());


        spine.SetAnimation("05 Attack 2", true);
        GAudio.i.PlaySound("boss_grrr");
    }

    private void spawnEnemyFacingPlayer() {
        if (Scene.GetPosition(owner.GetActor(), Align.center).x < midX) {
            LevelBuilder.root.RunAction("newEnemyRight");
        } else {
            LevelBuilder.root.RunAction("newEnemyLeft");
        }
    }
}

public BossState skill1State;
public BossState skill2State;
public BossState moveState;

/**
 * While true, OnRayCast returns without calling onHit.
 */
public boolean busy;

public BombBoss(IActor owner) {
    super(owner);

    IRunAction.Add("shakeScreen", actor -> {
        LevelBuilder.focus.RunAction("shake");
    });

    IRunAction.Add("done_skill1_left", actor -> onSkill1LeftDone(actor));
    IRunAction.Add("done_skill1_right", actor -> onSkill1RightDone(actor));
    IRunAction.Add("done_skill2", actor -> onSkill2Done(actor));
    IRunAction.Add("newBombBox2", actor -> bindBombBox(actor));

    body.AddListener(new IBody.IBodyListener() {
        @Override
        public void OnRayCast(String data) {
            // The check comes before the set, so one raycast reaches onHit and repeats are dropped
            // until busy is lowered.
            if (isBusy(BombBoss.this)) {
                return;
            }

            setBusy(BombBoss.this, true);
            BombBoss.this.onHit();
        }
    });
}

@Override
public void initPhases() {

    skill1State = new BombSkill1State();
    skill2State = new BombSkill2State();
    moveState = new BombMoveState();

    phase = skill1State;
}

@Override
public void beginPhase() {
    // For example, health 4 loops skill1, and health 3 goes to skill2 and then to the move state.
    if (health > 3) {
        startSkill1Phase();
    } else {
        startSkill2Phase();
    }
}

public final void startSkill1Phase() {
    phase = skill1State;
    // next is assigned before enter, so the callback is in place however soon the state finishes.
    skill1State.next = () -> beginPhase();
    skill1State.enter();
}

public final void startSkill2Phase() {
    phase = skill2State;
    skill2State.next = () -> scheduleMoveStep();
    skill2State.enter();
}

private void onSkill1LeftDone(IActor actor) {
    skill1State.finish();
}

private void onSkill1RightDone(IActor actor) {
    skill1State.finish();
}

private void onSkill2Done(IActor actor) {
    skill2State.finish();
}

public static boolean isBusy(BombBoss g) {
    return g.busy;
}

public static boolean setBusy(BombBoss g, boolean b) {
    return g.busy = b;
}

private void scheduleMoveStep() {
    phase = moveState;
    // phase switches at once, but the move state's enter waits 2.
    delayAction(() -> moveState.enter(), 2f);
}

private void onMoveDone() {
    moveState.finish();
}

public final void runJump(Runnable onDone) {
    // The cast assumes the owner's jump action is an IMultiAction. SetIRun must come before
    // RunAction so this run carries the done callback.
    IMultiAction jump = (IMultiAction) owner.GetIAction("jump");

    jump.SetIRun("done", onDone);

    owner.RunAction("jump");
}

public static void runJumpAction(BombBoss g, Runnable onDone) {
    g.runJump(onDone);
}

public final void bindBombBox(IActor actor) {
    EnemyAI box = (EnemyAI) actor.GetUserObject();
    // Each bound enemy ends the move state through onMoveDone when it finishes.
    box.onFinish = () -> onMoveDone();
}
}
