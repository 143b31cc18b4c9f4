/*
 * Runnable that empties the FeedbackActivity's feedbackText field. It touches a view, so it
 * belongs on the UI thread.
 */
package app.objectbox.model;

import com.midetro.app.FeedbackActivity;

public class FeedbackClearer implements Runnable {
	public final FeedbackActivity activity;
	
	public FeedbackClearer(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.feedbackText.setText("");
	}
}
