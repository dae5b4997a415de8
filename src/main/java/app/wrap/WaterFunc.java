/*
 * Wraps a raw HashSet as a GDX.Func; Run passes it to IWater.ClearWaterBodies and returns the same
 * set object afterwards.
 */
package app.wrap;

import Extend.Box2d.IWater;

import GameGDX.GDX;

import java.util.HashSet;

public final class WaterFunc implements GDX.Func {

    public final HashSet waterBodies;

    public WaterFunc(final HashSet waterBodies) {
        this.waterBodies = waterBodies;
    }

    @Override
    public final Object Run() {
        IWater.ClearWaterBodies(waterBodies);
        return waterBodies;
    }
}
