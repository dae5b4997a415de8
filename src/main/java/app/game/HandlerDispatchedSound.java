package app.game;

import GameGDX.GDX;

import android.os.Handler;

import h.a.a.r.b_2;

/**
 * Queues each sound call on the handler's thread in posting order. Methods that return an id
 * return 0, because the real call has not run yet.
 */
public class HandlerDispatchedSound implements b_2 {
    public final b_2 delegate;
    public final Handler handler;

    public HandlerDispatchedSound(b_2 delegate, Handler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }
    private void setLoopNow(float loop) {
        delegate.o(loop);
    }

    @Override
    public long o(final float loop) {
        handler.post(() -> setLoopNow(loop));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    private void setPositionNow(final long soundId, final float pan, final float volume) {
        delegate.p(soundId, pan, volume);
    }
    @Override
    public void p(final long soundId, final float pan, final float volume) {
        handler.post(() -> setPositionNow(soundId, pan, volume));
    }

    private void stopNow(long soundId) {
        delegate.q(soundId);
    }

    @Override
    public void q(final long soundId) {
        handler.post(() -> stopNow(soundId));
    }

    private void playNow(float volume, float pitch, float pan) {
        delegate.M(volume, pitch, pan);
    }
    @Override
    public long M(final float volume, final float pitch, final float pan) {
        handler.post(() -> playNow(volume, pitch, pan));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    private void setVolumeNow(float soundId, float volume, float pitch) {
        delegate.W(soundId, volume, pitch);
    }
    @Override
    public long W(final float soundId, final float volume, final float pitch) {
        handler.post(() -> setVolumeNow(soundId, volume, pitch));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    private void runWithResult(GDX.Runnable<Long> runnable, float arg1, float arg2) {
        // The middle argument is fixed at 1f.
        long result = delegate.W(arg1, 1f, arg2);
        runnable.Run(result);
    }

    /**
     * Gets the real id: W runs on the handler thread and runnable receives its result there, not
     * on the caller's thread.
     */
    public void postWithCallback(GDX.Runnable<Long> runnable, float arg1, float arg2) {
        handler.post(() -> runWithResult(runnable, arg1, arg2));
    }

    /**
     * Runs at once on the caller's thread, so it can overtake calls still queued on the handler.
     */
    @Override
    public void dispose() {
        delegate.dispose();
    }

    /**
     * Runs at once on the caller's thread, ahead of queued calls.
     */
    @Override
    public void stop() {
        delegate.stop();
    }
}
