/*
 * Wraps libGDX application services behind static calls. It provides three generic callback
 * interfaces, runs work on the render thread now or after a delay, and writes local files. Every
 * preference getter and setter opens the store named "game" anew, so they all read and write the
 * same store. Each setter flushes at once, so the value persists as soon as the call returns.
 */
package GameGDX;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Timer;

/**
 * The framework's callbacks, posting and delays on the game thread, and the saved preferences.
 */
public class GDX {
    public interface Runnable<T> {
        void Run(T value);
    }

    public interface Func<T> {
        T Run();
    }

    public interface Func1<R, A> {
        R Run(A value);
    }

    /** Runs on the game thread before the next frame. */
    public static void PostRunnable(java.lang.Runnable runnable) {
        Gdx.app.postRunnable(runnable);
    }

    public static void Delay(java.lang.Runnable runnable, float seconds) {
        // The task runs once, after the given seconds.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                runnable.run();
            }
        }, seconds);
    }

    public static void WriteToFile(String path, String data) {
        // The false argument replaces the file's contents rather than appending to them.
        Gdx.files.local(path).writeString(data, false);
    }

    private static Preferences Prefs() {
        return Gdx.app.getPreferences("game");
    }

    public static int GetPrefInteger(String key, int def) {
        return Prefs().getInteger(key, def);
    }

    public static long GetPrefLong(String key, long def) {
        return Prefs().getLong(key, def);
    }

    public static boolean GetPrefBoolean(String key, boolean def) {
        return Prefs().getBoolean(key, def);
    }

    public static String GetPrefString(String key, String def) {
        return Prefs().getString(key, def);
    }

    public static void SetPrefInteger(String key, int value) {
        // Flushing after every put means several sets in a row each write to storage separately.
        Prefs().putInteger(key, value).flush();
    }

    public static void SetPrefLong(String key, long value) {
        Prefs().putLong(key, value).flush();
    }

    public static void SetPrefBoolean(String key, boolean value) {
        Prefs().putBoolean(key, value).flush();
    }

    public static void SetPrefString(String key, String value) {
        Prefs().putString(key, value).flush();
    }
}
