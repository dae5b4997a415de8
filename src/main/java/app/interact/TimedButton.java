/*
 * A button whose group opens and turns green while "o" touches "bt". After "o" leaves, the group
 * flicks, then closes and turns red after a delay that grows with how long the button was held.
 * The shared time reference carries the press time from BeginContact to EndContact, and both
 * timing params default to 0.
 */
package app.interact;

import Extend.Box2d.IBody;

import GameGDX.GAudio;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Ref;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TimedButton {
    public float holdTime;
    public float delayTime;
    public TimedButton(IGroup group) {
        this.holdTime = group.GetParam("timeHold", holdTime).floatValue();
        this.delayTime = group.GetParam("timeDelay", delayTime).floatValue();

        IGroup grBt = group.FindIGroup("grBt");
        if(grBt == null) return;

        IActor bt = group.FindIChild("bt");
        IActor o = group.FindIChild("o");
        IBody btBody = bt.GetComponent(IBody.class);

        Ref<Long> time = new Ref<>(0L);
        btBody.AddListener(new IBody.IBodyListener() {
            @Override
            public void EndContact() {

                if(iBodyB.GetIActor().equals(o)) {
                    group.RunAction("flick");
                    long t = System.currentTimeMillis() - time.Get();
                    float scale = 1;
                    if(holdTime != 0)
                        scale = 1f * t / (1000 * holdTime);
                    if(scale > 1) scale = 1;
                    // The delay is delayTime scaled by held time over holdTime, capped at 1.
                    // Example: holdTime 2, delayTime 4 and 1000 ms held give 0.5 and 2 seconds;
                    // holdTime 0 gives the full delay.
                    float delay = scale * delayTime;

                    scheduleAction(group.GetActor(), () -> {
                        group.RunAction("close");
                        group.RunAction("red");
                    }, delay);
                }
            }

            @Override
            public void BeginContact() {
                if(iBodyB.GetIActor().equals(o)) {
                    // Cancels a close still pending from an earlier release, so pressing again
                    // keeps the button open.
                    group.GetActor().clearActions();
                    group.RunAction("open");
                    time.Set(System.currentTimeMillis());
                    group.RunAction("green");
                    GAudio.i.PlaySingleSound("red_button_light");
                }
            }
        });
    }

    /**
     * Runs the action once, after the given seconds, on the given actor.
     */
    public final void scheduleAction(Actor actor, Runnable action, float seconds) {
        actor.addAction(Actions.sequence(Actions.delay(seconds), Actions.run(action)));
    }
}
