/*
 * Wraps a ShapeRenderer as a GDX.Func; Run passes it to IMask.BeginFill and returns the same
 * renderer object.
 */
package app.mask;

import Extend.GShape.IMask;

import GameGDX.GDX;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class MaskFunc implements GDX.Func {

    public final ShapeRenderer shape;

    public MaskFunc(final ShapeRenderer shape) {
        this.shape = shape;
    }

    @Override
    public final Object Run() {
        IMask.BeginFill(shape);
        return shape;
    }
}
