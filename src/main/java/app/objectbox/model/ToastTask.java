package app.objectbox.model;

import android.content.Context;

/**
 * Shows a toast when run, e.g. posted to the UI thread.
 */
public final class ToastTask implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastTask(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Wrapped in a Runnable so callers on background threads can post the toast to the UI
        // thread.
        CustomToast.makeText(context, message,
                duration
        ).show();
    }
}
