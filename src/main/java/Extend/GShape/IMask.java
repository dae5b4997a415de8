/*
 * Switches a shape renderer to solid white fill, for drawing a mask's shape.
 */
package Extend.GShape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/** A mask's shape, drawn solid. */
public class IMask {
    public static void BeginFill(ShapeRenderer shape) {
        shape.set(ShapeRenderer.ShapeType.Filled);
        shape.setColor(Color.WHITE);
    }
}
