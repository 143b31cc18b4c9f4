/*
 * Maps null to an empty string before handing over to ShadowToast, in both the factory and
 * setText, so the rest of the shadow works as usual.
 */
package com.midetro.app;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast shadow throws on null text, which Android accepts: CustomToast.makeText
 * passes null and sets the text afterwards.
 */
@Implements(Toast.class)
public class ToastTextShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }

    @Implementation
    @Override
    protected void setText(CharSequence text) {
        super.setText(text == null ? "" : text);
    }
}
