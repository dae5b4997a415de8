/*
 * Builds a prismatic joint between the IBody components of two named children of its group,
 * reading the axis, start offset, travel limits and optional motor from the data. Init needs both
 * children's bodies already created, since it reads their positions. Remove destroys the joint
 * only while both bodies still exist.
 */
package Extend.Box2d.IJoint;

import Extend.Box2d.GBox2d;
import Extend.Box2d.IBody;

import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Joins the bodies of the group's children "a" and "b" so that b slides along (axisX, axisY)
 * between lower and upper metres, starting at "start", a motor pushing it at motorSpeed with at
 * most motorForce.
 */
public class IPrismatic extends Component {
    private final JsonValue data;
    private IBody a, b;
    private Joint joint;

    public IPrismatic(JsonValue data) {
        this.data = data;
    }

    @Override
    public void Init(IActor owner) {
        IGroup group = (IGroup) owner;
        a = group.FindIChild(data.getString("a")).GetComponent(IBody.class);
        b = group.FindIChild(data.getString("b")).GetComponent(IBody.class);
        PrismaticJointDef def = new PrismaticJointDef();
        // The anchor is b's world centre, so before any offset the joint's zero translation is b's
        // current place.
        def.initialize(a.GetBody(), b.GetBody(), b.GetBody().getWorldCenter(),
                new com.badlogic.gdx.math.Vector2(data.getFloat("axisX", 0), data.getFloat("axisY", 1)));
        // Moving A's local anchor back by start along the axis makes b's present position count as
        // translation start; with axis (0, 1) and start 2, b begins 2 metres along its track.
        def.localAnchorA.sub(def.localAxisA.x * data.getFloat("start", 0), def.localAxisA.y * data.getFloat("start", 0));
        def.enableLimit = true;
        def.lowerTranslation = data.getFloat("lower", 0);
        def.upperTranslation = data.getFloat("upper", 0);
        // The motor runs only when motorSpeed is given, even if it is 0.
        def.enableMotor = data.has("motorSpeed");
        def.motorSpeed = data.getFloat("motorSpeed", 0);
        def.maxMotorForce = data.getFloat("motorForce", 0);
        joint = GBox2d.world.createJoint(def);
    }

    public Joint Get() {
        return joint;
    }

    @Override
    public void Remove() {
        // Box2D removes a body's joints when the body is destroyed, so the joint is destroyed here
        // only while both bodies remain.
        if (joint != null && a.GetBody() != null && b.GetBody() != null) GBox2d.world.destroyJoint(joint);
        joint = null;
    }
}
