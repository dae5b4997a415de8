/*
 * Forwards banner ad events from the ads SDK to a mediation banner listener, passing the stored
 * adapter with every call so the listener can tell which adapter raised it. Because the class is
 * registered as both the SDK's AdListener and its AppEventListener, app events with a name and an
 * info string reach the same listener through onAppEvent.
 */
package app.ads;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerListenerAdapter extends AdListener implements AppEventListener, zza {

	public final AbstractAdViewAdapter adapter;
	public final MediationBannerListener listener;

	public BannerListenerAdapter(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	@Override
	public final void onAdClicked() {
		listener.onAdClicked(adapter);
	}

	@Override
	public final void onAdClosed() {
		listener.onAdClosed(adapter);
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		listener.onAdFailedToLoad(adapter, error);
	}

	@Override
	public final void onAdLoaded() {
		listener.onAdLoaded(adapter);
	}

	@Override
	public final void onAdOpened() {
		listener.onAdOpened(adapter);
	}

	@Override
	public final void onAppEvent(String name, String info) {
		listener.zzd(adapter, name, info);
	}

}
