/*
 * NewActor builds a centred, packed label from the data. BaseText looks the data text up in
 * Language on each call, so RefreshText and ReplaceText always start from the data, not from the
 * text shown.
 */
package GameGDX.GUIData;

import GameGDX.Assets;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Language;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import ui.widget.CounterLabel;

/**
 * A text, on the image "texture" if given. Data text beginning with "@" is a language key;
 * ReplaceText fills the data text's placeholder.
 */
public class ILabel extends IActor {
    public ILabel(JsonValue data, IGroup parent) {
        super(data, parent);
    }

    @Override
    protected Actor NewActor() {
        Label.LabelStyle style = new Label.LabelStyle(Assets.GetFont(), Color.WHITE);
        if (data.has("texture")) style.background = new TextureRegionDrawable(Assets.GetTexture(data.getString("texture")));
        // The "counter" type gives a CounterLabel, which can read the shown text back as a number;
        // any other type gives a plain Label.
        Label label = data.getString("type").equals("counter") ? new CounterLabel(BaseText(), style) : new Label(BaseText(), style);
        label.setFontScale(data.getFloat("fontScale", 1));
        label.setAlignment(Align.center);
        // pack sizes the label to its text at the current font scale, so the scale must be set
        // first.
        label.pack();
        return label;
    }

    /** The data's text, in the current language. */
    public String BaseText() {
        String text = data.getString("text", "");
        return text.startsWith("@") ? Language.GetContent(text.substring(1)) : text;
    }

    public void RefreshText() {
        // Only a data text keyed with "@" is set again; otherwise the shown text stays as it is.
        if (data.getString("text", "").startsWith("@")) SetText(BaseText());
    }

    public void SetText(Object text) {
        this.<Label>GetActor().setText(String.valueOf(text));
    }

    public void ReplaceText(Object value) {
        ReplaceText(String.valueOf(value), "%");
    }

    public void ReplaceText(String value, String placeholder) {
        // Example: data text "Level %" with value 3 shows "Level 3". Calling it again does not
        // stack replacements, since each call starts from BaseText.
        SetText(BaseText().replace(placeholder, value));
    }
}
