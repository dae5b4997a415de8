/*
 * Declares what an ad backend must provide to AdManager: setup, a readiness check, interstitial
 * requests and display reported through AdCallback, banner visibility, and forwarding of activity
 * lifecycle events.
 */
package app.game;

import android.app.Activity;
import android.widget.FrameLayout;

import d.Platform;

public interface AdController {

	public interface AdCallback {
		/**
		 * AdManager.showAd passes on only the ready flag and drops success.
		 */
		public void onResult(boolean ready, boolean success);
	}

	public void show(Activity activity, Platform listener, FrameLayout layout, boolean has_prompt);

	public void init(Activity activity, AdSettings settings, FrameLayout bannerContainer, boolean initRequested);

	public boolean isReady();

	public void requestAd(AdCallback callback);

	public void showInterstitial(AdCallback callback);

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void setVisible(boolean visible);
}
