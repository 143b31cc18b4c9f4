/*
 * Runnable that shows a long toast with the message through CustomToast, using the register
 * activity's application context rather than the activity itself.
 */
package app.objectbox.model;

import android.widget.Toast;

import com.midetro.app.RegisterActivity;

public class ToastMessageRunnable implements Runnable {
    public final String message;
    public final RegisterActivity activity;
    @Override
    public void run() {
        CustomToast.makeText(activity.getApplication(), message, Toast.LENGTH_LONG).show();
    }

    public ToastMessageRunnable(RegisterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
