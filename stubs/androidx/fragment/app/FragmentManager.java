/*
 * Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment): hands on to the
 * activity's framework FragmentManager, which really puts the fragments' views into their
 * containers.
 */
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment fragment = manager.findFragmentById(id);
        // Any other framework fragment in that container throws ClassCastException here;
        // AndroidX's manager holds only its own fragments.
        return fragment == null ? null : ((Fragment.FrameworkFragment) fragment).fragment;
    }
}
