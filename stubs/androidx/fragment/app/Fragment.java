/*
 * Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment), built on the framework
 * android.app.Fragment, whose manager attaches, shows and detaches it and routes the results of
 * the activities it starts back to it. The framework lifecycle calls hand on to the obfuscated
 * names the app's fragments override: Oooo0O0 = onAttach, Oooo0o = onCreate, Oooo = onCreateView,
 * Ooooo00 = onResume, OoooOOo = onPause, OoooO0 = onDetach, Oooo00o = onActivityResult.
 * OooOO0o = getActivity, OooOOOO = getContext, OooOoO = getString, OooOo0o = getResources,
 * o0OOO0o = startActivityForResult. OooOooo is mCalled and OooOo00_2 the host (null when detached).
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import OooO0oo.OooOO0O.OooO0Oo.o000oOoO;

public class Fragment extends android.app.Fragment {
    public boolean OooOooo;
    public o000oOoO OooOo00_2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        OooOo00_2 = new o000oOoO(getActivity());
        Oooo0O0(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Oooo0o(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Oooo(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Ooooo00();
    }

    @Override
    public void onPause() {
        super.onPause();
        OoooOOo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OoooO0();
        OooOo00_2 = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Oooo00o(requestCode, resultCode, data);
    }

    public void Oooo0O0(Context context) {
        OooOooo = true;
    }

    public void Oooo0o(Bundle savedInstanceState) {
        OooOooo = true;
    }

    public View Oooo(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void Ooooo00() {
        OooOooo = true;
    }

    public void OoooOOo() {
        OooOooo = true;
    }

    public void OoooO0() {
        OooOooo = true;
    }

    public void Oooo00o(int requestCode, int resultCode, Intent data) {
    }

    public final Activity OooOO0o() {
        return getActivity();
    }

    public final Context OooOOOO() {
        return getContext();
    }

    public final String OooOoO(int resId) {
        return getString(resId);
    }

    public final Resources OooOo0o() {
        return getResources();
    }

    public void o0OOO0o(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
