/*
 * Serves banner, interstitial and rewarded ads from Google Mobile Ads behind the AdController
 * interface. init, or show through it, reads comma-separated ad unit id lists from the settings
 * and then gathers user consent. Once ads may be requested, initMobileAds starts the SDK a single
 * time and builds one slot per id for each format. Each format loads as a waterfall: a slot whose
 * load fails hands off to the next id through a LoadCallback, and for interstitial and rewarded
 * ads only the last slot retries on its own. The game then uses setVisible, showInterstitial and
 * requestAd, which act on whichever slots have loaded. A rewarded result waits in
 * pendingRewardCallback until settlePendingReward answers it.
 */
package app.game;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import d.Platform;

public class AdmobMediator implements AdController {

    /**
     * Called when a slot's load fails; the mediator's load methods use it to move on to the next
     * ad unit id.
     */
    public static interface LoadCallback {
        public void onAdLoadFailed();
    }

    /**
     * Holds one banner ad unit id, plus the AdView and wrapper layout from its latest load. loaded
     * turns true only in onAdLoaded, so showIfReady does nothing while a request is still in
     * flight.
     */
    public class BannerSlot {
        public AdView adView;
        public String adUnitId = "";
        public boolean loaded = false;
        public boolean retryEnabled = false;
        /**
         * The RelativeLayout wrapper that load adds to bannerContainer; removeBanner takes it out
         * again.
         */
        public RelativeLayout container = null;

        public BannerSlot(String adUnitId, boolean retryEnabled) {
            this.adUnitId = adUnitId;
            this.retryEnabled = retryEnabled;
            this.adView = null;
        }

