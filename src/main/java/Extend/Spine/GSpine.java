/*
 * Draws one texture, named by skeleton, an underscore and skin, stretched to the actor's bounds
 * with its colour, scale and rotation. The animation name is only tracked, never drawn. The
 * skeleton data gives a length per animation name under "animations". act advances a timer; when a
 * follow-up is queued and the timer reaches the current animation's length, it switches to the
 * follow-up, looping.
 */
package Extend.Spine;

import GameGDX.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A skeleton shown as the image of its skin ("skeleton_skin"). Its animations and their lengths
 * come from the skeleton's data; one plays at a time, looped or followed by another.
 */
public class GSpine extends Actor {
    public final String skeleton;
    public String skin;
    public String animation = "";
    public boolean loop;
    private String next;
    private float time;
    private final JsonValue animations;
    private Texture texture;

    public GSpine(String skeleton, String skin) {
        this.skeleton = skeleton;
        animations = Assets2.GetSkeleton(skeleton).get("animations");
        SetSkin(skin);
    }

    public void SetSkin(String skin) {
        this.skin = skin;
        texture = Assets.GetTexture(skeleton + "_" + skin);
    }

    public void SetAnimation(String name, boolean loop) {
        animation = name;
        this.loop = loop;
        // Setting any animation drops a queued follow-up and restarts the timer.
        next = null;
        time = 0;
    }

    /** Plays the animation once, then loops the next one. */
    public void SetAnimation(String name, String next) {
        SetAnimation(name, false);
        // next is set after the call above, because that call clears it.
        this.next = next;
    }

    public List<String> GetAnimationNames() {
        List<String> names = new ArrayList<>();
        for (JsonValue item : animations) names.add(item.name);
        return names;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        // An animation with no listed length counts as 1 second.
        if (next != null && time >= animations.getFloat(animation, 1)) SetAnimation(next, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
    }
}
