/*
 * Player controller for a Spine actor that carries a Box2D body and a separate "foot" body. The
 * constructor publishes itself as the static instance, syncs lives and health to storage and the
 * HUD, and wires listeners. Those listeners route contacts by the other body's category to damage,
 * stomping, pickups, water, falls and checkpoints. The foot listener keeps a set of touched
 * non-sensor fixtures, and grounded is true while that set is non-empty; jumping and ground
 * movement depend on it. Death paths end in respawn, which spends a life and then either resets
 * the level after a delay or runs onLevelEnd.
 */
package app.economy;

import Extend.Box2d.GBox2d;
import Extend.Box2d.IBody;
import Extend.Box2d.IPlatform;
import Extend.Box2d.IWater;
import Extend.Spine.GSpine;

import GameGDX.Actors.Particle;
import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IChild.IPos;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import app.enemy.ai.EnemyAI;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.HashSet;

public class PlayerActor {
    /**
     * Static, so the skin survives across player instances; the constructor and setSkin apply it.
     */
    public static String skinName = "01";

    public IActor actor;
    public GSpine spine;
    public IBody body;

    /**
     * Holds each non-sensor fixture the foot currently touches; a set stores a fixture once even
     * if contact begins with it twice.
     */
    public HashSet<Fixture> groundFixtures = new HashSet<>();

    public boolean grounded;
    public boolean onConveyor;
    public boolean onStair;
    /**
     * Starts true; contact handling, landing, falling, drowning, jumping and moving all return
     * early while it is true.
     */
    public boolean dead = true;
    public boolean knockedBack;
    public boolean jumpCooldown;
    /**
     * Makes onActorRemove act once, so a single removal schedules only one respawn.
     */
    public boolean removing;

    public int health = 3;
    /**
     * Static, so the count carries over to the next PlayerActor; the constructor writes it back
     * through setLives.
     */
    public static int lives = 3;
    public int score = 0;

    public Particle groundParticle = new Particle("pl_ground");
    public static PlayerActor instance;
    public static Runnable onLevelEnd;
    public float jumpSpeed;
    public Vector2 respawnPos;

    public PlayerActor(IActor actor_){
        instance = this;
        actor = actor_;
        // Starting position; win replaces it with the checkpoint's stage centre, and
        // scheduleRespawn moves the actor back here.
        respawnPos = new Vector2(actor.iPos.GetX(), actor.iPos.GetY());

        setLives(lives);
        setHealth(health);

        jumpSpeed = actor.GetParam("jump", 6.2f);
        actor.SetRunnable("onRemove", this::onActorRemove);

        // The actor must wrap a GSpine, or this cast throws.
        spine = (GSpine)actor.GetActor();
        spine.SetSkin(skinName);
        spine.SetAnimation("10 Point", true);
        // The dust particle shares the spine's parent, so the local position from actor.GetPos
        // places it in the same space.
        spine.getParent().addActor(groundParticle);
        groundParticle.setScale(0.8f);

        setupListeners();
    }

    public static void setSkin(String name){
        skinName = name;
        // The HUD is updated even when no player exists; the spine only when one does.
        LevelBuilder.hud.SetSkin(skinName);
        if(instance != null) instance.spine.SetSkin(skinName);
    }

    private void clearKnockback(){
        knockedBack = false;
    }

    private void onWaterEvent(IWater water, Fixture f, float dst){
        // Reacts only to the player's own body; a depth under 0.14 is ignored, so a shallow touch
        // does not drown. ClearEvent is posted to run later rather than inside the water's own
        // callback.
        if(((IBody) f.getBody().getUserData()).equals(body)){
            if(dst < 0.14f) return;
            GDX.PostRunnable(water::ClearEvent);
            drown();
        }
    }

    private void onBodyDestroyed(Body b){
        // Drops fixtures of a destroyed body so the set holds none of them, then recomputes
        // grounded.
        for(Fixture f: b.getFixtureList()) groundFixtures.remove(f);
        grounded = groundFixtures.size() != 0;
    }

    private void clearJumpCooldown(){
        jumpCooldown = false;
    }

    private void onWinAnimationEnd(){
        playWinAnimation();
    }

    private void onRespawn(){
        respawn();
    }

