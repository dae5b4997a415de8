package Extend.Box2d;

import com.badlogic.gdx.utils.JsonValue;

import java.util.List;

/** A body to stand on that may move; it never crushes the player. */
public class IPlatform extends IBody {
    public IPlatform(JsonValue data) {
        super(data);
    }

    /** Adds a listener to each platform. */
    public static void AddListeners(List<IPlatform> platforms) {
        // The added listener's calls all do nothing.
        for (IPlatform platform : platforms) platform.AddListener(new IBodyListener());
    }
}
