/*
 * Runnable that shows a CustomToast with the stored context, message and duration. This lets a
 * toast be posted to a handler or the UI thread and shown there.
 */
package app.objectbox.model;

import android.content.Context;

public final class ToastShower implements Runnable {
	public final Context context;
	public final String message;
	public final int duration;
	
	public ToastShower(Context context, String message, int duration) {
		this.context = context;
		this.message = message;
		this.duration = duration;
	}
	
	@Override
	public void run() {
		CustomToast.makeText(context, message, duration).show();
	}
}
