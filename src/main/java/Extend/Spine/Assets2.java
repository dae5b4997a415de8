package Extend.Spine;

import GameGDX.Assets;

import com.badlogic.gdx.utils.JsonValue;

/** Assets with skeletons: the data under spine/ in a package, by the skeleton's name. */
public class Assets2 extends Assets {
    public static JsonValue GetSkeleton(String name) {
        // The key is the file's path in its package without ".json", as Assets.Register builds it.
        return GetJson("spine/" + name);
    }
}
