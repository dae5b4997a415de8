/*
 * Builds a node's actor from its data: NewActor reads "texture" and "type" to pick the widget, and
 * SetTexture later swaps the drawable on the built Image.
 */
package GameGDX.GUIData;

import GameGDX.Actors.ProgressBar;
import GameGDX.Actors.ScrollImage;
import GameGDX.Assets;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.JsonValue;

/** An image, a progress bar or a scrolling image, by the data's type. */
public class IImage extends IActor {
    public IImage(JsonValue data, IGroup parent) {
        super(data, parent);
    }

    @Override
    protected Actor NewActor() {
        String texture = data.getString("texture", "");
        // Any type other than "progress" or "scroll" gets the default, a plain Image of the
        // texture.
        switch (data.getString("type")) {
            case "progress": return new ProgressBar(texture, data.getString("bg", ""));
            case "scroll": return new ScrollImage(texture);
            default: return new Image(Assets.GetTexture(texture));
        }
    }

    public void SetTexture(String name) {
        // Casts the built actor to Image and wraps the asset's texture in a new
        // TextureRegionDrawable.
        this.<Image>GetActor().setDrawable(new TextureRegionDrawable(Assets.GetTexture(name)));
    }
}
