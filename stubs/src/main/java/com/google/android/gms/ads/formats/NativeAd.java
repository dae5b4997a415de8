package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads (not served here). */
public abstract class NativeAd {
    /** An image asset of a native ad. */
    public abstract static class Image {
    }
}
