package com.google.android.gms.tasks;

/** Stand-in for Google Play services Tasks (not served here). */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
