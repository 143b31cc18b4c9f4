/*
 * Stand-in for androidx.preference.PreferenceManager under its obfuscated name. OooO0o is the
 * name of the SharedPreferences file (the app's default file when null), OooO0OO the opened
 * file (reopened when cleared), OooO0oo_2 the PreferenceScreen shown by the fragment.
 */
package OooO0oo.OooOOOo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public class Oooo000 {
    public final Context OooO00o;
    public SharedPreferences OooO0OO;
    public String OooO0o;
    public PreferenceScreen OooO0oo_2;

    public Oooo000(Context context) {
        OooO00o = context;
    }

    public SharedPreferences getSharedPreferences() {
        if (OooO0OO == null) {
            String name = OooO0o != null ? OooO0o : OooO00o.getPackageName() + "_preferences";
            OooO0OO = OooO00o.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return OooO0OO;
    }

    /** A new, empty screen whose preferences read and write this manager's file. */
    public PreferenceScreen createPreferenceScreen(Context context) {
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.onAttachedToHierarchy(this);
        return screen;
    }
}
