package GameGDX.AssetLoading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The packages of the game: each a name, its folder under the assets and the files in it. */
public class GameData {
    /**
     * Kept in the order the packages were listed.
     */
    public LinkedHashMap<String, Package> packages = new LinkedHashMap<>();

    public static class Package {
        public String folder;
        public ArrayList<String> files = new ArrayList<>();
    }

    public void LoadPackage(String name, String folder) {
        Package item = new Package();
        item.folder = folder;
        List(Gdx.files.internal(folder), item.files);
        // A second package under the same name replaces the first.
        packages.put(name, item);
    }

    private static void List(FileHandle folder, ArrayList<String> files) {
        for (FileHandle file : folder.list()) {
            // Subfolders are listed too, each file by its full internal path.
            if (file.isDirectory()) List(file, files);
            else files.add(file.path());
        }
    }
}
