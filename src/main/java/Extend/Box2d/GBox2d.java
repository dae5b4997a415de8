/*
 * Owns one static Box2D world shared by every body and joint, steps it each time this actor acts,
 * and routes contact callbacks to the IBody stored as each body's user data. Each contact is told
 * twice, once from each side, so every listener sees its own body as A and the other as B. Destroy
 * holds back any body removed while the world is locked in a pending list, which act empties right
 * after the step. Before each removal it runs the registered destroy events. Making an instance
 * installs the contact listener, so one must exist before contacts are reported.
 */
package Extend.Box2d;

import GameGDX.GDX;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The physics world, stepped as this actor acts. A metre is PPM game units. Contacts go to the
 * listeners of the bodies' IBody, each seeing the other body as B. Bodies destroyed during a step
 * go after it.
 */
public class GBox2d extends Actor {
    public static final float PPM = 100;
    /**
     * Gravity points down at 10 metres per second squared, and true lets resting bodies sleep.
     */
    public static World world = new World(new Vector2(0, -10), true);
    /**
     * LinkedHashMap runs the events in the order they were added; adding under an existing key
     * replaces that event.
     */
    private static final Map<String, GDX.Runnable<Body>> destroyEvents = new LinkedHashMap<>();
    private static final List<Body> pending = new ArrayList<>();

    public GBox2d() {
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                Dispatch(contact, listener -> listener.BeginContact());
            }

            @Override
            public void endContact(Contact contact) {
                Dispatch(contact, listener -> listener.EndContact());
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                Dispatch(contact, listener -> listener.PreSolve(oldManifold));
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                Dispatch(contact, listener -> listener.PostSolve(impulse));
            }
        });
    }

    private static void Dispatch(Contact contact, GDX.Runnable<IBody.IBodyListener> call) {
        IBody a = (IBody) contact.getFixtureA().getBody().getUserData();
        IBody b = (IBody) contact.getFixtureB().getBody().getUserData();
        // If either body has no user data, the contact is dropped for both sides.
        if (a == null || b == null) return;
        a.Tell(contact, contact.getFixtureA(), b, contact.getFixtureB(), call);
        b.Tell(contact, contact.getFixtureB(), a, contact.getFixtureA(), call);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each step uses 6 velocity and 2 position iterations and the frame time as given, so a
        // long frame makes a long step.
        world.step(delta, 6, 2);
        // The world is unlocked here, so Destroy removes each pending body at once. Iterating a
        // copy keeps the loop apart from the list that clear then empties.
        for (Body body : new ArrayList<>(pending)) Destroy(body);
        pending.clear();
    }

    /** Destroys the body now, or after the step if the world is stepping. */
    public static void Destroy(Body body) {
        // isLocked is true during the step, including inside contact callbacks, where Box2D
        // forbids destroying bodies, so the body waits for act.
        if (world.isLocked()) {
            pending.add(body);
            return;
        }
        for (GDX.Runnable<Body> event : destroyEvents.values()) event.Run(body);
        world.destroyBody(body);
    }

    /** Destroys every body, each IBody then holding none. */
    public static void Clear() {
        pending.clear();
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            // Clearing the IBody's reference first makes its later Update and Remove return
            // without touching the destroyed body.
            if (body.getUserData() instanceof IBody) ((IBody) body.getUserData()).body = null;
            Destroy(body);
        }
    }

    public static void AddDestroyEvent(String key, GDX.Runnable<Body> event) {
        destroyEvents.put(key, event);
    }

    public static Vector2 PhysicsToGame(Vector2 pos) {
        // The vector is copied first, so the caller's is unchanged; with PPM 100, (1.5, 2) metres
        // becomes (150, 200) game units.
        return new Vector2(pos).scl(PPM);
    }

    public static Vector2 GameToPhysics(Vector2 pos) {
        return new Vector2(pos).scl(1 / PPM);
    }
}
