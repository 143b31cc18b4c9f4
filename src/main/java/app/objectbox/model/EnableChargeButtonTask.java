/*
 * Sets the held ChargeActivity's syncPointsButton enabled when run; since it changes a view, it
 * has to run on the UI thread.
 */
package app.objectbox.model;

import com.midetro.app.ChargeActivity;

/**
 * Re-enables the button of ChargeActivity
 */
public class EnableChargeButtonTask implements Runnable {
    public final ChargeActivity activity;

    public EnableChargeButtonTask(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncPointsButton.setEnabled(true);
    }
}
