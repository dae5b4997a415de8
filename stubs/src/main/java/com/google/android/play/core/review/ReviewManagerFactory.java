package com.google.android.play.core.review;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play In-App Review (not served here): the flow is always granted. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return () -> {
            Log.i("ReviewManager", "review flow requested");
            return new Task<>(new ReviewInfo(), null);
        };
    }
}
