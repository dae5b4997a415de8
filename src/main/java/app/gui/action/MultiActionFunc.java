/*
 * Wraps a raw Map as a GDX.Func; Run hands it to IMultiAction.RunAll and returns that same map
 * object.
 */
package app.gui.action;

import GameGDX.GDX;
import GameGDX.GUIData.IAction.IMultiAction;

import java.util.Map;

public final class MultiActionFunc implements GDX.Func {

    public final Map actions;

    public MultiActionFunc(final Map actions) {
        this.actions = actions;
    }

    @Override
    public final Object Run() {
        IMultiAction.RunAll(actions);
        return actions;
    }
}
