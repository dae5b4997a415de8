/*
 * Wraps an IActor as a GDX.Func whose Run calls HideActor on it and returns that same actor.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

public final class ActorHideFunc implements GDX.Func {

    public final IActor actor;

    public ActorHideFunc(final IActor actor) {
        this.actor = actor;
    }

    @Override
    public final Object Run() {
        actor.HideActor();
        return actor;
    }
}
