/*
 * Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat): the framework Toolbar
 * under the AppCompat name, so layouts and activities can use it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    /**
     * Only the context-and-attributes constructor exists here; AndroidX's Toolbar also has others.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
