/*
 * Stand-in for androidx.preference.EditTextPreference (AndroidX Preference): a text value
 * stored as a String. A click opens a dialog with an EditText (titled mDialogTitle,
 * prepared by mOnBindEditTextListener); OK hands the text to the change listener and,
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

    public CharSequence mDialogTitle;
    public OnBindEditTextListener mOnBindEditTextListener;
    private String text;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // Unlike AndroidX, setText calls neither notifyChanged nor notifyDependencyChange, so a
        // row already shown keeps its old summary until something else refreshes it.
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
        final EditText editText = new EditText(mContext);
        editText.setText(text);
        if (mOnBindEditTextListener != null) {
            mOnBindEditTextListener.onBindEditText(editText);
        }
        new AlertDialog.Builder(mContext)
                .setTitle(mDialogTitle != null ? mDialogTitle : titleView.getText())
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
