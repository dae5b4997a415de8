package device;

import GameGDX.Scene;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Device stand-in: starts the app on the Robolectric device, runs it for -Dseconds (10 by
 * default), printing the log as it goes, then prints what each stage shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Device device = new Device();
        device.Run(Float.parseFloat(System.getProperty("seconds", "10")));
        for (Stage stage : Scene.i.stages) System.out.print(Device.Describe(stage));
    }
}
