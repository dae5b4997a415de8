package Extend.Box2d;

import com.badlogic.gdx.utils.JsonValue;

/** A belt: what lies on it is carried along at speed, metres a second, rightward when positive. */
public class IConveyor extends IBody {
    public float speed;

    public IConveyor(JsonValue data) {
        super(data);
        AddListener(new IBodyListener() {
            @Override
            public void PreSolve(com.badlogic.gdx.physics.box2d.Manifold manifold) {
                // Tangent speed is given in terms of the contact's fixture A, so the sign turns
                // over when this belt is the contact's fixture B.
                contact.setTangentSpeed(fixtureA == contact.getFixtureA() ? -speed : speed);
            }
        });
    }
}
