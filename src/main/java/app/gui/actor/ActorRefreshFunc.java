/*
 * Wraps an IActor as a GDX.Func whose Run calls RefreshActor on it and returns that same actor.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

public final class ActorRefreshFunc implements GDX.Func {

    public final IActor actor;

    public ActorRefreshFunc(final IActor actor) {
        this.actor = actor;
    }

    @Override
    public final Object Run() {
        actor.RefreshActor();
        return actor;
    }
}
