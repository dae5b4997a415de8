package com.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.game.GameApp;
import app.game.PlatformBridge;
import app.game.ThreadedSoundManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;

import tracking.AnalyticsTracker;

/**
 * The launcher activity: it starts the game in a view that the platform bridge lays out beside
 * the ads, and hands the activity's lifecycle on to the bridge.
 */
public class AndroidLauncher extends AndroidApplication {
	public PlatformBridge bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bridge = new PlatformBridge(this);
		// Set before the game starts, since AnalyticsTracker calls platform without a null check.
		AnalyticsTracker.platform = bridge;
		// The game view goes to the bridge, which lays it out beside the ads, rather than becoming
		// the content view here.
		bridge.init(initializeForView(new GameApp(), new AndroidApplicationConfiguration()));
	}

	/** Sounds play on their own thread. */
	@Override
	public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
		return new ThreadedSoundManager(context, config);
	}

	@Override
	protected void onPause() {
		super.onPause();
		bridge.onActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bridge.onActivityResume();
	}

	@Override
	protected void onDestroy() {
		// The bridge is torn down first, while the activity is still fully alive.
		bridge.onActivityDestroy();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		bridge.onConfigChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bridge.onActivityResult(requestCode, resultCode, data);
	}
}
