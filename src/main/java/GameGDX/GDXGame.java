package GameGDX;

import GameGDX.AssetLoading.GameData;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game's application: it makes the scene and the assets, then hands over to DoneLoading, and
 * draws the scene each frame.
 */
public class GDXGame implements ApplicationListener {
    public static final String dataFile = "gameData.json";

    public Assets assets;
    public Scene scene;
    /** Set while the player is away watching an ad. */
    public boolean isResumeFromAds;

    @Override
    public void create() {
        scene = NewScene();
        assets = NewAssets();
        // DoneLoading is empty here; it runs once, after both the scene and the assets exist.
        DoneLoading();
    }

    public void DoneLoading() {
    }

    /** The game's packages, written to the file. */
    public GameData LoadPackages(String file) {
        GameData data = new GameData();
        GDX.WriteToFile(file, Json.ToJsonData(data));
        return data;
    }

    /** The packages as last written, or listed anew. */
    public GameData GetGameData(boolean saved) {
        // The saved file is read only when asked for and when it exists; otherwise the list is
        // made anew and overwrites the file.
        if (saved && Gdx.files.local(dataFile).exists())
            return new com.badlogic.gdx.utils.Json().fromJson(GameData.class, Gdx.files.local(dataFile));
        return LoadPackages(dataFile);
    }

    public Assets NewAssets() {
        return new Assets();
    }

    public Scene NewScene() {
        return new Scene(1280, 720, new SpriteBatch());
    }

    @Override
    public void resize(int width, int height) {
        scene.Resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The frame time is capped at 1/30 s, so after a stall the scene steps at most about 33 ms
        // at once.
        scene.Render(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        isResumeFromAds = false;
    }

    @Override
    public void dispose() {
    }
}
