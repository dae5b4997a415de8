package Extend.Box2d;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A body made from its actor and data: "body" (StaticBody, KinematicBody, DynamicBody), "shape"
 * (box or circle, sized as the actor or by w, h, r), x and y offsets, density, friction,
 * restitution, sensor, fixedRotation, gravityScale, group (negative: never touches its group),
 * category, and contact (category: the actor's action to run when a body of that category
 * touches it). A dynamic body moves its actor; other bodies, and any with "follow", go where the
 * actor is.
 */
public class IBody extends Component {
    public String category;
    public BodyDef.BodyType type;
    protected final JsonValue data;
    protected IActor iActor;
    /**
     * Package-visible so GBox2d.Clear can null it; null once the body is destroyed.
     */
    Body body;
    protected final List<IBodyListener> listeners = new ArrayList<>();

    public IBody(JsonValue data) {
        this.data = data;
        category = data.getString("category", "");
        // The name must match a BodyType constant exactly, or valueOf throws.
        type = BodyDef.BodyType.valueOf(data.getString("body", "StaticBody"));
    }

    @Override
    public void Init(IActor owner) {
        iActor = owner;
        Actor actor = owner.GetActor();
        BodyDef def = new BodyDef();
        def.type = type;
        // The body starts at the actor's centre on the stage, in metres.
        def.position.set(GBox2d.GameToPhysics(Scene.GetStagePosition(actor, Align.center)));
        // The actor turns in degrees, Box2D in radians.
        def.angle = actor.getRotation() * MathUtils.degreesToRadians;
        def.fixedRotation = data.getBoolean("fixedRotation", false);
        def.gravityScale = data.getFloat("gravityScale", 1);
        // A body set where its actor is must stay awake, or its contacts would stop being updated.
        def.allowSleep = type == BodyDef.BodyType.DynamicBody && !data.getBoolean("follow", false);
        body = GBox2d.world.createBody(def);
        // The user data lets GBox2d hand contacts, and IRayCast its hits, to this IBody's
        // listeners.
        body.setUserData(this);

        FixtureDef fixture = new FixtureDef();
        // Offsets are given in game units: x 50 gives 0.5 m.
        Vector2 offset = new Vector2(data.getFloat("x", 0), data.getFloat("y", 0)).scl(1 / GBox2d.PPM);
        Shape shape;
        if (data.getString("shape", "box").equals("circle")) {
            CircleShape circle = new CircleShape();
            // The default radius is half the shorter side: an 80 by 60 actor gives 30, that is 0.3
            // m.
            circle.setRadius(data.getFloat("r", Math.min(actor.getWidth(), actor.getHeight()) / 2) / GBox2d.PPM);
            circle.setPosition(offset);
            shape = circle;
        } else {
            PolygonShape box = new PolygonShape();
            // setAsBox takes half sizes: a width of 200 gives a half width of 1 m.
            box.setAsBox(data.getFloat("w", actor.getWidth()) / 2 / GBox2d.PPM, data.getFloat("h", actor.getHeight()) / 2 / GBox2d.PPM, offset, 0);
            shape = box;
        }
        fixture.shape = shape;
        fixture.density = data.getFloat("density", 1);
        fixture.friction = data.getFloat("friction", 0.5f);
        fixture.restitution = data.getFloat("restitution", 0);
        fixture.isSensor = data.getBoolean("sensor", false);
        fixture.filter.groupIndex = (short) data.getInt("group", 0);
        body.createFixture(fixture);
        // The fixture holds its own copy of the shape, so this one can be freed.
        shape.dispose();
        JsonValue contacts = data.get("contact");
        if (contacts != null)
            AddListener(new IBodyListener() {
                @Override
                public void BeginContact() {
                    // The other body's category picks the action; a category with no entry runs
                    // nothing.
                    String action = contacts.getString(iBodyB.category, null);
                    // Posted rather than run here, inside the contact callback.
                    if (action != null) GDX.PostRunnable(() -> iActor.RunAction(action));
                }
            });
    }

    /** Keeps body and actor together, then updates the listeners. */
    @Override
    public void Update(float delta) {
        // After Remove or GBox2d.Clear there is no body to follow.
        if (body == null) return;
        Actor actor = iActor.GetActor();
        if (type == BodyDef.BodyType.DynamicBody && !data.getBoolean("follow", false)) {
            // The body's centre, in game units, is put into the actor's parent's coordinates.
            Vector2 pos = Scene.StageToParent(actor, GBox2d.PhysicsToGame(body.getPosition()));
            actor.setPosition(pos.x, pos.y, Align.center);
            actor.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        } else {
            // A body with fixed rotation is held at angle 0.
            float angle = body.isFixedRotation() ? 0 : actor.getRotation() * MathUtils.degreesToRadians;
            body.setTransform(GBox2d.GameToPhysics(Scene.GetStagePosition(actor, Align.center)), angle);
            // setTransform moves it without touching its speed; zeroing the speed keeps gravity
            // from building it up frame after frame.
            if (type == BodyDef.BodyType.DynamicBody) body.setLinearVelocity(0, 0);
        }
        // A copy, so a listener may add listeners while being updated.
        for (IBodyListener listener : new ArrayList<>(listeners)) listener.Update(delta);
    }

    @Override
    public void Remove() {
        // GBox2d.Destroy may only queue the body, but this IBody lets go of it either way.
        if (body != null) GBox2d.Destroy(body);
        body = null;
    }

    /**
     * The fields set here hold for the call that follows; the next contact overwrites them.
     */
    void Tell(Contact contact, Fixture fixtureA, IBody other, Fixture fixtureB, GDX.Runnable<IBodyListener> call) {
        for (IBodyListener listener : new ArrayList<>(listeners)) {
            listener.contact = contact;
            listener.fixtureA = fixtureA;
            listener.iBodyB = other;
            listener.fixtureB = fixtureB;
            call.Run(listener);
        }
    }

    public Body GetBody() {
        return body;
    }

    public IActor GetIActor() {
        return iActor;
    }

    public Actor GetActor() {
        return iActor.GetActor();
    }

    public void AddListener(IBodyListener listener) {
        listeners.add(listener);
    }

    /** Wakes the body. */
    public static void Wake(Body body) {
        body.setAwake(true);
    }

    /** Enables each contact again. */
    public static void EnableContacts(List<Contact> contacts) {
        for (Contact contact : contacts) contact.setEnabled(true);
    }

    /**
     * Hears of the body's contacts, the other body being B, and is updated with the body.
     */
    public static class IBodyListener {
        public IBody iBodyB;
        public Fixture fixtureA, fixtureB;
        public Contact contact;

        public void BeginContact() {
        }

        public void EndContact() {
        }

        public void PreSolve(Manifold manifold) {
        }

        public void PostSolve(ContactImpulse impulse) {
        }

        public void Update(float delta) {
        }

        public void OnRayCast(String data) {
        }

        /**
         * From this body's centre to the contact point, in metres; to the other body's centre
         * when the contact has no point.
         */
        public Vector2 GetDirect() {
            Vector2 from = fixtureA.getBody().getWorldCenter();
            if (contact.getWorldManifold().getNumberOfContactPoints() > 0)
                return new Vector2(contact.getWorldManifold().getPoints()[0]).sub(from);
            return new Vector2(fixtureB.getBody().getWorldCenter()).sub(from);
        }
    }
}
