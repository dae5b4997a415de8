/*
 * Turns the full-screen content callbacks of a shown interstitial into the mediation interstitial
 * listener's open and close events, tagged with the stored adapter; InterstitialLoadCallback
 * attaches one to each interstitial it loads.
 */
package app.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class FullScreenCallback extends FullScreenContentCallback {

	public final AbstractAdViewAdapter adapter;
	public final MediationInterstitialListener listener;

	public FullScreenCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		// Dismissal of the full-screen content is reported as the ad closing.
		listener.onAdClosed(adapter);
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		listener.onAdOpened(adapter);
	}

}
