package Extend.Box2d.IJoint;

import Extend.Box2d.GBox2d;

import com.badlogic.gdx.physics.box2d.Joint;

/** What joints share. */
public class IJoint {
    /** Destroys the joint, as a refresh does before joining again. */
    public static void DestroyJoint(Joint joint) {
        // Like the body, a joint cannot be destroyed while the world is stepping.
        GBox2d.world.destroyJoint(joint);
    }
}
