package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads (not served here): the SDK's own native ad container view. */
public interface zzg {
    void setNativeAd(UnifiedNativeAd nativeAd);
}
