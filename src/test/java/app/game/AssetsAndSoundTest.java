/*
 * Checks two pieces that GameTest's launch puts in place. The Texture loader ZenAssetLoader must
 * read a PNG whether or not the file starts with the "zen" marker, and must keep the loader
 * parameters. HandlerDispatchedSound must pass each Sound call to a handler, so that every call
 * runs on the sound thread in the order made.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GameGDX.Assets;

import app.GameTest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AssetsAndSoundTest extends GameTest {
    @Test
    public void pngsLoadWithOrWithoutTheZenMarker() {
        assertTrue(Assets.GetManager().getLoader(Texture.class) instanceof ZenAssetLoader);
        // A real image 8 pixels wide from the internal assets is copied to one plain file and to
        // one that starts with the three bytes of "zen".
        byte[] png = Gdx.files.internal("default/images/coin.png").readBytes();
        Gdx.files.local("plain.png").writeBytes(png, false);
        Gdx.files.local("marked.png").writeBytes("zen".getBytes(), false);
        Gdx.files.local("marked.png").writeBytes(png, true);
        // A separate AssetManager that resolves local files loads the two test files without
        // touching the game's own manager.
        AssetManager manager = new AssetManager(new LocalFileHandleResolver());
        manager.setLoader(Texture.class, new ZenAssetLoader(manager.getFileHandleResolver()));
        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.wrapU = Texture.TextureWrap.Repeat;
        manager.load("plain.png", Texture.class);
        manager.finishLoading();
        // The marked file is loaded with a parameter so the test can check that filter and wrap
        // settings survive the marker handling.
        manager.load("marked.png", Texture.class, parameter);
        manager.finishLoading();
        assertEquals(8, manager.get("plain.png", Texture.class).getWidth());
        Texture marked = manager.get("marked.png", Texture.class);
        assertEquals(8, marked.getWidth());
        assertEquals(Texture.TextureFilter.Linear, marked.getMinFilter());
        assertEquals(Texture.TextureWrap.Repeat, marked.getUWrap());
    }

    @Test
    public void soundCallsRunOnTheSoundThreadInTheirOrder() throws InterruptedException {
        assertTrue(Assets.GetSound("click") instanceof HandlerDispatchedSound);
        List<String> calls = new ArrayList<>();
        // The proxy records each method name with the thread that ran it. Returning 1 for methods
        // typed long gives play and loop an id; null covers the void methods.
        Sound recorder = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
            calls.add(method.getName() + "@" + Thread.currentThread().getName());
            return method.getReturnType() == long.class ? 1L : null;
        });
        ThreadedSoundManager audio = (ThreadedSoundManager) Gdx.audio;
        HandlerDispatchedSound sound = new HandlerDispatchedSound(recorder, audio.soundHandler);
        sound.play(1, 1, 0);
        sound.loop(0.5f);
        sound.setPan(1, 0, 1);
        sound.stop(1);
        sound.pause();
        CountDownLatch done = new CountDownLatch(1);
        // An Android Handler runs posted work in order, so the latch counts down after the five
        // sound calls queued ahead of it.
        audio.soundHandler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        String thread = "@libGDX Sound Management";
        assertEquals(List.of("play" + thread, "loop" + thread, "setPan" + thread, "stop" + thread, "pause" + thread), calls);
    }
}
