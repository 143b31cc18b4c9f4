/*
 * Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX Preference): onCreate
 * (Oooo0o) makes the PreferenceManager OoooOOO; the view (Oooo) lists the rows of the manager's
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
    public void Oooo0o(Bundle savedInstanceState) {
        super.Oooo0o(savedInstanceState);
        OoooOOO = new Oooo000(OooOOOO());
    }

    @Override
    public View Oooo(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        PreferenceScreen screen = OoooOOO.OooO0oo_2;
        if (screen != null) {
            scrollView.addView(screen.createList(inflater.getContext()));
        }
        return scrollView;
    }
}
