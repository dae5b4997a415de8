/*
 * Wraps a libGDX Sound so that most playback calls run later on the thread behind handler, in the
 * order they were posted, rather than on the caller's thread. Because the work is deferred, play
 * and loop return 0 instead of a real sound id; postWithCallback is how a caller receives the
 * actual id. dispose and the no-argument stop call the delegate directly on the caller's thread.
 */
package app.game;

import GameGDX.GDX;

import android.os.Handler;

import com.badlogic.gdx.audio.Sound;

public class HandlerDispatchedSound implements Sound {
    /**
     * Touched from the handler thread, except by dispose and the no-argument stop.
     */
    public final Sound delegate;
    public final Handler handler;

    public HandlerDispatchedSound(Sound delegate, Handler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }
    private void loopNow(float volume) {
        delegate.loop(volume);
    }

    @Override
    public long loop(final float volume) {
        handler.post(() -> loopNow(volume));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    private void setPanNow(final long soundId, final float pan, final float volume) {
        delegate.setPan(soundId, pan, volume);
    }
    @Override
    public void setPan(final long soundId, final float pan, final float volume) {
        handler.post(() -> setPanNow(soundId, pan, volume));
    }

    private void stopNow(long soundId) {
        delegate.stop(soundId);
    }

    @Override
    public void stop(final long soundId) {
        handler.post(() -> stopNow(soundId));
    }

    private void playNow(float volume, float pitch, float pan) {
        delegate.play(volume, pitch, pan);
    }
    @Override
    public long play(final float volume, final float pitch, final float pan) {
        handler.post(() -> playNow(volume, pitch, pan));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    private void loopNow(float volume, float pitch, float pan) {
        delegate.loop(volume, pitch, pan);
    }
    @Override
    public long loop(final float volume, final float pitch, final float pan) {
        handler.post(() -> loopNow(volume, pitch, pan));

        // Runs later on the handler thread, so no id is available here.
        return 0;
    }

    /**
     * Can read the id straight from the delegate because it already runs on the handler thread.
     */
    private void runWithResult(GDX.Runnable<Long> runnable, float volume, float pan) {
        // The pitch is fixed at 1f.
        long result = delegate.loop(volume, 1f, pan);
        runnable.Run(result);
    }

    /**
     * Gets the real id: loop runs on the handler thread and runnable receives its result there, not
     * on the caller's thread.
     */
    public void postWithCallback(GDX.Runnable<Long> runnable, float volume, float pan) {
        // Callers should use this id, not the 0 returned by play or loop, for setPan, stop and the
        // other per-id calls.
        handler.post(() -> runWithResult(runnable, volume, pan));
    }

    @Override
    public void dispose() {
        // Runs at once instead of being queued, so it can overtake calls still waiting on the
        // handler thread.
        delegate.dispose();
    }

    @Override
    public void stop() {
        // Also runs immediately: a play posted earlier but not yet run will still start after this
        // stop.
        delegate.stop();
    }

    @Override
    public long play() {
        // Returns 0 for the same reason as the other play and loop overloads.
        handler.post(() -> delegate.play());
        return 0;
    }

    @Override
    public long play(final float volume) {
        handler.post(() -> delegate.play(volume));
        return 0;
    }

    @Override
    public long loop() {
        handler.post(() -> delegate.loop());
        return 0;
    }

    @Override
    public void pause() {
        handler.post(() -> delegate.pause());
    }

    @Override
    public void resume() {
        handler.post(() -> delegate.resume());
    }

    @Override
    public void pause(final long soundId) {
        handler.post(() -> delegate.pause(soundId));
    }

    @Override
    public void resume(final long soundId) {
        handler.post(() -> delegate.resume(soundId));
    }

    @Override
    public void setLooping(final long soundId, final boolean looping) {
        handler.post(() -> delegate.setLooping(soundId, looping));
    }

    @Override
    public void setPitch(final long soundId, final float pitch) {
        handler.post(() -> delegate.setPitch(soundId, pitch));
    }

    @Override
    public void setVolume(final long soundId, final float volume) {
        handler.post(() -> delegate.setVolume(soundId, volume));
    }
}
