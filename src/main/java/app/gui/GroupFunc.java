/*
 * Wraps an IGroup as a GDX.Func whose Run calls RefreshGroup on it and returns the same group.
 */
package app.gui;

import GameGDX.GDX;
import GameGDX.GUIData.IGroup;

public final class GroupFunc implements GDX.Func {

    public final IGroup group;

    public GroupFunc(final IGroup group) {
        this.group = group;
    }

    @Override
    public final Object Run() {
        group.RefreshGroup();
        return group;
    }
}
