/*
 * Keeps the closest non-sensor fixture that World.rayCast reports. Reset must be called before
 * each reuse, because hit and nearest carry over between casts.
 */
package Extend.Box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/** Finds the nearest fixture along a ray. */
public class RayCast implements RayCastCallback {
    public Fixture hit;
    private float nearest = 1;

    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
        // Returning -1 skips the fixture, while returning fraction clips the ray there, so any
        // later report can only be nearer.
        if (fixture.isSensor() || fraction > nearest) return -1;
        hit = fixture;
        nearest = fraction;
        return fraction;
    }

    public void Reset() {
        hit = null;
        nearest = 1;
    }
}
