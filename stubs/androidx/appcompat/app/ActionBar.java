/*
 * Stand-in for androidx.appcompat.app.ActionBar (AndroidX AppCompat): the action bar that
 * AppCompatActivity.setSupportActionBar makes of a Toolbar.
 */
package androidx.appcompat.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Shows the up button (the toolbar's navigation button), whose click listener the activity sets. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (!showHomeAsUp) {
            toolbar.setNavigationIcon(null);
            return;
        }
        TypedValue value = new TypedValue();
        if (toolbar.getContext().getTheme().resolveAttribute(android.R.attr.homeAsUpIndicator, value, true)
                && value.resourceId != 0) {
            toolbar.setNavigationIcon(value.resourceId);
        } else {
            toolbar.setNavigationIcon(new ColorDrawable(Color.DKGRAY));
        }
        // AppCompat sets a localized "Navigate up" description here; this stub always sets the
        // same fixed English word.
        toolbar.setNavigationContentDescription("up");
    }

    /** The toolbar has no separate home icon, so this changes nothing. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
