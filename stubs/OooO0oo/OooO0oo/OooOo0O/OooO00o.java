/*
 * Stand-in for androidx.core.content.ContextCompat under its obfuscated name.
 * OooO0O0 = getColor.
 */
package OooO0oo.OooO0oo.OooOo0O;

import android.content.Context;

public class OooO00o {
    public static int OooO0O0(Context context, int id) {
        return context.getColor(id);
    }
}
