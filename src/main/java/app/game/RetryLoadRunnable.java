/*
 * Reloads the slot, using the waterfall callback held by its task's load callback.
 */
package app.game;

public class RetryLoadRunnable implements Runnable {
    public final RetryLoadTask task;

    public RetryLoadRunnable(RetryLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loadCallback.slot.load(task.loadCallback.callback);
    }
}
