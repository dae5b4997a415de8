package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void remoteValuesComeFromTheBundledDefaults() {
        PlatformBridge bridge = new PlatformBridge(null);
        bridge.initRemoteConfig();
        assertEquals("default", bridge.getRemoteString("ADMOB_VIDEO_IDS", "x"));
        assertEquals(0, bridge.readRemoteInt("hasNewVersion", 5));
        // Unknown keys read empty, which counts as unset.
        assertEquals("x", bridge.getRemoteString("missing", "x"));
        assertEquals(5, bridge.readRemoteInt("missing", 5));
    }
}
