package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Stand-in for Google Mobile Ads (not served here): the adapter a mediation host drives. */
public abstract class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
