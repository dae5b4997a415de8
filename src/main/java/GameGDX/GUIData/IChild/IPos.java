package GameGDX.GUIData.IChild;

import com.badlogic.gdx.math.Vector2;

/**
 * Where an actor is built: its centre, in its parent's space (Local) or in the stage's (Global).
 */
public class IPos {
    public enum Type {
        Local, Global
    }

    public Type type = Type.Local;
    private float x, y;

    public IPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float GetX() {
        return x;
    }

    public float GetY() {
        return y;
    }

    /**
     * Copies the vector's components, so later changes to that vector do not move this position.
     */
    public void Set(Vector2 pos) {
        x = pos.x;
        y = pos.y;
    }
}
