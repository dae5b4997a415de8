/*
 * Creates a Play review manager for the activity and starts requesting review flow info as soon as
 * it is constructed. The pending result is kept in task; nothing in this class launches the review
 * flow.
 */
package app.game;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReviewHelper {

	public Activity activity;
	public ReviewManager manager;
	public Task<ReviewInfo> task;
	public InAppReviewHelper(Activity activity) {
		this.activity = activity;
		manager = ReviewManagerFactory.create(activity);
		task = manager.requestReviewFlow();
	}
}
