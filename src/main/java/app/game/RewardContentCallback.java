package app.game;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the slot when the ad shows. On dismissal, or when the ad fails to show, it settles any
 * pending reward callback and requests a fresh ad from the same id.
 */
public class RewardContentCallback extends FullScreenContentCallback {

    public final RewardLoadCallback loadCallback;

    public RewardContentCallback(RewardLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.slot.adUnitId + " onAdDismissedFullScreenContent");
        // Still pending at dismissal means no reward was earned, so the caller gets false. An
        // earned reward has already cleared it.
        loadCallback.slot.mediator().settlePendingReward(false);
        loadCallback.slot.load(loadCallback.callback);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.slot.adUnitId + " onAdFailedToShowFullScreenContent");
        // The caller gets false, and the ad that failed makes way for a fresh one.
        loadCallback.slot.mediator().settlePendingReward(false);
        loadCallback.slot.rewardedAd = null;
        loadCallback.slot.load(loadCallback.callback);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("ZenAds AdmobMediation", "(Rewarded)" + loadCallback.slot.adUnitId + " onAdShowedFullScreenContent");
        loadCallback.slot.rewardedAd = null;
    }
}
