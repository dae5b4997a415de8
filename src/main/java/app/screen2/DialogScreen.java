/*
 * Dialog that shows the given text, ignores touches and hides itself two seconds after showing
 * finishes.
 */
package app.screen2;

import GameGDX.Screens.Screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public class DialogScreen extends Screen {
    public DialogScreen(String content) {
        super("Dialog");

        FindILabel("lb").SetText(content);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void OnShowDone() {
        Run(this::Hide, 2f);
    }
}
