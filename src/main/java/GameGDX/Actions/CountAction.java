/*
 * A timed action that hands on, each frame, a value moving from one number to another, such as a
 * score counting up on screen.
 */
package GameGDX.Actions;

import GameGDX.GDX;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Counts from one value to another over a duration, handing each value on. */
public class CountAction extends TemporalAction {
    private GDX.Runnable<Float> onCount;
    private float from, to;

    public static CountAction Get(GDX.Runnable<Float> onCount, float from, float to, float duration) {
        return Get(onCount, from, to, duration, null);
    }

    public static CountAction Get(GDX.Runnable<Float> onCount, float from, float to, float duration, Interpolation interpolation) {
        CountAction action = new CountAction();
        action.onCount = onCount;
        action.from = from;
        action.to = to;
        action.setDuration(duration);
        // With a null interpolation the action uses percent as given, so the count runs linearly.
        action.setInterpolation(interpolation);
        return action;
    }

    @Override
    protected void update(float percent) {
        // Counting from 0 to 200, percent 0.25 hands on 50; the last frame gets percent 1, so the
        // exact end value is always reported.
        onCount.Run(from + (to - from) * percent);
    }
}
