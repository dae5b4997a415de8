/*
 * Builds the launcher activity under Robolectric and drives a separate AdmobMediator against it.
 * Ad unit id lists come from a key reader lambda: ADMOB_VIDEO_IDS and ADMOB_FULLSCREEN_IDS return
 * the test's strings, and other keys return their default. MobileAds.failingUnitIds makes chosen
 * ids fail to load. That set and the libGDX Timer are cleared after each test so neither carries
 * over. The tests cover fallback through id lists, retry counts, a single start, answers to shows,
 * and banner visibility.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.game.AndroidLauncher;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobMediatorTest {
    AndroidLauncher activity;
    AdmobMediator mediator = new AdmobMediator();

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        PlatformBridgeTest.idle();
    }

    @After
    public void clear() {
        MobileAds.failingUnitIds.clear();
        com.badlogic.gdx.utils.Timer.instance().clear();
    }

    void init(String videos, String inters) {
        mediator.init(activity, (key, def) -> key.equals("ADMOB_VIDEO_IDS") ? videos : key.equals("ADMOB_FULLSCREEN_IDS") ? inters : def,
                new FrameLayout(activity), true);
        // Idling the main looper lets the load work posted by init finish before the assertions.
        PlatformBridgeTest.idle();
    }

    @Test
    public void aFailedIdFallsThroughToTheNextOfTheList() {
        MobileAds.failingUnitIds.add("a");
        // With a failing, slot 0 fails and index 1 (b) becomes the loaded rewarded, while c stays
        // unloaded. Retry is enabled on c, the last id, and not on b. The default interstitial
        // list yields the placeholder unit id.
        init("a,b,c", "default");
        assertEquals(3, mediator.rewardeds.length);
        assertEquals(1, mediator.rewardIndex);
        assertTrue(mediator.rewardeds[1].isLoaded());
        assertFalse(mediator.rewardeds[2].isLoaded());
        assertFalse(mediator.rewardeds[1].retryEnabled);
        assertTrue(mediator.rewardeds[2].retryEnabled);
        assertEquals("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", mediator.interstitials[0].adUnitId);
    }

    @Test
    public void onlyTheLastIdRetriesAndTenAttemptsInAll() {
        MobileAds.failingUnitIds.add("x");
        MobileAds.failingUnitIds.add("y");
        init("default", "x,y");
        // y, the last id, spent one of its ten attempts on its first failed load. Nine more
        // failures sent through a callback on that slot bring it to zero.
        assertEquals(10, mediator.interstitials[0].retriesLeft);
        assertEquals(9, mediator.interstitials[1].retriesLeft);
        InterstitialLoadCallback callback = new InterstitialLoadCallback(mediator.interstitials[1], null);
        for (int k = 0; k < 9; k++) callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        assertEquals(0, mediator.interstitials[1].retriesLeft);
    }

    /** Consent is granted at the start, so both consent paths pass: the ads start once. */
    @Test
    public void adsStartOnceWithOneBanner() {
        init("default", "default");
        assertEquals(1, mediator.bannerContainer.getChildCount());
    }

    /**
     * Each show answers its own caller once. Two quick requests from the game's thread both find
     * the ad loaded; the second show finds it gone.
     */
    @Test
    public void aShowAnswersOnce() throws InterruptedException {
        init("default", "default");
        List<Boolean> results = new ArrayList<>();
        Thread game = new Thread(() -> {
            mediator.requestAd((ready, success) -> results.add(ready));
            mediator.requestAd((ready, success) -> results.add(ready));
        });
        game.start();
        // join ensures both requests were made before the looper is idled and the answers are
        // read.
        game.join();
        PlatformBridgeTest.idle();
        assertEquals(List.of(true, false), results);
    }

    /** An ad that fails to show answers false and gives way to a fresh one. */
    @Test
    public void aFailedShowAnswersFalseAndReloads() {
        init("default", "default");
        AdmobMediator.RewardedSlot slot = mediator.rewardeds[0];
        RewardedAd failed = slot.rewardedAd;
        List<Boolean> results = new ArrayList<>();
        mediator.pendingRewardCallback = (ready, success) -> results.add(ready);
        // Builds the content callback the way a loaded slot would wrap it, then fails the show
        // directly without showing anything.
        new RewardContentCallback(new RewardLoadCallback(slot, slot.loadCallback)).onAdFailedToShowFullScreenContent(new AdError(1, "Ad failed to show."));
        PlatformBridgeTest.idle();
        assertEquals(List.of(false), results);
        assertTrue(slot.isLoaded() && slot.rewardedAd != failed);
    }

    @Test
    public void aBannerLoadingWhileBannersAreOffStaysHidden() {
        init("default", "default");
        mediator.setVisible(false);
        // The banner loads while setVisible(false) is in force; it must end up loaded and still
        // GONE.
        mediator.banners[0].load(null);
        PlatformBridgeTest.idle();
        assertTrue(mediator.banners[0].loaded);
        assertEquals(View.GONE, mediator.banners[0].adView.getVisibility());
    }
}
