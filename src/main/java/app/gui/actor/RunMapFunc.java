/*
 * Wraps a raw Map as a GDX.Func; Run passes it to IActor.ClearRunMap and returns the same map
 * object.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import java.util.Map;

public final class RunMapFunc implements GDX.Func {

    public final Map runMap;

    public RunMapFunc(final Map runMap) {
        this.runMap = runMap;
    }

    @Override
    public final Object Run() {
        IActor.ClearRunMap(runMap);
        return runMap;
    }
}
