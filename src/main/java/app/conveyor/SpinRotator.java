/*
 * Ramps a value in -1..1 by a fixed step on each update and hands it to rotate, which by default
 * turns the actor by value times maxSpeed degrees. The "open" action makes the value ramp down
 * toward -1, and "close" toward 1. Group params "del" and "max" replace the 0.01 step and the
 * maxSpeed of 4.
 */
package app.conveyor;

import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpinRotator {
    public Actor image;
    public float step, speed, angle;
    public float maxSpeed = 4;
    public SpinRotator(IActor group) {
        image = group.GetActor();
        step = 0.010f;
        step = group.GetParam("del", step).floatValue();
        maxSpeed = group.GetParam("max", maxSpeed).floatValue();
        // Starts ramping up, as after "close", until "open" runs.
        speed = step;

        group.AddComponent("update", new Component() {
            @Override
            public void Update(float delta) {
                tick();
            }
        });

        group.acList.SetIRun("open", () -> openRotation());
        group.acList.SetIRun("close", () -> closeRotation());
    }
    private void openRotation() {
        setDirection(-1);
    }

    private void closeRotation() {
        setDirection(1);
    }

    public void rotate(float f) {
        // Example: with angle held at 1 and maxSpeed 4, the image turns 4 degrees on every update.
        image.setRotation(image.getRotation() + f * maxSpeed);
    }

    public void setDirection(int direction) {
        speed = direction * step;
    }

    /**
     * Called once per update. angle ramps by speed and is clamped to -1..1. With step 0.01 it
     * takes 100 updates to go from 0 to full.
     */
    public final void tick() {
        angle += speed;
        if(angle > 1) {
            angle = 1;
        }
        if(angle < -1) {
            angle = -1;
        }
        rotate(angle);
    }
}
