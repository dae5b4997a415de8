/*
 * Moves a camera that follows the player through rectangular regions. Each frame the update
 * component finds which child region holds the player. It clamps a point offset from the player to
 * that region and eases an invisible ViewActor toward it. ViewActor.act then copies the view's
 * centre into the camera and recentres bounds. scene2d actions started from setTarget and start
 * ramp the easing rate speed, and onMove receives the horizontal progress from ratio.
 */
package app.economy;

import Extend.Shake.GShake;

import GameGDX.Actions.CountAction;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.graphics.Camera;

import java.util.ArrayList;
import java.util.List;

public class Chaser {
    /**
     * minX, maxX, minY and maxY hold the current target's edges for clamp. width and height are
     * the viewport size. endX is the right edge of the group's last child, the far end used by
     * ratio.
     */
    public float minX, maxX, minY, maxY, width, height, endX;
    public static Chaser instance;
    /**
     * Easing rate factor; startMove ramps it and reset puts it back to 3.
     */
    public float speed = 3f;
    /**
     * Holds the last clamped goal point, which Update reuses as the goal while the player is being
     * removed.
     */
    public Vector2 velocity = new Vector2();
    public Actor target;
    public GDX.Runnable<Float> onMove;
    /**
     * Regions that contain the player, most recently entered first; index 0 becomes the target.
     */
    public List<Actor> candidates = new ArrayList<>();
    public final IGroup group;
    public ViewActor view;
    /**
     * Shares its Rectangle with ViewActor.act, which keeps it centred on the camera every frame.
     */
    public Rectangle bounds;
    /**
     * True while the start ramp runs; setTarget skips its own ramp in that time.
     */
    public boolean active;

    public Chaser(Camera camera, IGroup group) {
        instance = this;

        this.group = group;
        bounds = new Rectangle(0, 0, camera.viewportWidth, camera.viewportHeight);

        Vector2 offset = new Vector2(
                group.GetParam("delX", -200),
                group.GetParam("delY", 0));

        float percent = group.GetParam("percent", 1);

        width = camera.viewportWidth;
        height = camera.viewportHeight;

        // Reads the last child by index, so the group needs at least one child when this runs.
        endX = group.GetIChild(group.GetChildren().size() - 1).GetActor().getRight();

        view = new ViewActor(camera, width, height);

        Vector2 pos = Scene.GetPosition(view, Align.center);
        view.setPosition(pos.x, pos.y, Align.center);

        Component component = new Component() {
            @Override
            public void Update(float delta) {
                Vector2 playerPos = Scene.GetStagePosition(PlayerActor.instance.spine, Align.center);
                findTarget(playerPos);
                if (target == null) return;

                // With the default delX of -200 the goal sits 200 units right of the player, so
                // the view leads the player.
                Vector2 desired = new Vector2(playerPos).sub(offset);
                // While the player is being removed the goal stays at the previous frame's goal.
                if (PlayerActor.instance.removing) desired.set(velocity);
                clamp(desired);

                velocity.set(desired);

                Vector2 viewPos = Scene.GetPosition(view, Align.center);
                // Covers a fraction delta*speed*percent of the gap each frame; at 60 fps with
                // speed 3 and percent 1 that is 0.05.
                viewPos.lerp(desired, delta * speed * percent);

                view.setPosition(viewPos.x, viewPos.y, Align.center);
                onMove.Run(ratio(view.getX(Align.center)));
            }

            @Override
            public void Refresh() {
                // Adds the view under the group's actor, so the view is acted along with the
                // group.
                Group actor = (Group) group.GetActor();
                actor.addActor(view);
            }
        };

        group.GetComponentData().put("update", component);
        group.Refresh();
    }

    /**
     * Keeps candidates in step for one region: on entry the region is added at the front once, and
     * on exit it is removed.
     */
    private void checkActor(Vector2 playerPos, IActor item) {
        Actor actor = item.GetActor();
        if (isInside(playerPos, actor)) {
            if (candidates.contains(actor)) return;
            candidates.add(0, actor);
            return;
        }
        candidates.remove(actor);
    }

    private void reset() {
        active = false;
        speed = 3;
    }

    private void updateSpeed(float base, float ratio, Float param) {
        speed = base + param * ratio;
    }

