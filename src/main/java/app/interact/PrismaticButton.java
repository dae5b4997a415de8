/*
 * When the "bt" body touches the "o" child, locks the "pris" prismatic joint on "grBt" at limits 0
 * to 0, plays a sound and runs "open" on the "object" group. Without a "grBt" group nothing is
 * wired.
 */
package app.interact;

import Extend.Box2d.IBody;
import Extend.Box2d.IJoint.IPrismatic;

import GameGDX.GAudio;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;

public class PrismaticButton {
    public PrismaticButton(IGroup group) {
        IGroup grBt = group.FindIGroup("grBt");
        if(grBt == null) return;
        IGroup objectGroup = group.FindIGroup("object");
        IActor bt = group.FindIChild("bt");
        IActor o = group.FindIChild("o");
        IPrismatic prismatic = (IPrismatic) grBt.GetComponent("pris");
        IBody btBody = bt.GetComponent(IBody.class);
        btBody.AddListener(new IBody.IBodyListener() {
            @Override
            public void BeginContact() {
                if(iBodyB.GetIActor().equals(o)) {
                    ((PrismaticJoint) prismatic.Get()).setLimits(0, 0);
                    GAudio.i.PlaySound("congtacan");
                    objectGroup.RunAction("open");
                }
            }
        });
    }
}
