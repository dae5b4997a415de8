/*
 * Receives the result of one interstitial load for a slot. On success it stores the ad in the slot
 * and attaches an InterstitialContentCallback, which reloads after dismissal. On failure it clears
 * the slot, informs the waterfall's LoadCallback and, for a retry-enabled slot, schedules a
 * RetryLoadTask while retries remain.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.badlogic.gdx.utils.Timer;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdmobMediator.InterstitialSlot slot;
    public final AdmobMediator.LoadCallback callback;

    public InterstitialLoadCallback(AdmobMediator.InterstitialSlot slot, AdmobMediator.LoadCallback callback) {
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("ZenAds AdmobMediation", "(Inter)" + slot.adUnitId + " loaded");
        slot.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("ZenAds AdmobMediation", "(Inter)" + slot.adUnitId + " Error  " + adError.getMessage());
        slot.interstitialAd = null;
        if (callback != null) callback.onAdLoadFailed();
        if (slot.retryEnabled) {
            slot.retriesLeft -= 1;
            // retriesLeft starts at 10, so the tenth failure brings it to 0 and schedules nothing.
            if (slot.retriesLeft <= 0) return;

            final float delay = 30.0F;
            // First run after 30 seconds; a repeatCount of 1 asks the Timer for one more run 30
            // seconds later.
            Timer.schedule(new RetryLoadTask(this), delay, delay, 1);
        }
    }
}
