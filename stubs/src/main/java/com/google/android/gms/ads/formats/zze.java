package com.google.android.gms.ads.formats;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for Google Mobile Ads (not served here): the AdChoices views, by their container. */
public class zze {
    public static final Map<View, zze> zza = new WeakHashMap<>();

    public UnifiedNativeAd nativeAd;

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
