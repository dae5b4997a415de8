/*
 * Wraps a raw List as a GDX.Func; Run passes it to IActor.PlaySounds and returns the same list
 * object.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import java.util.List;

public final class SoundListFunc implements GDX.Func {

    public final List sounds;

    public SoundListFunc(final List sounds) {
        this.sounds = sounds;
    }

    @Override
    public final Object Run() {
        IActor.PlaySounds(sounds);
        return sounds;
    }
}
