/*
 * Stand-in for androidx.preference.EditTextPreference (AndroidX Preference): a text value
 * stored as a String. A click opens a dialog with an EditText (titled OoooO00 = mDialogTitle,
 * prepared by OoooOOo = mOnBindEditTextListener); OK hands the text to the change listener and,
 * if accepted, stores it.
 */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends Preference {
    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    public CharSequence OoooO00;
    public OnBindEditTextListener OoooOOo;
    private String text;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        if (shouldPersist()) {
            getSharedPreferences().edit().putString(getKey(), text).apply();
        }
    }

    @Override
    void onSetInitialValue(SharedPreferences preferences) {
        text = preferences.getString(getKey(), mDefaultValue == null ? null : String.valueOf(mDefaultValue));
    }

    @Override
    void onClick() {
        final EditText editText = new EditText(OooO0O0_3);
        editText.setText(text);
        if (OoooOOo != null) {
            OoooOOo.onBindEditText(editText);
        }
        new AlertDialog.Builder(OooO0O0_3)
                .setTitle(OoooO00 != null ? OoooO00 : titleView.getText())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String value = editText.getText().toString();
                    if (callChangeListener(value)) {
                        setText(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
