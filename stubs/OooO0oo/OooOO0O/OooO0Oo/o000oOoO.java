/*
 * Stand-in for androidx.fragment.app.FragmentHostCallback under its obfuscated name: the
 * activity hosting a fragment. OooO0o = onStartActivityFromFragment; the activity keeps the
 * request tied to the fragment, so its result comes back to that fragment.
 */
package OooO0oo.OooOO0O.OooO0Oo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class o000oOoO {
    private final Activity activity;

    public o000oOoO(Activity activity) {
        this.activity = activity;
    }

    public void OooO0o(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            activity.startActivity(intent, options);
        } else {
            activity.startActivityFromFragment(fragment, intent, requestCode, options);
        }
    }
}
