package app.gui.action;

import GameGDX.GDX;
import GameGDX.GUIData.IAction.IClone;

import h.a.a.z.d0;

/**
 * Wraps the captured pool so the clone pool hook runs when Run is called; Run hands back that
 * pool.
 */
public final class CloneFunc implements GDX.Func {

    public final d0 pool;

    public CloneFunc(final d0 pool) {
        this.pool = pool;
    }

    @Override
    public final Object Run() {
        final d0 pool = this.pool;
        IClone._lambda$InitPool$0(pool);
        return pool;
    }
}
