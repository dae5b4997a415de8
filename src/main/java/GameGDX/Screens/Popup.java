package GameGDX.Screens;

import GameGDX.Assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** A screen over the others, behind it a dark overlay that takes the touches. */
public class Popup extends Screen {
    public Actor overlay;

    public Popup(String name) {
        super(name);
        overlay = new Image(Assets.GetTexture("white"));
        // Sized once when built; it does not follow later size changes of the screen.
        overlay.setSize(getWidth(), getHeight());
        overlay.setColor(new Color(0, 0, 0, 0.7f));
        // At index 0 it lies behind the layout and catches touches that miss the layout.
        addActorAt(0, overlay);
    }
}
