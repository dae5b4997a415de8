package Extend.Box2d;

import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Casts a ray each frame from the actor's centre by (dx, dy) game units; the listeners of the
 * body it hits first hear OnRayCast with "data".
 */
public class IRayCast extends Component {
    private final JsonValue data;
    private IActor iActor;
    private final RayCast ray = new RayCast();

    public IRayCast(JsonValue data) {
        this.data = data;
    }

    @Override
    public void Init(IActor owner) {
        iActor = owner;
    }

    @Override
    public void Update(float delta) {
        Vector2 from = GBox2d.GameToPhysics(Scene.GetStagePosition(iActor.GetActor(), Align.center));
        // dx and dy are in game units: dx 200 reaches 2 m to the right.
        Vector2 to = new Vector2(data.getFloat("dx", 0), data.getFloat("dy", 0)).scl(1 / GBox2d.PPM).add(from);
        // A ray of no length is not cast; Box2D needs a ray with some length.
        if (from.epsilonEquals(to)) return;
        // Without the reset, last frame's hit would be kept, and its fraction would cut this ray
        // short.
        ResetRay(ray);
        GBox2d.world.rayCast(ray, from, to);
        // Only the nearest non-sensor fixture counts, and only if its body carries an IBody.
        if (ray.hit == null || !(ray.hit.getBody().getUserData() instanceof IBody)) return;
        for (IBody.IBodyListener listener : ((IBody) ray.hit.getBody().getUserData()).listeners)
            listener.OnRayCast(data.getString("data", ""));
    }

    public static void ResetRay(RayCast ray) {
        ray.Reset();
    }
}
