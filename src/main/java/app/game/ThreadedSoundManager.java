package app.game;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import h.a.a.s.a.b_2;
import h.a.a.s.a.x;
import h.a.a.t.a_2;

/**
 * Sends sound calls to a dedicated HandlerThread unless config.p is set.
 */
public class ThreadedSoundManager extends x {

    public final Handler soundHandler;
    public final HandlerThread soundThread;

    public ThreadedSoundManager(Context context, b_2 config) {
        super(context, config);

        // With config.p set, no thread is created and soundHandler stays null.
        if (!config.p) {
            soundThread = new HandlerThread("libGDX Sound Management");
            soundThread.start();
            soundHandler = new Handler(soundThread.getLooper());
        } else {
            soundThread = null;
            soundHandler = null;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // quit drops any messages still queued.
        if (soundThread != null) {
            soundThread.quit();
        }
    }

    @Override
    public h.a.a.r.b_2 j(a_2 handle) {
        h.a.a.r.b_2 s = super.j(handle);
        return new HandlerDispatchedSound(s, soundHandler);
    }
}
