/*
 * Replaces libGDX's default Android audio so that each Sound from newSound is a
 * HandlerDispatchedSound whose calls run on one background HandlerThread. The thread starts in the
 * constructor, and dispose quits it after the parent has released its audio.
 */
package app.game;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultAndroidAudio;
import com.badlogic.gdx.files.FileHandle;

/**
 * Sends sound calls to a dedicated HandlerThread unless config.disableAudio is set.
 */
public class ThreadedSoundManager extends DefaultAndroidAudio {

    public final Handler soundHandler;
    public final HandlerThread soundThread;

    public ThreadedSoundManager(Context context, AndroidApplicationConfiguration config) {
        super(context, config);

        // With config.disableAudio set, no thread is created and soundHandler stays null.
        if (!config.disableAudio) {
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
        if (soundThread != null) {
            // quit stops the looper at once; sound calls still queued are not run.
            soundThread.quit();
        }
    }

    @Override
    public Sound newSound(FileHandle handle) {
        Sound s = super.newSound(handle);
        // All sounds share the single soundHandler, so calls from every sound run one at a time,
        // in posting order.
        return new HandlerDispatchedSound(s, soundHandler);
    }
}
