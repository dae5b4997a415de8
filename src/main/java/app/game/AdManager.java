/*
 * Thin layer that the platform bridge calls for ads. initialize creates an AdmobMediator as
 * delegate and calls its show, and the other methods forward to it. initialize must run first,
 * because isReady, setVisible, requestAd and showAd dereference delegate with no null check; only
 * the three lifecycle methods tolerate a null delegate.
 */
package app.game;

import GameGDX.GDX;

import android.app.Activity;
import android.widget.FrameLayout;

import d.Platform;

public class AdManager {
	public Activity activity;
	public Platform listener;
	public FrameLayout layout;
	public long lastTime = 0;

	public AdController delegate = null;

	public AdManager() {

	}

	public void initialize(Activity activity, Platform listener, FrameLayout layout) {
		this.activity = activity;
		this.listener = listener;
		this.layout = layout;
		delegate = new AdmobMediator();
		delegate.show(activity, listener, layout, false);
	}

	public boolean isReady() {
		return delegate.isReady();
	}

	public void setVisible(boolean visible) {
		delegate.setVisible(visible);
	}

	public void requestAd() {
		// Calls the delegate's showInterstitial and ignores both result flags.
		delegate.showInterstitial(new AdController.AdCallback() {
			@Override
			public void onResult(boolean ready, boolean success) {
			}
		});
	}

	public void showAd(final GDX.Runnable callback) {
		// Calls the delegate's requestAd and reports only the ready flag to the caller.
		delegate.requestAd(new AdController.AdCallback() {
			@Override
			public void onResult(boolean ready, boolean success) {
				callback.Run(ready);
			}
		});
	}

	public void destroyAds() {
		if (delegate != null)
			delegate.onDestroy();
	}

	public void pauseAds() {
		if (delegate != null)
			delegate.onPause();
	}

	public void resumeAds() {
		if (delegate != null)
			delegate.onResume();
	}
}
