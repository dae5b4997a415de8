/*
 * Wraps a String as a GDX.Func; Run passes it to IActor.NameOrEmpty and returns the stored name,
 * not any result of that call.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

public final class SetNameFunc implements GDX.Func {

    public final String name;

    public SetNameFunc(final String name) {
        this.name = name;
    }

    @Override
    public final Object Run() {
        IActor.NameOrEmpty(name);
        return name;
    }
}
