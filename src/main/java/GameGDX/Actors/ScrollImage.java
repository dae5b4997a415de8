/*
 * Draws a repeating texture across its bounds with its texture coordinates shifted by value, which
 * act advances by speed each second. A growing value shifts the image to the left.
 */
package GameGDX.Actors;

import GameGDX.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A repeating image slid sideways: its value is the offset in image widths, and speed moves it
 * each second.
 */
public class ScrollImage extends Actor {
    public float speed;
    private final Texture texture;
    private float value;

    public ScrollImage(String texture) {
        this.texture = Assets.GetTexture(texture);
        // Repeat wrap lets coordinates past 1 tile the image instead of stretching its edge.
        this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
    }

    public void SetValue(float value) {
        this.value = value;
    }

    public float GetValue() {
        return value;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        value += speed * delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // A width of 512 over a 256-wide texture gives repeat 2, so u runs from value to value + 2
        // and the image shows twice.
        float repeat = getWidth() / texture.getWidth();
        // v runs from 1 at the bottom to 0 at the top, which keeps the image upright.
        batch.draw(texture, getX(), getY(), getWidth(), getHeight(), value, 1, value + repeat, 0);
    }
}
