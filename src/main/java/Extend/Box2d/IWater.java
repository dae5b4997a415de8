/*
 * Tracks which fixtures touch the water through its own contact listener and, each body update,
 * reports every tracked fixture's depth to the registered events. Depth is the water's top minus
 * the other body's position y, in metres, so it grows as a body sinks and is negative above the
 * top.
 */
package Extend.Box2d;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Water: each frame it tells its events how deep, in metres below its top, the centre of each
 * body in it is.
 */
public class IWater extends IBody {
    public interface WaterEvent {
        void Run(Fixture fixture, float depth);
    }

    private final HashSet<Fixture> inside = new HashSet<>();
    private final List<WaterEvent> events = new ArrayList<>();

    public IWater(JsonValue data) {
        super(data);
        AddListener(new IBodyListener() {
            @Override
            public void BeginContact() {
                // fixtureB is the other body's fixture, since GBox2d tells each side with itself
                // as A.
                inside.add(fixtureB);
            }

            @Override
            public void EndContact() {
                inside.remove(fixtureB);
            }

            @Override
            public void Update(float delta) {
                // With h 200 game units and the water body at y 3, top is 3 + 200 / 2 / 100 = 4
                // metres.
                float top = body.getPosition().y + data.getFloat("h", iActor.GetActor().getHeight()) / 2 / GBox2d.PPM;
                // Iterating copies lets an event add or clear events without disturbing the loops.
                for (Fixture fixture : new ArrayList<>(inside))
                    for (WaterEvent event : new ArrayList<>(events)) event.Run(fixture, top - fixture.getBody().getPosition().y);
            }
        });
    }

    public void AddEvent(WaterEvent event) {
        events.add(event);
    }

    public void ClearEvent() {
        events.clear();
    }

    /** Forgets the bodies in the water. */
    public static void ClearWaterBodies(HashSet<Fixture> waterBodies) {
        waterBodies.clear();
    }
}
