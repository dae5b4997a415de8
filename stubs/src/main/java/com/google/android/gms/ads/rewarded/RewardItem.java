package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (not served here): the reward a rewarded ad gives. */
public class RewardItem {
}
