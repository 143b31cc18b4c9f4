/*
 * Runnable with the same behavior as ButtonEnabler: when run, it sets the captured button's
 * enabled flag to the captured value.
 */
package app.objectbox.model;

import android.widget.Button;

public final class ButtonEnablerTwin implements Runnable {

    public final Button button;
    public final boolean enabled;

    public ButtonEnablerTwin(Button button, boolean enabled) {
        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        button.setEnabled(enabled);
    }

}
