/*
 * Receives the result of one rewarded load for a slot. On success it stores the ad and attaches a
 * RewardContentCallback, which settles the pending reward and reloads after dismissal. On failure
 * it clears the slot, informs the waterfall's LoadCallback and, for a retry-enabled slot,
 * schedules a RewardRetryTask while retries remain.
 */
package app.game;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.badlogic.gdx.utils.Timer;

public class RewardLoadCallback extends RewardedAdLoadCallback {

    public final AdmobMediator.RewardedSlot slot;
    public final AdmobMediator.LoadCallback callback;

    public RewardLoadCallback(AdmobMediator.RewardedSlot slot, AdmobMediator.LoadCallback callback) {
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        Log.d("ZenAds AdmobMediation", "(Rewarded)" + slot.adUnitId + " loaded");
        slot.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new RewardContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("ZenAds AdmobMediation", "(Rewarded)" + slot.adUnitId + " Error " + adError.getMessage());
        slot.rewardedAd = null;
        if (callback != null) callback.onAdLoadFailed();
        if (slot.retryEnabled) {
            slot.retriesLeft -= 1;
            // With retriesLeft starting at 10, the tenth failure stops further retries.
            if (slot.retriesLeft <= 0) return;

            final float delay = 30.0F;
            Timer.schedule(new RewardRetryTask(this), delay, delay, 1);
        }
    }
}
