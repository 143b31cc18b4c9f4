/*
 * Stand-in for androidx.preference.PreferenceGroup (AndroidX Preference): holds child
 * preferences. A child added to an attached group joins its manager.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;


public abstract class PreferenceGroup extends Preference {
    private final List<Preference> preferences = new ArrayList<>();
    private PreferenceManager manager;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addPreference(Preference preference) {
        // Unlike AndroidX, a preference already in the group is added again and gets a second row;
        // no order is applied and no hierarchy change is announced.
        preferences.add(preference);
        if (manager != null) {
            preference.onAttachedToHierarchy(manager);
        }
        return true;
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        this.manager = manager;
        for (Preference preference : preferences) {
            preference.onAttachedToHierarchy(manager);
        }
    }

    /** Adds the rows of the children below this group's own row, if it has one. */
    void addRows(LinearLayout list) {
        for (Preference preference : preferences) {
            View row = preference.createRow(list.getContext());
            list.addView(row);
            if (preference instanceof PreferenceGroup) {
                ((PreferenceGroup) preference).addRows(list);
            }
        }
    }
}
