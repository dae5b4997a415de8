package com.google.android.play.core.review;

/** Stand-in for Play In-App Review (not served here): leave to show a review flow. */
public class ReviewInfo {
}
