/*
 * Runnable that sets one button's enabled flag to a value fixed at construction, for passing to
 * runOnUiThread.
 */
package app.objectbox.model;

import android.widget.Button;

public final class ButtonEnabler implements Runnable{

    public final Button button;
    public final boolean enabled;

    public ButtonEnabler(Button button, boolean enabled) {
        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void run(){
        button.setEnabled(enabled);
    }

}