    private void onActorRemove(IActor a){
        if(removing) return;
        removing = true;
        // Respawn is posted to run later, outside the removal call.
        GDX.PostRunnable(()->onRespawn());
    }

    public final void win(IActor check){
        actor.iPos.type = IPos.Type.Global;
        playRandomAnimation("5 Win_1", "6 Win_2", "6 Win_3", "7 Win_4");
        // The checkpoint's centre becomes the new respawn point.
        respawnPos = Scene.GetStagePosition(check.GetActor(), Align.center);
        // The checkpoint's body component is removed through a posted runnable because win runs
        // from EndContact, while Box2D is mid-step.
        GDX.PostRunnable(()->{
            check.GetComponent("body").Remove();
            check.GetComponentData().remove("body");
        });
        LevelBuilder.refreshAll();
    }

    public final void playWinAnimation(){
        GAudio.i.PlaySound("pl_win");
        String[] animations = {"4 Finish", "5 Win_1", "6 Win_2", "6 Win_3", "7 Win_4"};
        // MathUtils.random with both ends inclusive gives indices 0 to 4 here, so each of the five
        // animations can be picked.
        String animation = animations[MathUtils.random(0, animations.length - 1)];
        spine.SetAnimation(animation, true);
    }

    public final void playRandomAnimation(String... animations){
        // Picks one of the given names (with 4 names, an index from 0 to 3), plays it, then
        // returns to "1 Idle"; an empty argument list would throw.
        String animation = animations[MathUtils.random(0, animations.length - 1)];
        spine.SetAnimation(animation, "1 Idle");
    }

    public void playSmile(){
        spine.SetAnimation("2 Smile", "1 Idle");
    }

    public void takeDamage(){
        setHealth(health - 1);

        // At 0 or below the actor is removed via die instead of playing the cry.
        if(health <= 0) die();
        else{
            spine.SetAnimation("3 Cry", "1 Idle");
            GAudio.i.PlaySingleSound("pl_damage");
        }
    }

    /**
     * Called for enemies touched by a ground fixture: the enemy gets onStomp and the player
     * smiles.
     */
    public final void interactWith(IBody other){
        if(body.GetBody() == null) return;
        Object o = other.GetIActor().GetUserObject();
        if(o == null) return;

        if(!(o instanceof EnemyAI)) return;
        EnemyAI ai = (EnemyAI)o;
        ai.onStomp();
        playSmile();
    }

    public final void handleBodyContact(IBody other, boolean bounce){
        if(dead) return;
        if(body.GetBody() == null) return;
        Object o = other.GetIActor().GetUserObject();
        if(o == null) return;
        if(!(o instanceof EnemyAI)) return;
        // The jump cooldown suppresses the knock-away; the damage depends only on bounce.
        if(!jumpCooldown) bounceOff(other);
        if(bounce) takeDamage();
    }

    public final void land(IBody other){
        if(dead) return;
        // Landing on a hazard category plays no idle animation and raises no dust.
        if(isHazard(other.category)) return;

        spine.SetAnimation("1 Idle", "10 Point");
        spawnDust();
    }

    public final void respawn(){
        setLives(lives - 1);
        // When the last life is spent, onLevelEnd must already be set.
        if(lives > 0) scheduleRespawn();
        else onLevelEnd.run();
    }

    public final void scheduleRespawn(){
        // The position resets at once; the level reset and chaser restart wait 1 second.
        actor.iPos.Set(respawnPos);

        delay(()->{
            LevelBuilder.resetAll();
            Chaser.instance.start();
        }, 1f);
    }

    public final void collectCoin(IActor coinActor){
        // Each coin adds 50 and is removed by name from the IGroup looked up from its actor.
        score += 50;
        ((IGroup) IActor.GetIActor(coinActor.GetActor(""))).Remove(coinActor.GetName());
    }

    public final void collectStar(IActor starActor){
        ((IGroup) IActor.GetIActor(starActor.GetActor(""))).Remove(starActor.GetName());
        String[] checkAnimations = {"2 Smile", "4 Finish"};
        playRandomAnimation(checkAnimations);
    }

