package com.google.android.play.core.install.model;

/** Stand-in for Play In-App Updates (not served here). */
public class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
