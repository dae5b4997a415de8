package com.google.android.gms.ads.internal.client;

/** Stand-in for Google Mobile Ads (not served here): the SDK's click listener, under its own name. */
public interface zza {
    void onAdClicked();
}
