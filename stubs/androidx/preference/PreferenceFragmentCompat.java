/*
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX Preference): onCreate
 * makes the PreferenceManager mPreferenceManager; the view (onCreateView) lists the rows of the manager's
 * screen.
 */
package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager mPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike AndroidX, onCreate calls no onCreatePreferences, so the list shows whatever
        // mPreferenceScreen holds when onCreateView runs.
        mPreferenceManager = new PreferenceManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        PreferenceScreen screen = mPreferenceManager.mPreferenceScreen;
        if (screen != null) {
            scrollView.addView(screen.createList(inflater.getContext()));
        }
        return scrollView;
    }
}
