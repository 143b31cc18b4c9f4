/*
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX Preference): onCreate
 * makes the PreferenceManager OoooOOO; the view (onCreateView) lists the rows of the manager's
 * screen.
 */
package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import OooO0oo.OooOOOo.Oooo000;

public abstract class PreferenceFragmentCompat extends Fragment {
    public Oooo000 OoooOOO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OoooOOO = new Oooo000(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        PreferenceScreen screen = OoooOOO.OooO0oo_2;
        if (screen != null) {
            scrollView.addView(screen.createList(inflater.getContext()));
        }
        return scrollView;
    }
}
