/*
 * Draws an optional background stretched to its bounds and, over it, the fill image stretched to
 * the bar's width times its value. An empty background name means no background.
 */
package GameGDX.Actors;

import GameGDX.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A bar filled from the left by its value, 0 to 1, over an optional background. */
public class ProgressBar extends Actor {
    private final Texture fill, background;
    private float value;

    public ProgressBar(String fill, String background) {
        this.fill = Assets.GetTexture(fill);
        this.background = background.isEmpty() ? null : Assets.GetTexture(background);
    }

    public void SetValue(float value) {
        // Clamping keeps the fill inside the bar: 1.5 stores 1 and -0.2 stores 0.
        this.value = Math.max(0, Math.min(1, value));
    }

    public float GetValue() {
        return value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        if (background != null) batch.draw(background, getX(), getY(), getWidth(), getHeight());
        // With width 300 and value 0.4 the fill is 120 wide; the texture is squeezed, not cropped.
        batch.draw(fill, getX(), getY(), getWidth() * value, getHeight());
    }
}
