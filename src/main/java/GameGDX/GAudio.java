package GameGDX;

import com.badlogic.gdx.audio.Sound;

/** Plays the loaded sounds by name; a missing sound is skipped. */
public class GAudio {
    /**
     * The one shared player; the music it holds is kept across calls.
     */
    public static GAudio i = new GAudio();

    private Sound music;

    public void PlaySound(String name) {
        Sound sound = Assets.GetSound(name);
        if (sound != null) sound.play();
    }

    /** Plays the sound, stopping it first if it is still playing. */
    public void PlaySingleSound(String name) {
        PlaySingleSound(name, 1f);
    }

    public void PlaySingleSound(String name, float volume) {
        Sound sound = Assets.GetSound(name);
        if (sound == null) return;
        // Stopping first restarts the sound instead of layering a second copy over it.
        sound.stop();
        sound.play(volume);
    }

    /** Loops the sound as the music, in place of any before. */
    public void PlayMusic(String name) {
        // The old loop is stopped before the field loses it; nothing could stop it afterwards.
        StopMusic();
        music = Assets.GetSound(name);
        if (music != null) music.loop(0.5f);
    }

    public void StopMusic() {
        if (music != null) music.stop();
        music = null;
    }
}
