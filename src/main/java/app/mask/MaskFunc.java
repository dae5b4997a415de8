package app.mask;

import Extend.GShape.IMask;

import GameGDX.GDX;

import h.a.a.u.u.t;

/**
 * Wraps the captured shape so the mask draw hook runs when Run is called; Run hands back that
 * shape.
 */
public final class MaskFunc implements GDX.Func {

    public final t shape;

    public MaskFunc(final t shape) {
        this.shape = shape;
    }

    @Override
    public final Object Run() {
        final t shape = this.shape;
        IMask._lambda$Draw$0(shape);
        return shape;
    }
}
