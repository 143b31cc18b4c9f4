/*
 * Builds a toast by creating it with null text and then setting the given text, and returns it as
 * a plain Toast.
 */
package app.objectbox.model;

import android.content.Context;
import android.widget.Toast;

public class CustomToast extends Toast{
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = Toast.makeText(context, null, duration);
        result.setText(text);
        return result;
    }

    protected CustomToast() {
        super(null);
    }
}
