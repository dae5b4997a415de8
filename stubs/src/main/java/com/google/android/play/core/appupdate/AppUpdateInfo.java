package com.google.android.play.core.appupdate;

/** Stand-in for Play In-App Updates (not served here): what the store says of a newer version. */
public class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
