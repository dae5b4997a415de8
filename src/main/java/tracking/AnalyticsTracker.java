package tracking;

import GameGDX.GDX;

import d.Platform;

/**
 * The game's single way to the platform: screen and level events, rewarded videos,
 * interstitials and the banner.
 */
public class AnalyticsTracker {
	/**
	 * Must be set before any call, as every method uses it unchecked; AndroidLauncher sets it in
	 * onCreate.
	 */
	public static Platform platform;
	/**
	 * Created eagerly; it keeps no state of its own.
	 */
	public static AnalyticsTracker instance = new AnalyticsTracker();

	public void logScreen(String screen) {
		platform.logEvent(screen);
	}

	public void logLevelStart(int level) {
		platform.logLevelStart(level);
	}

	public void logLevelComplete(int level) {
		platform.logLevelCompleted(level);
	}

	public void logLevelFail(int level) {
		platform.logLevelFailed(level);
	}

	public boolean isRewardedVideoReady() {
		return platform.hasAd();
	}

	public void showRewardedVideo(GDX.Runnable<Boolean> callback) {
		platform.showAd(callback);
	}

	public void showInterstitial() {
		platform.requestAd();
	}

	/** The banner shows while the game screen does. */
	public void setGameHidden(boolean hidden) {
		platform.makeVisible(!hidden);
	}
}
