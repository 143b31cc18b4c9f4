/*
 * Stand-in for androidx.preference.TwoStatePreference (AndroidX Preference): an on/off value
 * stored as a boolean, shown by a switch at the end of the row. A click offers the opposite value
 * to the change listener and, if accepted, stores it. mSwitchOn / mSwitchOff are the texts
 * for on and off (SwitchPreference's and SwitchPreferenceCompat's fields, held here for both).
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

public abstract class TwoStatePreference extends Preference {
    public CharSequence mSwitchOn;
    public CharSequence mSwitchOff;
    private boolean checked;
    private Switch switchView;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        // Unlike AndroidX, the value is written and the row refreshed even when it is unchanged,
        // and dependents are not told.
        this.checked = checked;
        if (shouldPersist()) {
            getSharedPreferences().edit().putBoolean(getKey(), checked).apply();
        }
        notifyChanged();
    }

    @Override
    void onSetInitialValue(SharedPreferences preferences) {
        checked = preferences.getBoolean(getKey(),
                mDefaultValue instanceof Boolean ? (Boolean) mDefaultValue : checked);
    }

    @Override
    void addWidget(LinearLayout row) {
        switchView = new Switch(row.getContext());
        // The row takes the clicks, so the switch only shows the state.
        switchView.setClickable(false);
        switchView.setFocusable(false);
        row.addView(switchView);
    }

    @Override
    void onBindRow(View row) {
        switchView.setChecked(checked);
        switchView.setTextOn(mSwitchOn);
        switchView.setTextOff(mSwitchOff);
        switchView.setText(checked ? mSwitchOn : mSwitchOff);
    }

    @Override
    void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }
}
