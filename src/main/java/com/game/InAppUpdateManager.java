/*
 * Made with the launcher activity. checkForUpdate asks the store in the background, and if an
 * update is available it starts the immediate flow, whose result returns to the launcher's
 * onActivityResult.
 */
package com.game;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store whether a newer version is out and, if so, starts its immediate update flow.
 */
public class InAppUpdateManager {
	/**
	 * The code the flow's result carries back to onActivityResult.
	 */
	public static final int REQUEST_CODE = 17;

	public AndroidLauncher launcher;
	public AppUpdateManager manager;

	public InAppUpdateManager(AndroidLauncher launcher) {
		this.launcher = launcher;
		manager = AppUpdateManagerFactory.create(launcher);
	}

	public void checkForUpdate() {
		// Registering with the activity ties the listener to its lifecycle, so it is dropped once
		// the activity stops.
		manager.getAppUpdateInfo().addOnCompleteListener(launcher, task -> {
			// A failed query is ignored, and no update is offered.
			if (!task.isSuccessful()) return;
			AppUpdateInfo info = task.getResult();
			if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
				manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, launcher, REQUEST_CODE);
		});
	}
}
