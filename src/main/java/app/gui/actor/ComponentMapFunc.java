/*
 * Wraps a raw component Map as a GDX.Func; Run passes it to IActor.RefreshComponents and returns
 * the same map object.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import java.util.Map;

public final class ComponentMapFunc implements GDX.Func {

    public final Map components;

    public ComponentMapFunc(final Map components) {
        this.components = components;
    }

    @Override
    public final Object Run() {
        IActor.RefreshComponents(components);
        return components;
    }
}
