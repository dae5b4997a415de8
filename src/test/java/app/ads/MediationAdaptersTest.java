/*
 * Stands in for the mediation host around three adapter pieces: a banner listener adapter, an
 * interstitial load callback and a native ad mapper. Each listener is a dynamic proxy that checks
 * that every call passes the test's adapter as its first argument. It then records the method name
 * in heard, so the tests compare the order of forwarded calls against an expected list.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plays the mediation host's part: it drives each adapter piece and hears what it forwards. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {
    /**
     * An empty anonymous subclass is enough to serve as the adapter the pieces hand back. The
     * interstitial test also reads its mInterstitialAd field.
     */
    final AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {
    };
    final List<String> heard = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            assertSame(adapter, args[0]);
            heard.add(method.getName());
            // Returning null suits the listener methods, which the tests use only for their void
            // callbacks.
            return null;
        });
    }

    @Test
    public void bannerEventsReachTheListenerWithTheAdapter() {
        BannerListenerAdapter banner = new BannerListenerAdapter(adapter, listener(MediationBannerListener.class));
        banner.onAdLoaded();
        banner.onAdOpened();
        banner.onAdClicked();
        banner.onAdClosed();
        banner.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        // The app event reaches the listener through the method named zzd, which is why the last
        // expected entry is zzd and not onAppEvent.
        banner.onAppEvent("name", "info");
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClicked", "onAdClosed", "onAdFailedToLoad", "zzd"), heard);
    }

    @Test
    public void aLoadedInterstitialIsKeptAndItsShowIsHeard() {
        InterstitialLoadCallback callback = new InterstitialLoadCallback(adapter, listener(MediationInterstitialListener.class));
        InterstitialAd ad = new InterstitialAd();
        // Loading stores the ad on the adapter. After show, the test idles the main looper before
        // it expects the opened and closed entries.
        callback.onAdLoaded(ad);
        assertSame(ad, adapter.mInterstitialAd);
        ad.show(null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed", "onAdFailedToLoad"), heard);
    }

    @Test
    public void theMapperCopiesEveryAsset() {
        NativeAd.Image icon = new NativeAd.Image() {
        };
        VideoController video = new VideoController();
        NativeAdMapper mapper = new NativeAdMapper(new UnifiedNativeAd() {
            public String getHeadline() { return "headline"; }
            public List<NativeAd.Image> getImages() { return List.of(icon); }
            public String getBody() { return "body"; }
            public NativeAd.Image getIcon() { return icon; }
            public String getCallToAction() { return "install"; }
            public String getAdvertiser() { return "advertiser"; }
            public Double getStarRating() { return 4.5; }
            public String getStore() { return "store"; }
            public String getPrice() { return "free"; }
            public Object zza() { return "extras"; }
            public VideoController getVideoController() { return video; }
        });
        // The seven string assets are compared as one list, so a mismatch shows which position
        // differs.
        assertEquals(List.of("headline", "body", "install", "advertiser", "store", "free", "extras"),
                List.of(mapper.headline, mapper.body, mapper.callToAction, mapper.advertiser, mapper.store, mapper.price, mapper.extras));
        assertEquals(List.of(icon), mapper.images);
        assertSame(icon, mapper.icon);
        assertEquals(4.5, mapper.starRating, 0);
        assertSame(video, mapper.videoController);
        // In Google Mobile Ads mediation these flags mean the mapper, not the host, handles clicks
        // and impression recording.
        assertTrue(mapper.overrideClickHandling && mapper.overrideImpressionRecording);
        // Tracking the views binds the ad to the SDK's container and to its AdChoices view.
        List<UnifiedNativeAd> bound = new ArrayList<>();
        // A local class lets one object be both an Android View and the zzg container type. It
        // records each native ad that trackViews binds to it.
        class Container extends View implements zzg {
            Container() {
                super(RuntimeEnvironment.getApplication());
            }

            public void setNativeAd(UnifiedNativeAd nativeAd) {
                bound.add(nativeAd);
            }
        }
        Container container = new Container();
        zze adChoices = new zze();
        // Registering the container in zze.zza pairs it with the AdChoices view, so trackViews can
        // find that view and set its nativeAd.
        zze.zza.put(container, adChoices);
        mapper.trackViews(container, Map.of(), Map.of());
        assertEquals(List.of(mapper.nativeAd), bound);
        assertSame(mapper.nativeAd, adChoices.nativeAd);
    }
}
