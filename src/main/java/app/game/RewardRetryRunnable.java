/*
 * Reloads the rewarded slot, using the waterfall callback held by its task's load callback.
 */
package app.game;

public class RewardRetryRunnable implements Runnable {
    public final RewardRetryTask task;

    public RewardRetryRunnable(RewardRetryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loadCallback.slot.load(task.loadCallback.callback);
    }
}
