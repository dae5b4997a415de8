package d;

import GameGDX.GDX;

/**
 * What the game asks of the device it runs on: ads, analytics, remote config and the texture
 * loader.
 */
public interface Platform {
	/**
	 * AnalyticsTracker reports this as whether a rewarded video is ready.
	 */
	public boolean hasAd();

	public String getRemoteString(String key, String def);

	public void registerTextureLoader();

	public void logEvent(String key);

	public void makeVisible(boolean visible);

	/**
	 * AnalyticsTracker calls this to show an interstitial.
	 */
	public void requestAd();

	public void showAd(GDX.Runnable<Boolean> callback);

	public void logLevelCompleted(int level);

	public void logLevelStart(int level);

	public void logLevelFailed(int level);
}