    public void bounceOff(IBody other){
        // Equals 1 for gravity (0, -10) and -1 for (0, 10), so every upward push here and
        // elsewhere flips with gravity.
        float gravityScale = GBox2d.world.getGravity().y / -10f;
        Vector2 v1 = Scene.GetStagePosition(spine, Align.center);
        Vector2 v2 = Scene.GetStagePosition(other.GetActor(), Align.center);
        Vector2 vel = v1.sub(v2);
        // The horizontal part points from the enemy toward the player, and the vertical part is
        // fixed at 120 before the vector is scaled to length 5. For example, an offset of 30 gives
        // (30, 120), which becomes about (1.21, 4.85).
        vel.y = gravityScale * 120f;
        vel.setLength(5f);
        body.GetBody().setLinearVelocity(vel);
        // While knockedBack holds (0.2 s), jump sets the vertical speed instead of adding to it.
        knockedBack = true;
        delay(this::clearKnockback, 0.2f);
    }

    public final void delay(Runnable run, float sec){
        actor.GetIParent().Delay(run, sec);
    }

    public void die(){
        actor.Remove();
    }

    public final void fall(){
        if(dead) return;
        dead = true;
        GAudio.i.PlaySound("pl_fall");
        spine.SetAnimation("3 Cry", true);

        // Unlike drown, the respawn waits 1 second so the cry animation can play.
        delay(()->respawn(), 1f);
    }

    public final void drown(){
        if(dead) return;
        dead = true;
        GAudio.i.PlaySound("pl_drown");
        spine.SetAnimation("9 Lose_2", true);
        // The bubble's action re-centres it on the player every frame and returns false, so it
        // never completes.
        Particle bubble = new Particle("bubble", actor.GetPos(Align.center), (Group) LevelBuilder.root.GetActor());
        bubble.addAction(new Action(){
            @Override
            public boolean act(float delta){
                bubble.SetPosition(PlayerActor.this.actor.GetPos(Align.center));
                return false;
            }
        });
        bubble.Start();
        respawn();
    }

    public final void watchWater(IBody body){
        IWater water = (IWater)body;
        // Each contact's watch replaces the last one's, so shallow touches don't stack them.
        water.ClearEvent();
        water.AddEvent((f, dst)-> onWaterEvent(water, f, dst));
    }

    public final void setupListeners(){
        body = (IBody)actor.GetComponent("body");
        body.AddListener(new IBody.IBodyListener() {
            @Override
            public void BeginContact(){
                // Contact through a fixture not in the ground set counts as a side hit, so bounce
                // is true and the player takes damage; a ground fixture instead stomps.
                handleBodyContact(iBodyB, !getGroundFixtures(PlayerActor.this).contains(fixtureB));
                if(getGroundFixtures(PlayerActor.this).contains(fixtureB)) interactWith(iBodyB);

                if(iBodyB.category.equals("water"))
                    callWatchWater(PlayerActor.this, iBodyB);

                if(iBodyB.category.equals("fall"))
                    callFall(PlayerActor.this);

                if(iBodyB.category.equals("conveyor"))
                    onConveyor = true;

                if(iBodyB.category.equals("star"))
                    callCollectStar(PlayerActor.this, iBodyB.GetIActor());

                if(iBodyB.category.equals("coin"))
                    callCollectCoin(PlayerActor.this, iBodyB.GetIActor());

                if(iBodyB.category.equals("thorn")) die();

                if(iBodyB.category.equals("bullet")){
                    takeDamage();
                    iBodyB.GetIActor().Remove();
                }

                if(iBodyB.category.equals("stair")) onStair = true;
            }

            @Override
            public void EndContact(){
                if(iBodyB.category.equals("conveyor")) onConveyor = false;
                if(iBodyB.category.equals("checkpoint")) callWin(PlayerActor.this, iBodyB.GetIActor());
                if(iBodyB.category.equals("stair")) onStair = false;
            }

            @Override
            public void PostSolve(ContactImpulse c){
                if(dead) return;
                Vector2 vel = GetDirect();

                // Only static or kinematic bodies that are not platforms can kill here. The player
                // dies when the vector from GetDirect is shorter than 0.2.
                if(iBodyB.type == BodyDef.BodyType.DynamicBody) return;
                if(iBodyB instanceof IPlatform) return;
                if(vel.len() < 0.2f){
                    dead = true;
                    actor.Remove();
                }
            }

            @Override
            public void Update(float delta){
                // A and D act every frame while held; SPACE acts only on the frame it is pressed.
                if(Gdx.input.isKeyPressed(Input.Keys.A)) moveLeft();
                if(Gdx.input.isKeyPressed(Input.Keys.D)) moveRight();
                if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) jump();
            }
        });

