/*
 * Feeds SpinRotator's ramped -1..1 value to a conveyor instead of a rotation: child "img" gets a
 * belt speed of f times maxSpeed, and its image scrolls at a tenth of that.
 */
package app.conveyor;

import Extend.Box2d.IConveyor;

import GameGDX.Actors.ScrollImage;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

public class ConveyorScroll extends SpinRotator {
    public GDX.Runnable<Float> speedSetter;

    public ConveyorScroll(IGroup group) {
        super(group);

        IActor image = group.FindIChild("img");
        ScrollImage scrollImage = (ScrollImage) image.GetActor();
        IConveyor conveyor = image.GetComponent(IConveyor.class);
        speedSetter = f -> {
            conveyor.speed = f * maxSpeed;
            // Example: f of 1 with maxSpeed 4 gives belt speed 4 and scroll 0.4.
            scrollImage.speed = f * maxSpeed / 10;
        };
    }

    @Override
    public void rotate(float f) {
        speedSetter.Run(f);
    }
}
