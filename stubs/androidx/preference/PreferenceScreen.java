/*
 * Stand-in for androidx.preference.PreferenceScreen (AndroidX Preference): the root group that a
 * preference fragment shows, one row per preference.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A vertical list holding the rows of every preference on the screen. */
    LinearLayout createList(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Nested screens are listed inline here, not opened on a click as in AndroidX.
        addRows(list);
        return list;
    }
}
