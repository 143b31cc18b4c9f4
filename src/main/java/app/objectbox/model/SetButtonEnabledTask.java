/*
 * Runnable that applies a stored enabled flag to a button when run, letting UserFragment post the
 * change through runOnUiThread.
 */
package app.objectbox.model;

import android.widget.Button;

public final class SetButtonEnabledTask implements Runnable {
    public final Button button;
    public final boolean enabled;

    public SetButtonEnabledTask(Button button, boolean enabled) {
        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        button.setEnabled(enabled);
    }
}
