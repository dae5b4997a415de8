package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for Google Mobile Ads (not served here). Every ad unit fills like a test ad, except the
 * ids a test puts in failingUnitIds. Results arrive on the main thread.
 */
public class MobileAds {
    public static final Set<String> failingUnitIds = new HashSet<>();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "initialize");
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        post(() -> {
            boolean fills = !failingUnitIds.contains(adUnitId);
            Log.i("MobileAds", "load " + adUnitId + (fills ? ": filled" : ": no fill"));
            if (fills) onLoaded.run();
            else onFailed.accept(new LoadAdError(3, "No fill."));
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
