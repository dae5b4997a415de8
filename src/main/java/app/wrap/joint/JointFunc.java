/*
 * Wraps a Box2D Joint as a GDX.Func; Run passes it to IJoint.DestroyJoint and returns the same
 * joint reference.
 */
package app.wrap.joint;

import Extend.Box2d.IJoint.IJoint;

import GameGDX.GDX;

import com.badlogic.gdx.physics.box2d.Joint;

public final class JointFunc implements GDX.Func {

    public final Joint joint;

    public JointFunc(final Joint joint) {
        this.joint = joint;
    }

    @Override
    public final Object Run() {
        IJoint.DestroyJoint(joint);
        return joint;
    }
}
