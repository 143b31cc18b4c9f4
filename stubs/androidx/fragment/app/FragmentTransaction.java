/*
 * Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment): hands on to a
 * framework transaction. commit() runs it on the next pass of the main loop; a second commit of
 * the same transaction throws IllegalStateException.
 */
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment.frameworkFragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
