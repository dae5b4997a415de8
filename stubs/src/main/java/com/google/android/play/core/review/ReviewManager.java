package com.google.android.play.core.review;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play In-App Review (not served here). */
public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();
}
