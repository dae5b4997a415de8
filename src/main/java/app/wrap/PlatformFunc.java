/*
 * Wraps a raw List as a GDX.Func; Run passes it to IPlatform.AddListeners and returns the same
 * list object.
 */
package app.wrap;

import Extend.Box2d.IPlatform;

import GameGDX.GDX;

import java.util.List;

public final class PlatformFunc implements GDX.Func {

    public final List items;

    public PlatformFunc(final List items) {
        this.items = items;
    }

    @Override
    public final Object Run() {
        IPlatform.AddListeners(items);
        return items;
    }
}
