/*
 * Android side of the game's Platform interface. init wraps the game view in a FrameLayout and
 * sets it as content, starts ads, analytics and remote config, then builds the in-app update and
 * review helpers. Ad calls go to AdManager, events go to Firebase Analytics and remote values come
 * from Firebase Remote Config. The analytics, remote-config and lifecycle methods catch
 * exceptions, so a service that failed to start leaves those calls doing nothing or returning the
 * default.
 */
package app.game;

import GameGDX.Assets;
import GameGDX.GDX;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.game.AndroidLauncher;
import com.game.InAppUpdateManager;
import com.geda.rollball.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.Platform;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class PlatformBridge implements Platform {
	public AndroidLauncher launcher;
	public AdManager ads;
	/**
	 * Starts as landscape and changes only in onConfigChanged.
	 */
	public int orientation = Configuration.ORIENTATION_LANDSCAPE;
	public FrameLayout layout;
	public FirebaseAnalytics fb_analytics;
	public InAppUpdateManager update;
	public InAppReviewHelper review;
	public GoogleSignInAccount account = null;

	public FirebaseRemoteConfig remote;
	public long startTime = 0;

	public PlatformBridge(AndroidLauncher activity) {
		this.launcher = activity;
		// The AdManager has no delegate until init calls ads.initialize, so the ad methods below
		// need init to have run.
		this.ads = new AdManager();
	}

	public void init(View view) {
		layout = new FrameLayout(launcher);
		layout.addView(view);
		launcher.setContentView(layout);

		// The same FrameLayout that holds the game view is handed to the ad layer.
		ads.initialize(launcher, this, layout);

		initAnalytics();
		initRemoteConfig();

		onSetupComplete();

		update = new InAppUpdateManager(launcher);
		// fetchAndActivate was only started above and runs asynchronously, so this read may see
		// default or previously activated values. The update check runs only for the value 1; a
		// missing, empty or unparsable value gives 0, and no check is made.
		if (readRemoteInt("hasNewVersion",0) == 1) {
			update.checkForUpdate();
		}
		review = new InAppReviewHelper(launcher);
	}

	/**
	 * Hook with an empty body, called after analytics and remote config are set up and before the
	 * update and review helpers are built.
	 */
	public void onSetupComplete() {}

	public void onConfigChanged(Configuration newConfig) {
		orientation = newConfig.orientation;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public void onActivityPause() {
		// Each lifecycle forwarder swallows any exception, so a failing ad backend cannot end the
		// activity callback.
		try {
			if (ads != null)
				ads.pauseAds();
		} catch (Exception e) {}
	}

	public void onActivityResume() {
		try {
			if (ads != null)
			ads.resumeAds();
		} catch (Exception e) {}
	}

	public void onActivityDestroy() {
		try {
			if (ads != null)
			ads.destroyAds();
		} catch (Exception e) {}
	}

	@Override
	public boolean hasAd() {
		return ads.isReady();
	}

	@Override
	public String getRemoteString(String key, String def) {
		String ret;
		try {
			ret = remote.getString(key);
			// An empty string counts as unset and yields def. If remote is null because
			// initRemoteConfig failed, the resulting exception is caught and def is returned as
			// well.
			if (ret.equals("")) ret = def;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	/** Textures are loaded through {@link ZenAssetLoader}. */
	@Override
	public void registerTextureLoader() {
		// Registers ZenAssetLoader for the Texture type, so files of that type may carry the
		// "zen" marker.
		AssetManager manager = Assets.GetManager();
		// Replaces the AssetManager's Texture loader with ZenAssetLoader, reusing the manager's
		// file handle resolver.
		manager.setLoader(Texture.class, new ZenAssetLoader(manager.getFileHandleResolver()));
	}

	@Override
	public void logEvent(String key) {
		try {
			// Events carry an empty Bundle. If fb_analytics is null, the exception is swallowed
			// and nothing is logged.
			Bundle params = new Bundle();
			fb_analytics.logEvent(key, params);
		} catch (Exception e) {
		}
	}
	@Override
	public void makeVisible(boolean visible) {
		ads.setVisible(visible);
	}
	@Override
	public void requestAd() {
		ads.requestAd();
	}

	@Override
	public void showAd(final GDX.Runnable<Boolean> callback) {
		// Wraps the caller's callback and passes the Boolean through unchanged.
		ads.showAd(new GDX.Runnable<Boolean>() {
			@Override
			public void Run(final Boolean param) {
				callback.Run(param);
			}
		});
	}
	@Override
	public void logLevelCompleted(int level) {
		try {
			Bundle params = new Bundle();
			// The event name includes the level; for example, level 7 gives "level_completed_7".
			fb_analytics.logEvent("level_completed_" + level, params);
		} catch (Exception e) {
		}
	}
	@Override
	public void logLevelStart(int level) {
		try {
			Bundle params = new Bundle();
			fb_analytics.logEvent("level_start_" + level, params);
		} catch (Exception e) {
		}
	}
	@Override
	public void logLevelFailed(int level) {
		try {
			Bundle params = new Bundle();
			fb_analytics.logEvent("level_failed_"+level, params);
		} catch (Exception e) {
		}
	}
	public int readRemoteInt(String key, int def) {
		try {
			// For example, "3" returns 3 and is logged. "" returns def without parsing. "abc"
			// throws NumberFormatException, which is printed and then gives def.
			String s = remote.getString(key);
			if (s.equals(""))
				return def;
			int val = Integer.parseInt(s);
			Log.i("test", key + "=" + val + " " + "str:" + s);
			return val;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return def;
	}
	public void initAnalytics() {
		try {
			fb_analytics = FirebaseAnalytics.getInstance(launcher);
		} catch (Exception e) {
		}
	}
	public void initRemoteConfig() {
		try {
			remote = FirebaseRemoteConfig.getInstance();
			// A minimum fetch interval of 3600 seconds limits real fetches to one per hour; values
			// not on the server fall back to the bundled defaults set next.
			FirebaseRemoteConfigSettings config = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
			remote.setDefaultsAsync(R.xml.remote_config_defaults);
			remote.setConfigSettingsAsync(config);
			// The listener is scoped to the launcher activity, and the outcome is only logged;
			// nothing waits for it.
			remote.fetchAndActivate().addOnCompleteListener(launcher, new OnCompleteListener<Boolean>() {
				@Override
				public void onComplete(Task<Boolean> task) {
					if (task.isSuccessful()) {
						Log.i("remoteconfig", "ok");
					}
					else
						Log.i("remoteconfig", "false");
				}
			});
		} catch (Exception e) {
		}
	}
}
