/*
 * Stand-in for androidx.preference.Preference (AndroidX Preference). A preference shows its
 * title and summary in a row; once added under a screen it belongs to that screen's manager and
 * reads and writes its value under its key in the manager's SharedPreferences file. A new value
 * goes through the change listener mOnChangeListener first, which can refuse it.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class Preference {
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public final Context mContext;
    public OnPreferenceChangeListener mOnChangeListener;
    public Object mDefaultValue;
    public boolean mEnabled = true;
    public boolean mSelectable = true;

    private CharSequence title;
    private CharSequence summary;
    private String key;
    private PreferenceManager preferenceManager;
    TextView titleView;
    TextView summaryView;
    private View rowView;

    public Preference(Context context, AttributeSet attrs) {
        mContext = context;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        notifyChanged();
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Refreshes the row, if shown, from the current fields. */
    public void notifyChanged() {
        // Unlike AndroidX, which asks its list adapter to rebind, the row is rebound here
        // directly; before createRow there is no row, so changes stay in the fields only.
        if (rowView == null) {
            return;
        }
        titleView.setText(title);
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        rowView.setEnabled(mEnabled);
        onBindRow(rowView);
    }

    /** No preference here depends on another, so there is no one to tell. */
    public void notifyDependencyChange(boolean disableDependents) {
    }

    public boolean shouldDisableDependents() {
        return !mEnabled;
    }

    public void onAttachedToHierarchy(PreferenceManager manager) {
        preferenceManager = manager;
        if (key != null) {
            // Unlike AndroidX, a preference without a key loads nothing here, not even
            // mDefaultValue.
            onSetInitialValue(getSharedPreferences());
        }
    }

    /** Loads the stored value, or the default, once the file is known. */
    void onSetInitialValue(SharedPreferences preferences) {
    }

    SharedPreferences getSharedPreferences() {
        return preferenceManager == null ? null : preferenceManager.getSharedPreferences();
    }

    boolean shouldPersist() {
        // There is no persistent flag here, unlike AndroidX's isPersistent check, so every
        // attached preference with a key writes its value.
        return preferenceManager != null && key != null;
    }

    /** Asks the change listener; false keeps the old value. */
    boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    /** The row: title, summary and whatever a subclass adds. Clicks call onClick. */
    View createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        summaryView = new TextView(context);
        texts.addView(titleView);
        texts.addView(summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addWidget(row);
        row.setTag(key);
        if (mSelectable) {
            // A click only runs onClick; this stub has no OnPreferenceClickListener or intent to
            // start, unlike AndroidX.
            row.setOnClickListener(v -> {
                if (mEnabled) {
                    onClick();
                }
            });
        }
        rowView = row;
        notifyChanged();
        return row;
    }

    /** Adds a widget (for example a switch) at the end of the row. */
    void addWidget(LinearLayout row) {
    }

    /** Shows the current value in the widget. */
    void onBindRow(View row) {
    }

    void onClick() {
    }
}
