package GameGDX.Screens;

import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** Something shown on the interface stage, which runs hideDone once it has gone. */
public abstract class BaseScreen extends Group {
    /**
     * May be null; Screen runs it, if set, after the screen has left the stage.
     */
    public Runnable hideDone;

    public abstract void Show();

    public static void AddClick(Actor actor, Runnable onClick) {
        IActor.Listen(actor, onClick);
    }
}
