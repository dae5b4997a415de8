package device;

import GameGDX.GDX;
import GameGDX.Scene;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Device stand-in: starts the app on the Robolectric device, runs it for -Dseconds (10 by
 * default), printing the log as it goes, then prints what each stage shows. -Dlevel=N sets the
 * saved level first; -Dplay=true taps Play and then holds the right button.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Device device = new Device(() -> {
            if (System.getProperty("level") != null) GDX.SetPrefInteger("level", Integer.getInteger("level"));
        });
        if (Boolean.getBoolean("play")) {
            device.Run(0.5f);
            device.Tap(Scene.stage.getRoot().findActor("btPlay"));
            device.Run(1.5f);
            device.Hold(Scene.stage.getRoot().findActor("btRight"));
        }
        device.Run(Float.parseFloat(System.getProperty("seconds", "10")));
        for (Stage stage : Scene.i.stages) System.out.print(Device.Describe(stage));
    }
}
