package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served here): the video of a native ad. */
public class VideoController {
}
