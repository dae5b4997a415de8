/*
 * Wraps a RayCast as a GDX.Func; Run passes it to IRayCast.ResetRay and returns the same ray
 * object.
 */
package app.wrap;

import Extend.Box2d.IRayCast;
import Extend.Box2d.RayCast;

import GameGDX.GDX;

public final class RayCastFunc implements GDX.Func {

    public final RayCast ray;

    public RayCastFunc(final RayCast ray) {
        this.ray = ray;
    }

    @Override
    public final Object Run() {
        IRayCast.ResetRay(ray);
        return ray;
    }
}