    /**
     * Does nothing while the player is being removed, so the old target stays. Otherwise an empty
     * list clears target, and Update then stops moving the view.
     */
    public final void findTarget(Vector2 playerPos) {
        if (PlayerActor.instance.removing) return;
        group.ForEach(item -> checkActor(playerPos, item));
        if (candidates.size() <= 0) {
            target = null;
            return;
        }
        setTarget(candidates.get(0));
    }

    // Keeps the view inside the current target's bounds
    public final void clamp(Vector2 pos) {
        // Left is checked before right and bottom before top, so in a region narrower than the
        // viewport the right or top edge wins. Example: width 800, minX 0, x 300 gives 300-400 <
        // 0, so x becomes 400.
        if (pos.x - width / 2 < minX) pos.x = minX + width / 2;
        if (pos.x + width / 2 > maxX) pos.x = maxX - width / 2;
        if (pos.y - height / 2 < minY) pos.y = minY + height / 2;
        if (pos.y + height / 2 > maxY) pos.y = maxY - height / 2;
    }

    /**
     * Maps the view centre to progress. With width 800 and endX 2400 the range is 1600, so x 400
     * gives 0 and x 2000 gives 1. A zero range returns 0 instead of dividing by zero.
     */
    public final float ratio(float x) {
        float range = endX - width;
        float value = x - width / 2;
        if (range == 0) return 0;
        return value / range;
    }

    /**
     * Edges count as inside, so a player on a shared border is inside both regions.
     */
    public final boolean isInside(Vector2 playerPos, Actor actor) {
        if (playerPos.x < actor.getX()) return false;
        if (playerPos.x > actor.getRight()) return false;
        if (playerPos.y < actor.getY()) return false;
        if (playerPos.y > actor.getTop()) return false;
        return true;
    }

    /**
     * Ramps speed from 3 toward 6 over 0.4 seconds; the finish runnable then clears active and
     * sets speed back to 3.
     */
    public void start() {
        active = true;
        startMove(3f, 3f, 0.4f, () -> reset());
    }

    public final void setTarget(Actor actor) {
        // Returns early for the same target so the ramp is not restarted on every frame.
        if (this.target != null && this.target.equals(actor)) return;

        // Unless start is running, a new target drops speed to 0 and ramps it toward 3 over 1
        // second, easing the move into the new region.
        if (!active) moveSpeed(0f, 3f, 1f);
        this.target = actor;
        // Edges are read only here, so the region moving later does not change the clamp until the
        // target changes.
        minX = actor.getX(Align.left);
        maxX = actor.getX(Align.right);
        minY = actor.getY(Align.bottom);
        maxY = actor.getY(Align.top);
    }

    public void shakeView() {
        // Any movement this action gives the view reaches the camera through ViewActor.act.
        GShake shake = GShake.Get(5, 0.3f);
        view.addAction(shake);
    }

    public final void moveSpeed(float base, float ratio, float time) {
        startMove(base, ratio, time, () -> { });
    }

    public final void startMove(float base, float ratio, float time, Runnable onFinish) {
        // Speed is set to base at once, so the current frame uses it before the action first
        // counts.
        this.speed = base;
        // updateSpeed sets speed to base + p * ratio, so p 0 gives base and p 1 gives base +
        // ratio.
        CountAction action = CountAction.Get(p -> updateSpeed(base, ratio, p), 0, 1, time);
        RunnableAction end = Actions.run(onFinish);
        group.ClearAction();
        group.GetActor().addAction(Actions.sequence(action, end));
    }

    /**
     * Invisible actor whose centre is the camera position; act is the only place in this class
     * that moves the camera.
     */
    public class ViewActor extends Actor {
        public Camera camera;

        public ViewActor(Camera camera, float width, float height) {
            this.camera = camera;
            setSize(width, height);
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Copies the view centre into the camera each frame before camera.update() runs.
            camera.position.x = getX(Align.center);
            camera.position.y = getY(Align.center);
            camera.update();

            // region is the same object as bounds, so this moves Chaser.bounds in place onto the
            // camera-centred view rectangle.
            Rectangle region = bounds;
            region.setX(camera.position.x - region.width / 2f);
            region.setY(camera.position.y - region.height / 2f);
        }

    }
}
