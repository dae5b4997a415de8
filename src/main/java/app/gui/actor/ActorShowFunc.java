/*
 * Wraps an IActor as a GDX.Func whose Run calls ShowActor on it and returns that same actor.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

public final class ActorShowFunc implements GDX.Func {

    public final IActor actor;

    public ActorShowFunc(final IActor actor) {
        this.actor = actor;
    }

    @Override
    public final Object Run() {
        actor.ShowActor();
        return actor;
    }
}
