/*
 * A timed action that moves its target randomly around the position taken when it begins. The
 * range falls linearly from strength to zero, and the action puts the target back at that position
 * when it ends.
 */
package Extend.Shake;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/** Shakes its actor around where it stood, less and less, then puts it back. */
public class GShake extends TemporalAction {
    private float strength, x, y;

    public static GShake Get(float strength, float duration) {
        GShake shake = new GShake();
        shake.strength = strength;
        shake.setDuration(duration);
        return shake;
    }

    @Override
    protected void begin() {
        x = target.getX();
        y = target.getY();
    }

    @Override
    protected void update(float percent) {
        // At strength 10 and halfway through, range is 5, so each axis moves up to 5 units either
        // way.
        float range = strength * (1 - percent);
        target.setPosition(x + MathUtils.random(-range, range), y + MathUtils.random(-range, range));
    }

    @Override
    protected void end() {
        target.setPosition(x, y);
    }
}
