package app.game;

import h.a.a.z.t0;

/**
 * Timed retry that moves to the UI thread before reloading the same slot.
 */
public class RewardRetryTask extends t0.a_2 {

    public final RewardLoadCallback loadCallback;

    public RewardRetryTask(RewardLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.slot.mediator().activity.runOnUiThread(new RewardRetryRunnable(this));
    }
}
