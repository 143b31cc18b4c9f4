package app.ui.resources.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the login and feedback screens: an AppCompatActivity, so they can set a
 * Toolbar as their action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
