/*
 * Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment). As in AndroidX it is not a
 * framework fragment itself: each one has a framework android.app.Fragment (FrameworkFragment),
 * which the activity's framework FragmentManager attaches, shows and detaches and to which the
 * results of the activities it starts come back. FrameworkFragment's lifecycle calls make their
 * own framework super calls and then hand on to onAttach, onCreate, onCreateView, onResume,
 * onPause, onDetach and onActivityResult here. mCalled is set by those (as in AndroidX, where
 * the fragment's own check reads it); mHost is the host, null while detached.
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

public class Fragment {
    private static final String CLASS_NAME = "androidx.fragment.app.Fragment:class";

    /**
     * Nothing in this stub resets or checks mCalled after a lifecycle call, so a subclass that
     * skips its super call is not caught, unlike AndroidX, which throws SuperNotCalledException.
     */
    public boolean mCalled;
    public FragmentHostCallback mHost;
    FrameworkFragment frameworkFragment = new FrameworkFragment(this);

    /** The framework fragment that carries a Fragment through the framework's lifecycle. */
    public static class FrameworkFragment extends android.app.Fragment {
        Fragment fragment;

        /** For the framework re-creating a fragment from saved state: made again by class name. */
        public FrameworkFragment() {
        }

        FrameworkFragment(Fragment fragment) {
            this.fragment = fragment;
            Bundle arguments = new Bundle();
            arguments.putString(CLASS_NAME, fragment.getClass().getName());
            setArguments(arguments);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (fragment == null) {
                try {
                    fragment = (Fragment) Class.forName(getArguments().getString(CLASS_NAME))
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A failed re-creation throws IllegalStateException here, where AndroidX
                    // throws Fragment.InstantiationException.
                    throw new IllegalStateException("Unable to instantiate fragment", e);
                }
                fragment.frameworkFragment = this;
            }
            fragment.mHost = new FragmentHostCallback(getActivity());
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragment.onDetach();
            fragment.mHost = null;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAttach(Context context) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final Activity getActivity() {
        return frameworkFragment.getActivity();
    }

    public Context getContext() {
        return frameworkFragment.getContext();
    }

    public final String getString(int resId) {
        return frameworkFragment.getString(resId);
    }

    public final Resources getResources() {
        return frameworkFragment.getResources();
    }

    public View getView() {
        return frameworkFragment.getView();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        frameworkFragment.startActivityForResult(intent, requestCode);
    }
}
