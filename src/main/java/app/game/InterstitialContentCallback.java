package app.game;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the slot when the ad shows, so it cannot be shown twice. On dismissal, or when the ad
 * fails to show, it requests a fresh ad from the same id.
 */
public class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.slot.adUnitId + " onAdDismissedFullScreenContent");
        loadCallback.slot.load(loadCallback.callback);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.slot.adUnitId + " onAdFailedToShowFullScreenContent");
        loadCallback.slot.interstitialAd = null;
        loadCallback.slot.load(loadCallback.callback);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("ZenAds AdmobMediation", "(Inter)" + loadCallback.slot.adUnitId + " onAdShowedFullScreenContent");
        loadCallback.slot.interstitialAd = null;
    }
}
