/*
 * Launches the launcher activity with Robolectric and checks its PlatformBridge. It covers the
 * layout, consent, ads, analytics, remote values, the update check and review at startup, plus the
 * bridge calls the game makes. Android effects are observed through the main looper and ShadowLog.
 * Other tests reuse idle, which runs everything posted so far, and logged, which searches a tag's
 * log lines. The ad delegate is cast to AdmobMediator to reach its slots.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.game.AndroidLauncher;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {
    ActivityController<AndroidLauncher> controller;
    AndroidLauncher launcher;
    PlatformBridge bridge;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        bridge = launcher.bridge;
        idle();
    }

    @After
    public void clear() {
        MobileAds.failingUnitIds.clear();
    }

    public static void idle() {
        // Runs every task queued on the main looper so far, so that posted work completes before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String tag, String message) {
        // Matches by substring, so a log line passes if it contains the text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    static AdmobMediator mediator(PlatformBridge bridge) {
        return (AdmobMediator) bridge.ads.delegate;
    }

    @Test
    public void initLaysOutTheGameAndStartsTheServices() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The bridge layout is the first child of the activity's content view, and the libGDX view
        // is the layout's first child.
        assertEquals(bridge.layout, content.getChildAt(0));
        assertEquals(((AndroidGraphics) launcher.getGraphics()).getView(), bridge.layout.getChildAt(0));
        // Consent, then MobileAds, then the three slots from the ids of the remote defaults.
        assertTrue(logged("UMP", "ads may be requested"));
        assertTrue(mediator(bridge).banners[0].loaded);
        assertTrue(mediator(bridge).interstitials[0].isLoaded());
        assertTrue(bridge.hasAd());
        assertEquals("YOUR_ADMOB_REWARDED_AD_UNIT_ID", mediator(bridge).rewardeds[0].adUnitId);
        assertNotNull(bridge.fb_analytics);
        assertEquals("default", bridge.getRemoteString("ADMOB_BANNER_IDS", "x"));
        assertTrue(logged("remoteconfig", "false"));
        // With the default remote value no update check is logged; the next test forces the value
        // to 1.
        assertFalse(logged("AppUpdateManager", "update check"));
        assertTrue(bridge.review.task.isSuccessful());
    }

    @Test
    public void theUpdateCheckRunsOnlyWhenTheRemoteValueIsOne() {
        // Answering 1 for every key makes a second init take the update check branch.
        PlatformBridge updating = new PlatformBridge(launcher) {
            @Override
            public int readRemoteInt(String key, int def) {
                return 1;
            }
        };
        updating.init(new View(launcher));
        idle();
        assertTrue(logged("AppUpdateManager", "update check"));
    }

    @Test
    public void remoteValuesFallBackToTheDefault() {
        // hasNewVersion reads 0 from the defaults instead of the given 5. A missing key and a key
        // whose value is not an int both fall back to the default.
        assertEquals(0, bridge.readRemoteInt("hasNewVersion", 5));
        assertEquals("x", bridge.getRemoteString("missing", "x"));
        assertEquals(5, bridge.readRemoteInt("missing", 5));
        assertEquals(5, bridge.readRemoteInt("ADMOB_BANNER_IDS", 5));
    }

    @Test
    public void aRewardedAdAnswersTrueOnceEarnedAndIsLoadedAgain() {
        List<Boolean> results = new ArrayList<>();
        bridge.showAd(results::add);
        idle();
        assertEquals(List.of(true), results);
        assertTrue(bridge.hasAd());
        // With none loaded the answer is false.
        mediator(bridge).rewardeds[0].rewardedAd = null;
        bridge.showAd(results::add);
        idle();
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void anInterstitialShowsAndIsLoadedAgainAfterDismissal() {
        bridge.requestAd();
        idle();
        assertTrue(logged("MobileAds", "interstitial shown"));
        assertTrue(logged("ZenAds AdmobMediation", "(Inter)YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID onAdDismissedFullScreenContent"));
        assertTrue(mediator(bridge).interstitials[0].isLoaded());
    }

    @Test
    public void makeVisibleShowsAndHidesTheBanner() {
        bridge.makeVisible(false);
        idle();
        assertEquals(View.GONE, mediator(bridge).banners[0].adView.getVisibility());
        bridge.makeVisible(true);
        idle();
        assertEquals(View.VISIBLE, mediator(bridge).banners[0].adView.getVisibility());
    }

    @Test
    public void eventsAreLogged() {
        bridge.logEvent("menu_screen");
        bridge.logLevelStart(3);
        bridge.logLevelCompleted(3);
        bridge.logLevelFailed(4);
        for (String event : new String[] {"menu_screen", "level_start_3", "level_completed_3", "level_failed_4"})
            assertTrue(event, logged("FirebaseAnalytics", "event " + event));
    }

    @Test
    public void theActivityLifecycleReachesTheAds() {
        List<String> calls = new ArrayList<>();
        // A recording delegate shows which lifecycle callbacks the bridge forwards to the ads.
        bridge.ads.delegate = new AdmobMediator() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        };
        // Stop adds nothing to the list, so pause, resume, pause, stop, destroy is expected to be
        // heard as pause, resume, pause, destroy.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("pause", "resume", "pause", "destroy"), calls);
    }
}
