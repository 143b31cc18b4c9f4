/*
 * Stand-in for androidx.preference.PreferenceManager (AndroidX Preference).
 * mSharedPreferencesName is the name of the SharedPreferences file (the app's default file when
 * null), mSharedPreferences the opened file (reopened when cleared), mPreferenceScreen the
 * PreferenceScreen shown by the fragment.
 */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public final Context mContext;
    public SharedPreferences mSharedPreferences;
    public String mSharedPreferencesName;
    public PreferenceScreen mPreferenceScreen;

    public PreferenceManager(Context context) {
        mContext = context;
    }

    public SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            String name = mSharedPreferencesName != null ? mSharedPreferencesName : mContext.getPackageName() + "_preferences";
            mSharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /** A new, empty screen whose preferences read and write this manager's file. */
    public PreferenceScreen createPreferenceScreen(Context context) {
        PreferenceScreen screen = new PreferenceScreen(context, null);
        screen.onAttachedToHierarchy(this);
        return screen;
    }
}
