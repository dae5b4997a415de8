/*
 * Wraps a Pool as a GDX.Func; Run passes it to IClone.ClearPool and returns the same pool object.
 */
package app.gui.action;

import GameGDX.GDX;
import GameGDX.GUIData.IAction.IClone;

import com.badlogic.gdx.utils.Pool;

public final class CloneFunc implements GDX.Func {

    public final Pool pool;

    public CloneFunc(final Pool pool) {
        this.pool = pool;
    }

    @Override
    public final Object Run() {
        IClone.ClearPool(pool);
        return pool;
    }
}
