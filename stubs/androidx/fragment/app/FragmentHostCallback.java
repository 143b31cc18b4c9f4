/*
 * Stand-in for androidx.fragment.app.FragmentHostCallback (AndroidX Fragment): the activity
 * hosting a fragment. The activity keeps a request tied to the fragment, so its result comes back
 * to that fragment.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FragmentHostCallback {
    private final Activity activity;

    public FragmentHostCallback(Activity activity) {
        this.activity = activity;
    }

    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            activity.startActivity(intent, options);
        } else {
            // A request code other than -1 goes on to the framework here, while AndroidX's base
            // FragmentHostCallback throws IllegalStateException for it.
            activity.startActivityFromFragment(fragment.frameworkFragment, intent, requestCode, options);
        }
    }
}
