package app.ads;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.Map;

/**
 * Copies every asset of a loaded native ad into the mediation mapper.
 */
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

		// The mapper takes over impression recording and click handling from the SDK.
		setOverrideImpressionRecording(true);
		setOverrideClickHandling(true);

		zze(nativeAd.getVideoController());
	}

	@Override
	public final void trackViews(View containerView, Map<String, View> clickableAssetViews,
			Map<String, View> nonclickableAssetViews) {
		// Both checks throw a NullPointerException, so tracking views inside a zzg container or
		// with an attached zze view fails.
		if (containerView instanceof zzg) {
			throw null;
		}

		zze adChoicesView = zze.zza.get(containerView);
		if (adChoicesView != null) {
			throw null;
		}

	}
}
