/*
 * Stand-in for the licence library security.license.check, which cannot be had. It keeps only the
 * member the app calls and always answers "not licensed"; no key exists for it.
 */
package security.license.check.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class LicenseVerifier {
    private LicenseVerifier() {
    }

    public static boolean isLicensed(Context context, SharedPreferences preferences) {
        return false;
    }
}
