package app.game;

import h.a.a.z.t0;

/**
 * Timed retry that moves to the UI thread before reloading the same slot.
 */
public class RetryLoadTask extends t0.a_2 {

    public final InterstitialLoadCallback loadCallback;

    public RetryLoadTask(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.slot.mediator().activity.runOnUiThread(new RetryLoadRunnable(this));
    }
}
