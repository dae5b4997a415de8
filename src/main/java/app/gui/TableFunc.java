/*
 * Wraps a raw List as a GDX.Func; Run passes it to ITable.RefreshAll and returns the same list.
 */
package app.gui;

import GameGDX.GDX;
import GameGDX.GUIData.ITable;

import java.util.List;

public final class TableFunc implements GDX.Func {

    public final List items;

    public TableFunc(final List items) {
        this.items = items;
    }

    @Override
    public final Object Run() {
        ITable.RefreshAll(items);
        return items;
    }
}
