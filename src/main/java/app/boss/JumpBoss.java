/*
 * A three-stage boss driven by health. beginPhase picks the stage: above 4 a dash phase, at 4 a
 * leap phase, each followed by a 3 second rest and another beginPhase; at 3 or less a chain of
 * jump skills starts. Each skill is a JumpPhase that jumps and, 1 second later, runs a clone
 * action on the "clone" group. It finishes once the "onDestroyEnemy" action has fired as many
 * times as clones were run, and a LeapPhase follows. After skills 0 and 1 the leap leads 1 second
 * later to the next skill; after skill 2 the leap has no next step and repeats with rests.
 */
package app.boss;

import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GUIData.IAction.IRunAction;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import app.economy.LevelBuilder;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class JumpBoss extends BossController {
    public int hitCount = 0;
    public JumpPhase jumpPhase;
    public BossPhase leapPhase, dashPhase;
    public IGroup cloneGroup;
    private void onEnemyDestroyed(IActor iActor) {
        // Example: skill1Twice sets hitCount to 2 when the clones run; the second destroyed enemy
        // brings it to 0 and ends the jump phase.
        if (--hitCount <= 0) {
            jumpPhase.finish();
        }
    }

    public JumpBoss(IActor boss) {
        // initPhases runs inside this call, before JumpBoss's field initializers. hitCount is
        // therefore set back to 0 afterwards, and any initializer added to the phase fields or to
        // skillActions would overwrite what initPhases assigned.
        super(boss);
        cloneGroup = LevelBuilder.root.FindIGroup("clone");
    }

    private void restAndRepeat() {
        phase.rest();
        // rest opens the tired window; after it, beginPhase picks the next stage from whatever
        // health is left.
        delayAction(this::beginPhase, 3f);
    }

    public final void startSkill(int i) {
        phase = jumpPhase;
        // The skill entry only sets jumpCount and skillName on jumpPhase; enter then uses them.
        if (i < skillActions.length) skillActions[i].run();
        phase.next = () -> {
            setNextPhase(i);
        };
        phase.enter();
    }

    private void setNextPhase(int i) {
        phase = leapPhase;
        // In the chain i is 0, 1 or 2. Only skills 0 and 1 lead on to another skill, so after
        // skill 2 the leap phase's finish falls back to attack.
        if (i < 2) {
            phase.next = () -> scheduleSkill(i);
        } else phase.next = null;
        phase.enter();
    }

    private void advanceSkill(int i) {
        startSkill(i + 1);
    }

    private void scheduleSkill(int i) {
        delayAction(() -> advanceSkill(i), 1f);
    }

    public final void applyKnockback(float d) {
        owner.AddComponentSafety("update", new Component() {
            @Override
            public void Update(float delta) {
                // Reapplied on every update, so the body keeps spinning at d until a phase exit
                // removes the "update" component.
                body.GetBody().setAngularVelocity(d);
            }
        });
        // The horizontal push is 3 units opposite to d's sign: d of -6 gives x velocity 3, and d
        // of 6 gives -3.
        body.GetBody().setLinearVelocity(d > 0 ? -3 : 3, 0);
    }

    public final void selectPhase() {
        // Health 5 or 6 dashes and health 4 leaps, since beginPhase calls this only above 3.
        if (health > 4) phase = dashPhase;
        else phase = leapPhase;
        phase.next = () -> restAndRepeat();
        phase.enter();
    }

    public final void runClones(String id, int count) {
        for (int i = 0; i < count; i++) {
            cloneGroup.RunAction(id);
        }
    }

    @Override
    public void initPhases() {
        dashPhase = new DashPhase();
        leapPhase = new LeapPhase();
        jumpPhase = new JumpPhase();
        // Dash is the phase in place before beginPhase first runs.
        phase = dashPhase;

        skillActions = new Runnable[]{
                () -> skill1Once(),
                () -> skill1Twice(),
                () -> skill2()
        };

        // Registers the action that clone enemies run when destroyed; each call counts hitCount
        // down by one.
        IRunAction.Add("onDestroyEnemy", iActor -> onEnemyDestroyed(iActor));
    }

    private void skill1Once() {
        jumpPhase.setSkill("skill1", 1);
    }

    private void skill1Twice() {
        jumpPhase.setSkill("skill1", 2);
    }

    private void skill2() {
        jumpPhase.setSkill("skill2", 2);
    }

    public Runnable[] skillActions;

    @Override
    public void beginPhase() {
        // Example: at health 4 selectPhase leaps; at health 3 the first skill starts.
        if (health > 3) selectPhase();
        else startSkill(0);
    }

    public class JumpPhase extends BossPhase {
        public int jumpCount;
        public String skillName;

        public void landSlam() {
            LevelBuilder.focus.RunAction("shake");
            GAudio.i.PlaySound("boss_jump_boom");
        }

        @Override
        public void onContact(IBody iBody, Vector2 direct) {
            super.onContact(iBody, direct);
            if (ready) return;
            // A ground contact shakes the focus and plays the landing sound only while the jump is
            // running.
            if (iBody.category.equals("ground")) landSlam();
        }

        public void setSkill(String name, int count) {
            jumpCount = count;
            skillName = name;
        }

        @Override
        public void enter() {
            ready = false;
            body.GetBody().setLinearVelocity(0, 5);
            GAudio.i.PlaySound("boss_jump");
            // The clones appear 1 second after the jump starts.
            delayAction(() -> runJumpSkill(), 1);
            spine.SetAnimation("04 Attack", true);
        }

        private void runJumpSkill() {
            // hitCount is filled when the clones spawn, one per clone, for onEnemyDestroyed to
            // count down.
            hitCount = jumpCount;
            runClones(skillName, jumpCount);
        }

        @Override
        public boolean shouldSwitch() {
            return jumpCount <= 0;
        }
    }

    public class LeapPhase extends BossPhase {

        public Vector2 leapVelocity = new Vector2(2, 5);
        public int leapCount;

        @Override
        public boolean shouldSwitch() {
            // Checked inside leap after counting. The first four calls launch the boss and the
            // fifth ends the phase, so four leaps are made.
            return leapCount >= 5;
        }

        @Override
        public void enter() {
            // A boss already at zero health is not launched again when a delayed enter fires.
            if (health <= 0) return;
            ready = false;
            leapCount = 0;
            leap();
            spine.SetAnimation("04 Attack", true);
            GAudio.i.PlaySound("boss_grrr");
        }

        public void leap() {
            Vector2 direction = getOffsetToPlayer();
            // Only the side matters, so direction.x is reduced to -1 or 1.
            if (direction.x < 0) {
                direction.x = -1;
            } else {
                direction.x = 1;
            }
            // Horizontal speed is random in 1.8..2.4 toward the player; the vertical 5 in
            // leapVelocity stays as it is.
            leapVelocity.x = MathUtils.random(1.8f, 2.4f) * direction.x;
            leapCount++;

            // The finishing call sets no new velocity or spin, but the shake and sound below still
            // play.
            if (shouldSwitch()) finish();
            else {
                body.GetBody().setLinearVelocity(leapVelocity);
                owner.AddComponentSafety("update", new Component() {
                    @Override
                    public void Update(float delta) {
                        // Spins at 6 with the sign opposite to direction.x on each update, until
                        // exit removes the component.
                        body.GetBody().setAngularVelocity(-6 * direction.x);
                    }
                });
            }
            LevelBuilder.focus.RunAction("shake");
            GAudio.i.PlaySound("boss_jump_boom");
        }

        @Override
        public void onContact(IBody iBody, Vector2 direct) {
            super.onContact(iBody, direct);
            if (ready) return;
            // Each landing starts the next leap, so the chain is driven by ground contacts.
            if (iBody.category.equals("ground")) leap();
        }

        @Override
        public void exit() {
            owner.RemoveComponentSafety("update");
            ready = true;
        }
    }

    public class DashPhase extends BossPhase {
        public float targetX;
        /**
         * Starts at -6, so the first enter flips it to 6, which moves the boss left toward leftX +
         * 200.
         */
        public float dashSpeed = -6;

        public void dash(Vector2 direction) {
            float angle = direction.angleDeg();
            // A contact direction whose angle lies strictly between 230 and 310 degrees leaves the
            // dash unchanged.
            if (angle > 230 && angle < 310) return;
            float dx = body.GetBody().getLinearVelocity().x;
            // Only a touch whose x has the same sign as the current x velocity turns the dash.
            // Example: moving left at -3 with direction.x -0.5 gives dashSpeed -6, x velocity 3
            // and target rightX - 200.
            if (direction.x * dx > 0) {
                if (dx < 0) dashSpeed = -Math.abs(dashSpeed);
                else dashSpeed = Math.abs(dashSpeed);

                if (dashSpeed < 0) targetX = rightX - 200;
                else targetX = leftX + 200;

                JumpBoss.this.applyKnockback(dashSpeed);
            }
        }

        @Override
        public void onContact(IBody iBody, Vector2 direct) {
            super.onContact(iBody, direct);
            if (ready) return;
            if (iBody.category.equals("player")) {
                dash(direct);
            }
        }

        @Override
        public boolean shouldSwitch() {
            float x = Scene.GetPosition(owner.GetActor(), Align.center).x;
            // dashSpeed below 0 means the boss moves right, so the phase ends once its centre
            // passes targetX; otherwise it ends once the centre drops below targetX.
            if (dashSpeed < 0) return x > targetX;
            return x < targetX;
        }

        @Override
        public void enter() {
            ready = false;

            // Each entry dashes the opposite way from the last one and stops 200 units short of
            // the far edge.
            dashSpeed = -dashSpeed;
            if (dashSpeed < 0) targetX = rightX - 200;
            else targetX = leftX + 200;

            applyKnockback(dashSpeed);

            spine.SetAnimation("04 Attack", true);
            GAudio.i.PlaySound("boss_grrr");
        }

        @Override
        public void exit() {
            owner.RemoveComponentSafety("update");
            ready = true;
        }
    }
}
