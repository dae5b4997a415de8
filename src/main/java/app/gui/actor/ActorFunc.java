/*
 * Wraps a scene2d Actor as a GDX.Func; Run passes it to IActor.RefreshIActorOf and returns the
 * same actor.
 */
package app.gui.actor;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorFunc implements GDX.Func {

    public final Actor actor;

    public ActorFunc(final Actor actor) {
        this.actor = actor;
    }

    @Override
    public final Object Run() {
        IActor.RefreshIActorOf(actor);
        return actor;
    }
}
