/*
 * An image that takes no touches and stays hidden until started, then plays a puff. It resets to
 * full opacity at half size, then grows to 1.2 times while fading out over half a second. Started
 * once, it hides itself after the puff; looping repeats the puff until its actions are cleared.
 */
package GameGDX.Actors;

import GameGDX.Assets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/** A puff of the named image: it grows and fades once, or again and again. */
public class Particle extends Image {
    public Particle(String name) {
        super(Assets.GetTexture(name));
        // A centred origin makes the scaling grow from the middle.
        setOrigin(Align.center);
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        setVisible(false);
    }

    /** Made at the position in the group, which it joins. */
    public Particle(String name, Vector2 position, Group group) {
        this(name);
        SetPosition(position);
        group.addActor(this);
    }

    public void SetPosition(Vector2 position) {
        setPosition(position.x, position.y, Align.center);
    }

    public void Start() {
        Start(true);
    }

    public void Start(boolean loop) {
        // Clearing first keeps a restarted particle from running two puffs at once.
        clearActions();
        setVisible(true);
        addAction(loop ? Actions.forever(Puff()) : Actions.sequence(Puff(), Actions.visible(false)));
    }

    private com.badlogic.gdx.scenes.scene2d.Action Puff() {
        // Each puff resets alpha and scale itself, so every loop starts from the same look.
        return Actions.sequence(Actions.alpha(1), Actions.scaleTo(0.5f, 0.5f),
                Actions.parallel(Actions.scaleTo(1.2f, 1.2f, 0.5f), Actions.fadeOut(0.5f)));
    }
}
