/*
 * Runnable that shows a CustomToast with a message and duration fixed at construction. Passing it
 * to runOnUiThread lets a background thread show the toast.
 */
package app.objectbox.model;

import android.content.Context;

public final class ToastRunnable implements Runnable {

    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        CustomToast.makeText(context, message, duration).show();
    }

}