        /**
         * Visibility follows the mediator's bannerVisible as read when the posted runnable runs on
         * the UI thread, not when showIfReady was called. A setVisible(false) that sets the flag
         * before the runnable runs therefore still hides the ad.
         */
        public void showIfReady() {
            if (adView != null && loaded) {
                Log.d("ZenAds AdmobMediation", "showBanner " + AdmobMediator.this.bannerVisible);
                AdmobMediator.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediator().bannerVisible) {
                            adView.setVisibility(View.VISIBLE);
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        /**
         * Detaches only the wrapper from the most recent load, and destroys the AdView inside it.
         */
        public void removeBanner() {
            AdmobMediator.this.bannerContainer.removeView(container);
            // Requires load to have run first, because adView is null until then.
            adView.destroy();
        }

        /**
         * Posts GONE whether or not the ad has loaded; a request still in flight can show again
         * later through onAdLoaded's showIfReady if bannerVisible is true.
         */
        public void hide() {
            if (adView != null) {
                Log.d("ZenAds AdmobMediation", "forceHideBanner ");
                AdmobMediator.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.GONE);
                    }
                });
            }
        }

        /**
         * Each call builds a fresh AdView and wrapper, adds the wrapper to bannerContainer and
         * replaces this slot's references to them; earlier wrappers stay attached unless
         * removeBanner ran for them.
         */
        public void load(LoadCallback loadCallback) {
            Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " request");
            loaded = false;
            adView = new AdView(AdmobMediator.this.activity);
            adView.setAdUnitId(adUnitId);
            adView.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout adContainer = new RelativeLayout(AdmobMediator.this.activity);
            container = adContainer;
            bannerContainer.addView(adContainer);
            // adSize is shared by all slots and computed only on the first load. The wrapper was
            // just created and has not been laid out, so its width is 0 and computeAdSize falls
            // back to the window width.
            if (adSize == null) adSize = AdmobMediator.this.computeAdSize(adContainer);
            adView.setAdSize(adSize);
            // The ad fills the wrapper's width, sits at its bottom and is centered.
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            adContainer.addView(adView, adParams);
            // Keeps the ad's child views from taking focus.
            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " Error " + adError.getMessage());
                    super.onAdFailedToLoad(adError);
                    // Lets loadBanner move on to the next id; a banner slot does not retry by
                    // itself.
                    if (loadCallback != null) loadCallback.onAdLoadFailed();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                    Log.d("ZenAds AdmobMediation", "(Banner)" + adUnitId + " loaded");
                    super.onAdLoaded();
                    // The ad starts hidden and is marked loaded before showIfReady runs, which
                    // then applies bannerVisible; if loaded were still false, showIfReady would
                    // skip the ad.
                    adView.setVisibility(View.GONE);
                    loaded = true;
                    showIfReady();
                }

                @Override
                public void onAdClicked() {
                    // Tells GameApp that the next resume comes from an ad.
                    GameApp.instance.isResumeFromAds = true;
                }

                @Override
                public void onAdClosed() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        final AdmobMediator mediator() {
            return AdmobMediator.this;
        }
    }

    /**
     * One interstitial ad unit id and its loaded ad, if any; isLoaded just checks whether
     * interstitialAd is set. InterstitialLoadCallback fills that field, and the content callback
     * clears it when the ad shows.
     */
    public class InterstitialSlot {
        public String adUnitId = "";
        public boolean retryEnabled = false;
        /**
         * Counts down on load failures while retryEnabled is set; InterstitialLoadCallback stops
         * scheduling retries once it reaches 0.
         */
        public int retriesLeft = 10;
        public InterstitialAd interstitialAd;
        public LoadCallback loadCallback;

        public InterstitialSlot(String adUnitId, boolean retryEnabled) {
            this.adUnitId = adUnitId;
            this.retryEnabled = retryEnabled;
            this.interstitialAd = null;
        }

        public boolean isLoaded() {
            return interstitialAd != null;
        }

        /**
         * The same LoadCallback is passed into InterstitialLoadCallback. Reloads after a dismissal
         * or a retry therefore still report their failures to the waterfall in loadInterstitial.
         */
        public void load(LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
            Log.d("ZenAds AdmobMediation", "(Inter)" + adUnitId + " request");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(AdmobMediator.this.activity, adUnitId, adRequest, new InterstitialLoadCallback(this, loadCallback));
        }

        /**
         * Does nothing when no ad is loaded; showInterstitial checks isLoaded first.
         */
        public void show() {
            if (interstitialAd != null) {
                AdmobMediator.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show(mediator().activity);
                        Log.d("ZenAds AdmobMediation", "(Inter)" + adUnitId + " show");
                    }
                });
            }
        }

        /**
         * RetryLoadTask calls this to reach the activity from outside the mediator.
         */
        final AdmobMediator mediator() {
            return AdmobMediator.this;
        }
    }

    /**
     * Works like InterstitialSlot, except that showing takes an AdCallback, which is answered
     * through the mediator's pendingRewardCallback.
     */
    public class RewardedSlot {
        public String adUnitId = "";
        public boolean retryEnabled = false;
        public int retriesLeft = 10;
        public RewardedAd rewardedAd;
        public LoadCallback loadCallback;

        public RewardedSlot(String adUnitId, boolean retryEnabled) {
            this.adUnitId = adUnitId;
            this.retryEnabled = retryEnabled;
            this.rewardedAd = null;
        }

        public boolean isLoaded() {
            return rewardedAd != null;
        }

        public void load(LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
            Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " request");
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(AdmobMediator.this.activity, adUnitId, adRequest, new RewardLoadCallback(this, loadCallback));
        }

        /**
         * rewardedAd is checked inside the posted runnable, at the moment of showing. If there is
         * no ad by then, the caller gets false, false straight away.
         */
        public void show(AdCallback callback) {
            AdmobMediator.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) {
                        Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " show");
                        // Set before show, so the reward, a dismissal or a failed show can all
                        // find it. The mediator holds only one such field, so a second show before
                        // the first settles replaces it.
                        mediator().pendingRewardCallback = callback;
                        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " onReward");
                                // Settles with true; the dismissal that follows finds the callback
                                // already cleared and reports nothing.
                                mediator().settlePendingReward(true);
                            }
                        });
                    } else {
                        Log.d("ZenAds AdmobMediation", "(Rewarded)" + adUnitId + " not ready");
                        callback.onResult(false, false);
                    }
                }
            });
        }

        /**
         * RewardContentCallback and RewardRetryTask reach the mediator through this.
         */
        final AdmobMediator mediator() {
            return AdmobMediator.this;
        }
    }

    /**
     * Fallback id lists, used when the settings return "default" for a key.
     */
    public static final String[] defaultBannerIds = new String[]{
            "YOUR_ADMOB_BANNER_AD_UNIT_ID"
    };
    public static final String[] defaultInterIds = new String[]{
            "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
    };
    public static final String[] defaultVideoIds = new String[]{
            "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
    };

    /**
     * These arrays are built in initMobileAds' completion, so they stay null until the SDK has
     * started; setVisible, isReady, requestAd and showInterstitial check for null first.
     */
    public BannerSlot[] banners;
    public InterstitialSlot[] interstitials;
    public RewardedSlot[] rewardeds;
    public AdSettings settings;
    public Activity activity;
    public FrameLayout bannerContainer;
    public AdSize adSize;
    /**
     * Read by showIfReady to decide visibility; initMobileAds sets it to true when it builds
     * banners.
     */
    public boolean bannerVisible = false;
    public boolean initRequested = false;
    /**
     * Makes initMobileAds start the SDK and build the slots only once, even though initConsent can
     * call it twice.
     */
    public boolean mobileAdsStarted = false;
    public AdCallback pendingRewardCallback = null;

    /**
     * The banner slot that setVisible showed last; it is hidden when setVisible switches to
     * another slot.
     */
    public BannerSlot activeBanner = null;

    /**
     * Current position in each waterfall; the load methods advance it when a slot fails, and the
     * init methods reset it to 0.
     */
    public int bannerIndex = 0;
    public int interIndex = 0;
    public int rewardIndex = 0;

    public ConsentInformation consentManager;

    /**
     * These arrays are static, so all mediator instances share them; every init call replaces them
     * with the defaults or with the settings' lists.
     */
    public static String[] bannerIds = new String[]{};
    public static String[] interIds = new String[]{};
    public static String[] videoIds = new String[]{};


    @Override
    public void init(Activity activity, AdSettings settings, FrameLayout bannerContainer, boolean initRequested) {
        this.activity = activity;
        this.settings = settings;
        this.bannerContainer = bannerContainer;
        this.initRequested = initRequested;
        // Reset first, so ids from an earlier init call don't linger when the settings now return
        // "default".
        bannerIds = defaultBannerIds;
        interIds = defaultInterIds;
        videoIds = defaultVideoIds;

        String banners = settings.getString("ADMOB_BANNER_IDS", "default");
        if (!banners.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Banners Config" + banners);
            // A value such as "a,b" gives two slots, tried in that order; split does not trim, so
            // spaces around commas stay part of the ids.
            bannerIds = banners.split(",");
        }
        String inters = settings.getString("ADMOB_FULLSCREEN_IDS", "default");
        if (!inters.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Inter Config" + inters);
            interIds = inters.split(",");
        }

        String videos = settings.getString("ADMOB_VIDEO_IDS", "default");
        if (!videos.equals("default")) {
            Log.d("ZenAds AdmobMediation", "New Video Config" + videos);
            videoIds = videos.split(",");
        }

        // Consent comes last, after the id lists are in place, because the ads it starts read
        // these lists.
        initConsent();
    }

    /**
     * The ad unit ids are read from the platform's remote config; banners are always requested.
     */
    @Override
    public void show(Activity activity, Platform listener, FrameLayout layout, boolean has_prompt) {
        init(activity, listener::getRemoteString, layout, true);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setVisible(boolean visible) {
        Log.d("ZenAds AdmobMediation", "ShowBanner " + visible);
        // Stored even before banners exist; initMobileAds overwrites it with true when
        // initRequested is set.
        bannerVisible = visible;
        if (banners == null)
            return;
        // bannerIndex points at the slot the waterfall tried last, which is the one that may have
        // loaded.
        BannerSlot banner = banners[bannerIndex];
        if (banner != null) {
            // Hides a banner from an earlier slot, so only the current slot's banner shows.
            if (activeBanner != null && activeBanner != banner) {
                activeBanner.hide();
            }
            banner.showIfReady();
            activeBanner = banner;
        }
    }

    @Override
    public boolean isReady() {
        if (rewardeds == null)
            return false;
        // True when any slot holds a loaded ad, not only the slot at rewardIndex; slots reload
        // their own id after showing, so earlier ids can become ready again.
        for (int i = 0; i < rewardeds.length; i++) {
            if (rewardeds[i] == null)
                continue;
            if (rewardeds[i].isLoaded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestAd(AdCallback callback) {
        GameApp.instance.isResumeFromAds = true;
        if (rewardeds == null) {
            callback.onResult(false, false);
            return;
        }
        // Shows the first loaded slot in id order. Its callback is answered later by
        // settlePendingReward, or with false, false if the ad is gone by the time the show runs on
        // the UI thread.
        for (int i = 0; i < rewardeds.length; i++) {
            if (rewardeds[i] == null)
                continue;
            if (rewardeds[i].isLoaded()) {
                rewardeds[i].show(callback);
                return;
            }
        }
        callback.onResult(false, false);
    }

    @Override
    public void showInterstitial(AdCallback callback) {
        GameApp.instance.isResumeFromAds = true;
        if (interstitials == null) {
            callback.onResult(false, false);
            return;
        }
        for (int i = 0; i < interstitials.length; i++) {
            if (interstitials[i] == null)
                continue;
            if (interstitials[i].isLoaded()) {
                interstitials[i].show();
                // Reports true as soon as the show is posted, before the ad is on screen; the ad's
                // dismissal is never passed to this callback.
                callback.onResult(true, false);
                return;
            }
        }
        callback.onResult(false, false);
    }

    /**
     * Answers the caller of the rewarded ad being shown, once: whichever of the reward, the
     * dismissal or a failed show comes first.
     */
    public void settlePendingReward(boolean earned) {
        // Clearing the field makes every later call a no-op: an earned true followed by the
        // dismissal's false reports only true.
        if (pendingRewardCallback != null) {
            pendingRewardCallback.onResult(earned, false);
            pendingRewardCallback = null;
        }
    }

    public void initMobileAds() {
        // The flag is set before initialize is called, so a second call that arrives while the SDK
        // is still starting also returns here.
        if (mobileAdsStarted) return;
        mobileAdsStarted = true;
        // Initialize the Google Mobile Ads SDK, then set up the ad slots.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Banners are built only when init was given initRequested, which show always
                // passes; interstitial and rewarded slots are built in any case.
                if (initRequested) {
                    bannerVisible = true;
                    initBanners();
                }
                initInterstitials();
                initRewards();
            }
        });
    }

    public void initBanners() {
        Log.d("ZenAds AdmobMediation", "InitBanner");
        // One slot per id, and only the last gets retryEnabled: the ids a,b,c give retry on c
        // alone.
        banners = new BannerSlot[bannerIds.length];
        for (int i = 0; i < bannerIds.length; i++) {
            banners[i] = new BannerSlot(bannerIds[i], i == bannerIds.length - 1);
        }
        bannerIndex = 0;
        loadBanner();
    }

    public void initInterstitials() {
        Log.d("ZenAds AdmobMediation", "InitInterstitial");
        interstitials = new InterstitialSlot[interIds.length];
        for (int i = 0; i < interIds.length; i++) {
            interstitials[i] = new InterstitialSlot(interIds[i], i == interIds.length - 1);
        }
        interIndex = 0;
        loadInterstitial();
    }

    public void loadBanner() {
        // Waterfall step. On failure the failed slot's wrapper and AdView are removed and the next
        // index is tried; at the last index it only logs and leaves that slot in place. With three
        // ids, failures on 0 and 1 lead to a request for 2.
        final BannerSlot slot = banners[bannerIndex];
        if (slot != null) {
            slot.load(new LoadCallback() {
                @Override
                public void onAdLoadFailed() {
                    if (bannerIndex >= banners.length - 1) {
                        Log.d("ZenAds AdmobMediation", "No banner ad to load. Try to reload previous banner ad id");
                    }else {
                        slot.removeBanner();
                        bannerIndex += 1;
                        loadBanner();
                    }
                }
            });
        }
    }

    public void loadInterstitial() {
        // Unlike a banner slot, a failed interstitial slot needs no cleanup here, because its
        // InterstitialLoadCallback has already cleared interstitialAd before calling back.
        final InterstitialSlot slot = interstitials[interIndex];
        if (slot != null) {
            slot.load(new LoadCallback() {
                @Override
                public void onAdLoadFailed() {
                    // At the last index, the slot's own retry in InterstitialLoadCallback takes
                    // over if retries remain.
                    if (interIndex >= interstitials.length - 1) {
                        Log.d("ZenAds AdmobMediation", "No inter ad to load. Try to reload previous inter ad id");
                    }else {
                        interIndex += 1;
                        loadInterstitial();
                    }
                }
            });
        }
    }

    public void loadReward() {
        // Same waterfall as loadInterstitial; RewardLoadCallback retries the last slot.
        final RewardedSlot slot = rewardeds[rewardIndex];
        if (slot != null) {
            slot.load(new LoadCallback() {
                @Override
                public void onAdLoadFailed() {
                    if (rewardIndex >= rewardeds.length - 1) {
                        Log.d("ZenAds AdmobMediation", "No reward ad to load. Try to reload previous reward ad id");
                    }else {
                        rewardIndex += 1;
                        loadReward();
                    }
                }
            });
        }
    }

    public void initRewards() {
        Log.d("ZenAds AdmobMediation", "InitVideoReward");
        rewardeds = new RewardedSlot[videoIds.length];
        for (int i = 0; i < videoIds.length; i++) {
            rewardeds[i] = new RewardedSlot(videoIds[i], i == videoIds.length - 1);
        }
        rewardIndex = 0;
        loadReward();
    }

    /**
     * Converts a width in pixels to dp for an anchored adaptive banner. It uses the container
     * width once the container is laid out, and otherwise the window width: the current window
     * bounds on API 30 and up, the default display's metrics before that. For example, 1080 px at
     * density 2.625 gives 411 dp.
     */
    public AdSize computeAdSize(RelativeLayout adContainer) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowMetrics metrics= activity.getWindowManager().getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                float cw = adContainer.getWidth();
                float widthPixels = cw == 0 ? bounds.width() : cw;
                float density = activity.getResources().getDisplayMetrics().density;
                // The cast drops the fraction, so 411.4 becomes 411.
                int adWidth = (int)(widthPixels / density);
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            } else {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float cw = adContainer.getWidth();
                float  widthPixels = cw == 0 ? outMetrics.widthPixels : cw;
                int adWidth = (int)(widthPixels / density);
                return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            }
    }

    /**
     * initMobileAds can run from two places: after the consent request and form step complete, and
     * right below when consentManager.canRequestAds() already holds. Both checks can pass; the ads
     * start at the first.
     */
    public void initConsent() {
        // Marks the request as not coming from a user under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // If the consent update fails, only its failure listener runs, and ads can then start only
        // through the direct canRequestAds check at the end of this method.
        consentManager = UserMessagingPlatform.getConsentInformation(activity);
        consentManager.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // Shows the form only when the update says one is required; the listener below
                    // runs in either case.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            formError -> {
                                // A form error is only logged, and ads still start if
                                // consentManager.canRequestAds() allows.
                                if (formError != null) {
                                    Log.w("ZenAds AdmobMediation",
                                            String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }

                                if (consentManager.canRequestAds()) {
                                    initMobileAds();
                                }
                            }
                    );
                },
                formError -> {
                    // Consent gathering failed.
                    Log.w("ZenAds AdmobMediation",
                            String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                });

        // Start right away if ads may already be requested.
        if (consentManager.canRequestAds()) {
            initMobileAds();
        }
    }
}
