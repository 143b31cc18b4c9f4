/*
 * Stand-in for androidx.preference.PreferenceCategory (AndroidX Preference): a titled group;
 * its row is a header above its children's rows and cannot be clicked.
 */
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only selection is turned off here; in AndroidX a category's isEnabled always returns
        // false, while mEnabled stays true in this stub.
        mSelectable = false;
    }

    @Override
    View createRow(Context context) {
        View row = super.createRow(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        return row;
    }
}
