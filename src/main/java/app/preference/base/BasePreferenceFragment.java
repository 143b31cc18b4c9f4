/*
 * Gives preference fragments an empty screen on creation by assigning it straight to the
 * preference manager's field.
 */
package app.preference.base;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * A preference fragment that starts with an empty PreferenceScreen, to which a subclass adds its
 * preferences in code after calling super.onCreate.
 */
public class BasePreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from getContext(), so the fragment must already be attached when onCreate runs.
        mPreferenceManager.mPreferenceScreen = mPreferenceManager.createPreferenceScreen(getContext());
    }
}
