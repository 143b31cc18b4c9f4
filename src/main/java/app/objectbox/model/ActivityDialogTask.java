/*
 * Runnable that, when run on the UI thread, shows an AlertDialog over the held activity with the
 * given message and one negative button, whose null listener only dismisses it.
 */
package app.objectbox.model;

import android.app.Activity;
import android.app.AlertDialog;

public class ActivityDialogTask implements Runnable {
    public final Activity activity;
    public final String message;

    public ActivityDialogTask(HomeFragment homeFragment, Activity activity, String message) {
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
