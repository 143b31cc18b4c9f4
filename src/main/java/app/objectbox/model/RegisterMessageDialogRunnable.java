/*
 * Runnable that, when run, shows an alert dialog with the given message over the register
 * activity; its single negative button has no listener, so pressing it only dismisses.
 */
package app.objectbox.model;

import android.app.AlertDialog;

import com.midetro.app.RegisterActivity;

public class RegisterMessageDialogRunnable implements Runnable {
    public final RegisterActivity activity;
    public final String message;
    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("确定", null)
                .create()
                .show();
    }

    public RegisterMessageDialogRunnable(RegisterActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
}
