/*
 * Timer task that hands a rewarded reload to the activity's UI thread through RewardRetryRunnable.
 */
package app.game;

import com.badlogic.gdx.utils.Timer;

public class RewardRetryTask extends Timer.Task {

    public final RewardLoadCallback loadCallback;

    public RewardRetryTask(RewardLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void run() {
        loadCallback.slot.mediator().activity.runOnUiThread(new RewardRetryRunnable(this));
    }
}