        ((IBody)actor.GetComponent("foot")).AddListener(new IBody.IBodyListener(){
            @Override
            public void BeginContact(){
                // Sensor fixtures are never counted as ground.
                if(fixtureB.isSensor()) return;

                // Land fires only on the change from no ground fixtures to some, so it is checked
                // before the add.
                if(!isGrounded(PlayerActor.this)) callLand(PlayerActor.this, iBodyB);
                getGroundFixtures(PlayerActor.this).add(fixtureB);
                setGrounded(PlayerActor.this, getGroundFixtures(PlayerActor.this).size() != 0);
            }

            @Override
            public void EndContact(){
                if(fixtureB.isSensor()) return;

                getGroundFixtures(PlayerActor.this).remove(fixtureB);
                setGrounded(PlayerActor.this, getGroundFixtures(PlayerActor.this).size() != 0);
            }
        });

        GBox2d.AddDestroyEvent("player", b->onBodyDestroyed(b));
    }

    public final boolean isHazard(String category){
        // Bodies of these categories do not count as landings.
        return Arrays.asList("rollBox", "boss").contains(category);
    }

    public void jump(){
        if(dead) return;
        if(body.GetBody() == null) return;
        if(!grounded) return;
        if(jumpCooldown) return;

        // For 0.2 s this blocks another jump and also stops handleBodyContact from bouncing the
        // player off enemies.
        jumpCooldown = true;
        spawnDust();
        delay(this::clearJumpCooldown, 0.2f);

        Vector2 vel = body.GetBody().getLinearVelocity();
        // Downward speed is dropped first so a falling jump is not weakened. With jumpSpeed 6.2,
        // scale 1 and vy 2, a normal jump gives 8.2, and a jump while knocked back gives 6.2.
        if(vel.y < 0) vel.y = 0;

        float gravityScale = GBox2d.world.getGravity().y / -10f;
        if(knockedBack) vel.y = jumpSpeed * gravityScale;
        else vel.y += jumpSpeed * gravityScale;
        body.GetBody().setLinearVelocity(vel);

        // Plays one of "pl_jump1" to "pl_jump3", since both ends are inclusive.
        GAudio.i.PlaySound("pl_jump" + MathUtils.random(1, 3));
    }

    public void moveLeft(){
        if(dead) return;
        if(body.GetBody() == null) return;

        // In the air a force of 6 is applied only while the speed is under 6; there is no rolling.
        if(!grounded && !onStair){
            if(body.GetBody().getLinearVelocity().x > -6f)
                body.GetBody().applyForceToCenter(-6f, 0f, true);
            return;
        }

        float maxVelocity = 5f;
        float acceleration = 10f;
        // A conveyor raises the spin limit from 10 to 16 and lowers the speed cap from 5 to 3.
        if(onConveyor){
            acceleration = 16f;
            maxVelocity = 3f;
        }

        float gravityScale = GBox2d.world.getGravity().y / -10f;
        // On stairs the spin is set directly to 13 (19 on a conveyor); elsewhere torque is added
        // only while the spin is below the limit.
        if(onStair) body.GetBody().setAngularVelocity(acceleration + 3f);
        else {
            if(body.GetBody().getAngularVelocity() < acceleration)
                body.GetBody().applyTorque(gravityScale * 1f, true);
        }
        float xVelocity = body.GetBody().getLinearVelocity().x;
        // The push is one unit over the cap: 6 normally, 4 on a conveyor.
        if(xVelocity > -maxVelocity)
            body.GetBody().applyForceToCenter(-maxVelocity - 1f, 0f, true);
    }

    public void moveRight(){
        if(dead) return;
        if(body.GetBody() == null) return;
        if(!grounded && !onStair){
            if(body.GetBody().getLinearVelocity().x < 6f)
                body.GetBody().applyForceToCenter(6f, 0f, true);
            return;
        }

        float maxVelocity = 5f;
        float acceleration = 10f;
        if(onConveyor){
            acceleration = 16f;
            maxVelocity = 3f;
        }

        float gravityScale = GBox2d.world.getGravity().y / -10f;
        // Mirrors moveLeft with negated spin, torque and force.
        if(onStair) body.GetBody().setAngularVelocity(-acceleration - 3f);
        else {
            if(body.GetBody().getAngularVelocity() > -acceleration)
                body.GetBody().applyTorque(gravityScale * -1f, true);
        }
        if(body.GetBody().getLinearVelocity().x < maxVelocity)
            body.GetBody().applyForceToCenter(maxVelocity + 1f, 0f, true);
    }

    public void playWinEffect(Actor target, Runnable run){
        Vector2 targetPos = Scene.GetStagePosition(target);
        // The body component goes first so physics no longer moves the spine during the tween.
        actor.GetComponent("body").Remove();
        Vector2 local = Scene.StageToParent(spine, targetPos);
        MoveToAction move = Actions.moveToAligned(local.x, local.y, Align.center, 0.6f);
        RotateToAction rotate = Actions.rotateTo(snapRotation(spine.getRotation()), 0.6f);
        Interpolation interpolation = Interpolation.fade;
        ParallelAction group = Actions.parallel(move, rotate);
        RunnableAction events = Actions.run(()->onWinAnimationEnd());
        RotateByAction rota = Actions.rotateBy(360, 1f);
        ScaleToAction scaleComplete = Actions.scaleTo(0, 0, 1f, interpolation);
        ParallelAction appear = Actions.parallel(events, rota, scaleComplete);
        RunnableAction groundEvent = Actions.run(run);
        // In sequence: 0.6 s moving to the target and rotating upright, then 1 s of the win
        // animation with a 360° spin and a shrink to zero, then run.
        spine.addAction(Actions.sequence(group, appear, groundEvent));
    }

    public final float snapRotation(float rotation){
        // Truncates toward zero to a whole number of turns: 725 gives 720 and -400 gives -360, so
        // the tween leaves less than a full turn.
        double moveRotation = rotation / 360f;
        return ((int)moveRotation) * 360;
    }

    public final void spawnDust(){
        float gravityScale = GBox2d.world.getGravity().y / -10f;
        // Dust sits 40 units from the centre on the gravity side: below under normal gravity,
        // above when gravity is flipped.
        groundParticle.SetPosition(actor.GetPos(Align.center).sub(0, gravityScale * 40f));
        groundParticle.Start(false);
    }

    public void setHealth(int health){
        this.health = health;
        // The HUD receives health through updateLives.
        LevelBuilder.hud.updateLives(health);
    }

    public void setLives(int lives){
        // Writes the static count and stores it through LevelBuilder.
        this.lives = lives;
        LevelBuilder.storeLives(lives);
    }

    public static HashSet getGroundFixtures(PlayerActor object) {
        return object.groundFixtures;
    }

    public static void callHandleBodyContact(PlayerActor object, IBody iBody, boolean bounce) {
        object.handleBodyContact(iBody, bounce);
    }

    public static void callInteractWith(PlayerActor object, IBody iBody) {
        object.interactWith(iBody);
    }

    public static void callWatchWater(PlayerActor object, IBody iBody) {
        object.watchWater(iBody);
    }

    public static void callFall(PlayerActor object) {
        object.fall();
    }

    public static void callCollectStar(PlayerActor object, IActor iActor) {
        object.collectStar(iActor);
    }

    public static void callCollectCoin(PlayerActor object, IActor iActor) {
        object.collectCoin(iActor);
    }

    public static void callWin(PlayerActor object, IActor iActor) {
        object.win(iActor);
    }

    public static boolean isGrounded(PlayerActor object) {
        return object.grounded;
    }

    public static boolean setGrounded(PlayerActor object, boolean newValue) {
        // Returns the value just assigned.
        return object.grounded = newValue;
    }

    public static void callLand(PlayerActor object, IBody iBody) {
        object.land(iBody);
    }
}
