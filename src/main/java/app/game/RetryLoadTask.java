/*
 * Timer task that hands an interstitial reload to the activity's UI thread through
 * RetryLoadRunnable, rather than loading on the thread the Timer runs it on.
 */
package app.game;

import com.badlogic.gdx.utils.Timer;

public class RetryLoadTask extends Timer.Task {

    public final InterstitialLoadCallback loadCallback;

    public RetryLoadTask(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.slot.mediator().activity.runOnUiThread(new RetryLoadRunnable(this));
    }
}
