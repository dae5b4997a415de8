package GameGDX;

import GameGDX.AssetLoading.GameData;
import GameGDX.GUIData.GUIData;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and unloads the game's packages: their images (png), sounds (wav, ogg, mp3) and data
 * (json; those under gui/ are layouts). Assets go by their file name without folder and
 * extension; a package loaded later stands over an earlier one.
 */
public class Assets {
    /**
     * The most recently made Assets; all the static methods use it.
     */
    public static Assets i;

    protected final AssetManager manager = new AssetManager();
    protected GameData data;
    /**
     * Package name to (file name to path), in load order, which Find relies on.
     */
    protected final LinkedHashMap<String, Map<String, String>> loaded = new LinkedHashMap<>();
    protected final Map<String, JsonValue> json = new HashMap<>();
    private Texture white;
    private BitmapFont font;

    public Assets() {
        i = this;
    }

    public void SetData(GameData data) {
        this.data = data;
    }

    public static AssetManager GetManager() {
        return i.manager;
    }

    public static void LoadPackages(Runnable onDone, String... names) {
        LoadPackagesSync(null, onDone, names);
    }

    /** Loads the packages now, telling the progress from 0 to 1 as it goes. */
    public static void LoadPackagesSync(GDX.Runnable<Float> onProgress, Runnable onDone, String... names) {
        List<String> added = new ArrayList<>();
        // Packages already loaded are skipped.
        for (String name : names) if (!i.loaded.containsKey(name)) added.add(name);
        for (String name : added) i.Queue(name);
        if (onProgress != null) onProgress.Run(0f);
        while (!i.manager.update()) if (onProgress != null) onProgress.Run(i.manager.getProgress());
        if (onProgress != null) onProgress.Run(1f);
        // Registered only once loading is done, so every registered name can be fetched.
        for (String name : added) i.Register(name);
        if (onDone != null) onDone.run();
    }

    public static void UnloadPackages(String... names) {
        for (String name : names) {
            // Names not loaded are skipped.
            Map<String, String> files = i.loaded.remove(name);
            if (files == null) continue;
            // json files are listed too but never loaded by the manager, hence the check.
            for (String path : files.values()) if (i.manager.isLoaded(path)) i.manager.unload(path);
            GUIData.i.RemovePackage(name);
        }
    }

    protected void Queue(String name) {
        for (String path : data.packages.get(name).files) {
            // Only images and sounds go through the manager; json is read in Register.
            if (path.endsWith(".png")) manager.load(path, Texture.class);
            if (path.endsWith(".wav") || path.endsWith(".ogg") || path.endsWith(".mp3")) manager.load(path, Sound.class);
        }
    }

    protected void Register(String name) {
        GameData.Package item = data.packages.get(name);
        Map<String, String> files = new HashMap<>();
        Map<String, JsonValue> layouts = new HashMap<>();
        for (String path : item.files) {
            FileHandle file = Gdx.files.internal(path);
            // Two files of one name in a package: the later one listed wins.
            files.put(file.nameWithoutExtension(), path);
            if (!path.endsWith(".json")) continue;
            JsonValue value = new JsonReader().parse(file);
            // Folder "pack/" and path "pack/level/a.json" give the key "level/a".
            String key = path.substring(item.folder.length(), path.length() - 5);
            // Layouts go by bare file name, other data by its path in the package.
            if (key.startsWith("gui/")) layouts.put(file.nameWithoutExtension(), value);
            else json.put(key, value);
        }
        loaded.put(name, files);
        GUIData.i.AddPackage(name, layouts);
    }

    /** The path of the named file in the latest package that has it. */
    protected String Find(String name) {
        List<Map<String, String>> list = new ArrayList<>(loaded.values());
        // Searches from the latest package back, so later packages stand over earlier ones.
        for (int k = list.size() - 1; k >= 0; k--) if (list.get(k).containsKey(name)) return list.get(k).get(name);
        return null;
    }

    /** A loaded image; "white" is one white pixel. */
    public static Texture GetTexture(String name) {
        if (name.equals("white")) {
            // Made once, on first use.
            if (i.white == null) {
                Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
                pixmap.setColor(1, 1, 1, 1);
                pixmap.fill();
                i.white = new Texture(pixmap);
            }
            return i.white;
        }
        return i.manager.get(i.Find(name), Texture.class);
    }

    /** A loaded sound, or null if there is none of that name. */
    public static Sound GetSound(String name) {
        String path = i.Find(name);
        return path == null ? null : i.manager.get(path, Sound.class);
    }

    /** Data by its path in its package, without ".json". */
    public static JsonValue GetJson(String key) {
        return i.json.get(key);
    }

    public static BitmapFont GetFont() {
        // The libGDX default font, made once on first use.
        if (i.font == null) i.font = new BitmapFont();
        return i.font;
    }
}
