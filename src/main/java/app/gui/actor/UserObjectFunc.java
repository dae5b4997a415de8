/*
 * Wraps any object as a GDX.Func; Run passes it to IActor.UserObject and returns the stored
 * object, not any result of that call.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

public final class UserObjectFunc implements GDX.Func {

    public final Object userObject;

    public UserObjectFunc(final Object userObject) {
        this.userObject = userObject;
    }

    @Override
    public final Object Run() {
        IActor.UserObject(userObject);
        return userObject;
    }
}
