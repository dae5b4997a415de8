/*
 * Receives the result of an interstitial load and reports it to the mediation interstitial
 * listener with the stored adapter. On success it stores the ad on the adapter and attaches a
 * FullScreenCallback before announcing the load, so a listener that shows the ad at once still
 * gets open and close events.
 */
package app.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

	public final AbstractAdViewAdapter adapter;
	public final MediationInterstitialListener listener;

	public InterstitialLoadCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		// A failed load leaves the adapter's mInterstitialAd untouched.
		listener.onAdFailedToLoad(adapter, error);
	}

	@Override
	public final void onAdLoaded(InterstitialAd ad) {
		adapter.mInterstitialAd = ad;
		ad.setFullScreenContentCallback(new FullScreenCallback(adapter, listener));
		listener.onAdLoaded(adapter);
	}

}
