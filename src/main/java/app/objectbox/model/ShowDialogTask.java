/*
 * Runnable that shows an AlertDialog on the held context with the given message and one negative
 * button, which only dismisses it; UserFragment.showDialog posts it onto the UI thread.
 */
package app.objectbox.model;

import android.app.AlertDialog;
import android.content.Context;

public final class ShowDialogTask implements Runnable {
    public final Context context;
    public final String message;

    public ShowDialogTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        new AlertDialog
                .Builder(context)
                .setMessage(message)
                .setNegativeButton("确定", null)
                .create()
                .show();
    }
}
