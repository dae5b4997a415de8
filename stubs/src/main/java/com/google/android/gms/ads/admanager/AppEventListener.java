package com.google.android.gms.ads.admanager;

/** Stand-in for Google Mobile Ads (not served here). */
public interface AppEventListener {
    void onAppEvent(String name, String info);
}
