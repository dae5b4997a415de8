/*
 * Makes an actor glide onto the player once the player comes near. The constructor attaches an
 * "update0" component that measures the distance between the two actors' centres each frame while
 * the shared static flag is on. When that distance is 400 or less, moveToward removes the
 * component and starts a two-second CountAction that pulls the actor onto the player.
 */
package app.economy;

import GameGDX.Actions.CountAction;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class FollowBehavior {
    /**
     * Static, so one switch covers every follower; while false, all of them skip the distance
     * check but stay attached.
     */
    public static boolean enabled;

    public FollowBehavior(IActor actor){
        actor.AddComponent("update0", new Component() {
            @Override
            public void Update(float delta){
                if(!FollowBehavior.enabled) return;
                float dst = Util.GetDistance(actor.GetStagePos(Align.center), PlayerActor.instance.actor.GetStagePos(Align.center));
                // Beyond 400 stage units nothing happens; at or within 400 the follow starts.
                if(dst > 400f) return;
                FollowBehavior.callMoveToward(FollowBehavior.this, actor);
            }
        });
        new VisibilityCuller(actor);
    }

    public final void moveToward(IActor actor){
        // Removing the trigger first makes the follow start only once; without it, each later
        // frame would stack another CountAction on the actor.
        actor.RemoveComponentSafety("update0");
        // Each step reads both current positions and moves the actor the fraction t of the
        // remaining gap, so the actor tracks a moving player and reaches it exactly at t = 1. For
        // example, with the actor at x 0, the player at x 100 and t 0.5, the actor is set to x 50.
        CountAction count = CountAction.Get(t->{
            Vector2 v1 = actor.GetStagePos(Align.center);
            Vector2 v2 = PlayerActor.instance.actor.GetStagePos(Align.center);
            v1.interpolate(v2, t, Interpolation.linear);
            actor.SetStagePos(v1, Align.center);
        }, 0, 1, 2f, Interpolation.fade);
        actor.GetActor().addAction(count);
    }

    public static void callMoveToward(FollowBehavior object, IActor actor) {
        object.moveToward(actor);
    }
}
