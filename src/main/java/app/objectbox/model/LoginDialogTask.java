/*
 * Runnable that, run on the UI thread, shows an AlertDialog over the held LoginActivity with the
 * given message and one negative button, which just closes it.
 */
package app.objectbox.model;

import android.app.AlertDialog;

import com.midetro.app.LoginActivity;

public class LoginDialogTask implements Runnable {
    public final LoginActivity activity;
    public final String message;

    public LoginDialogTask(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        new AlertDialog
                .Builder(activity)
                .setMessage(message)
                .setNegativeButton("确定", null)
                .create()
                .show();
    }
}
