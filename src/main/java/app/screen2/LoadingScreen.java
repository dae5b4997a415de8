/*
 * Loading screen whose setProgress passes its value directly to the progress bar child named
 * value, found once at construction.
 */
package app.screen2;

import GameGDX.Actors.ProgressBar;
import GameGDX.Screens.Screen;

public class LoadingScreen extends Screen {
    public ProgressBar progressBar;

    public LoadingScreen() {
        super("Loading");

        progressBar = (ProgressBar) FindActor("value");
    }

    public void setProgress(float value) {
        progressBar.SetValue(value);
    }
}
