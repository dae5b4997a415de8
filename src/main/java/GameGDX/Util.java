/*
 * The distance between two points, through Vector2.dst.
 */
package GameGDX;

import com.badlogic.gdx.math.Vector2;

public class Util {
    public static float GetDistance(Vector2 a, Vector2 b) {
        return a.dst(b);
    }
}
