/*
 * Copies the assets of a loaded unified native ad into a mediation mapper once, in the
 * constructor. Later, trackViews binds the same ad to the views the app renders it in.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

public final class NativeAdMapper extends UnifiedNativeAdMapper {

	public final UnifiedNativeAd nativeAd;

	public NativeAdMapper(UnifiedNativeAd nativeAd) {
		this.nativeAd = nativeAd;
		setHeadline(nativeAd.getHeadline());
		setImages(nativeAd.getImages());
		setBody(nativeAd.getBody());
		setIcon(nativeAd.getIcon());
		setCallToAction(nativeAd.getCallToAction());
		setAdvertiser(nativeAd.getAdvertiser());
		setStarRating(nativeAd.getStarRating());
		setStore(nativeAd.getStore());
		setPrice(nativeAd.getPrice());
		zzd(nativeAd.zza());

		// Both flags are set to true, telling the mediation layer that this mapper handles
		// impression recording and click handling itself.
		setOverrideImpressionRecording(true);
		setOverrideClickHandling(true);

		zze(nativeAd.getVideoController());
	}

	@Override
	public final void trackViews(View containerView, Map<String, View> clickableAssetViews,
			Map<String, View> nonclickableAssetViews) {
		// The ad is bound to a zzg container and to a zze view attached to the container.
		if (containerView instanceof zzg) {
			((zzg) containerView).setNativeAd(nativeAd);
		}

		// The lookup is keyed by containerView; when it returns null, no second view is bound.
		zze adChoicesView = zze.zza.get(containerView);
		if (adChoicesView != null) {
			adChoicesView.setNativeAd(nativeAd);
		}

	}
}
