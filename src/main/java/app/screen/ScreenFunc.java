/*
 * Adapts a Screen to GDX.Func1: Run forwards its argument to HandleResult and returns the screen.
 */
package app.screen;

import GameGDX.GDX;
import GameGDX.Screens.Screen;

public final class ScreenFunc implements GDX.Func1 {

    public final Screen screen;

    public ScreenFunc(final Screen screen) {
        this.screen = screen;
    }

    @Override
    public final Object Run(final Object o) {
        screen.HandleResult(o);
        return screen;
    }
}
