/*
 * Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat), built on the
 * framework Activity: the support fragment manager hands on to the framework one, and the
 * support action bar is a small wrapper around the Toolbar set with setSupportActionBar.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager supportFragmentManager;
    private ActionBar supportActionBar;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            // Unlike AndroidX, whose support fragment manager keeps its own fragments, this one
            // only wraps the activity's framework fragment manager.
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        toolbar.setTitle(getTitle());
        supportActionBar = new ActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }
}
