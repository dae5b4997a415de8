package app.game;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import h.e.b.c.a.d.b_2;
import h.e.b.c.a.d.c_2;

public class InAppReviewHelper {

	public Activity activity;
	public b_2 manager;
	public h.e.b.b.n.j_2<ReviewInfo> task;
	public InAppReviewHelper(Activity activity) {
		this.activity = activity;
		// The review task is started at construction, so it is in flight before anything asks for
		// it.
		manager = c_2.a(activity);
		task = manager.a();
	}
}
