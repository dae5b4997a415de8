package ui.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A label showing a whole number. */
public class CounterLabel extends Label {
    public CounterLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /** The number shown; 0 when the text is not a number. */
    public int getValue() {
        try {
            // Whitespace is trimmed; values beyond int range also give 0, as parseInt throws.
            return Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }
}
