/*
 * Stand-in for androidx.preference.Preference (AndroidX Preference). A preference shows its
 * title and summary in a row; once added under a screen it belongs to that screen's manager and
 * reads and writes its value under its key in the manager's SharedPreferences file. A new value
 * goes through the change listener OooO0o_3 first, which can refuse it.
 * Obfuscated names: OooO0O0_3 = mContext, OooO0o_3 = mOnChangeListener,
 * OooOOo = mEnabled, OooOOoo = mSelectable; OoooO00 = setTitle, Oooo = setSummary,
 * OooOo0O() = notifyChanged, OooOo0o(boolean) = notifyDependencyChange,
 * OoooO0() = shouldDisableDependents; OooO0o = OnPreferenceChangeListener.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class Preference {
    public interface OooO0o {
        boolean OooO00o(Preference preference, Object newValue);
    }

    public final Context OooO0O0_3;
    public OooO0o OooO0o_3;
    public Object mDefaultValue;
    public boolean OooOOo = true;
    public boolean OooOOoo = true;

    private CharSequence title;
    private CharSequence summary;
    private String key;
    private PreferenceManager preferenceManager;
    TextView titleView;
    TextView summaryView;
    private View rowView;

    public Preference(Context context, AttributeSet attrs) {
        OooO0O0_3 = context;
    }

    public void OoooO00(CharSequence title) {
        this.title = title;
        OooOo0O();
    }

    public void Oooo(CharSequence summary) {
        this.summary = summary;
        OooOo0O();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Refreshes the row, if shown, from the current fields. */
    public void OooOo0O() {
        if (rowView == null) {
            return;
        }
        titleView.setText(title);
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        rowView.setEnabled(OooOOo);
        onBindRow(rowView);
    }

    /** No preference here depends on another, so there is no one to tell. */
    public void OooOo0o(boolean disableDependents) {
    }

    public boolean OoooO0() {
        return !OooOOo;
    }

    public void onAttachedToHierarchy(PreferenceManager manager) {
        preferenceManager = manager;
        if (key != null) {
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
        return preferenceManager != null && key != null;
    }

    /** Asks the change listener; false keeps the old value. */
    boolean callChangeListener(Object newValue) {
        return OooO0o_3 == null || OooO0o_3.OooO00o(this, newValue);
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
        if (OooOOoo) {
            row.setOnClickListener(v -> {
                if (OooOOo) {
                    onClick();
                }
            });
        }
        rowView = row;
        OooOo0O();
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
