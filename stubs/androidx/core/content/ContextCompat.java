/*
 * Stand-in for androidx.core.content.ContextCompat (AndroidX Core): getColor.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // This calls Context.getColor directly, which needs API 23, while AndroidX falls back to
        // Resources.getColor on older versions.
        return context.getColor(id);
    }
}
