/*
 * Runnable that shows the stored message as a long CustomToast. It uses the activity's Application
 * as the toast context, not the activity itself.
 */
package app.objectbox.model;

import android.widget.Toast;

import com.midetro.app.LoginActivity;

public class LoginToastTask implements Runnable {
	public final LoginActivity activity;
	public final String message;
	
	public LoginToastTask(LoginActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		CustomToast.makeText(activity.getApplication(), message,
				Toast.LENGTH_LONG).show();
	}
}
