/*
 * Stand-in for androidx.appcompat.app.AlertController (AndroidX AppCompat): only its parameter
 * holders. OooO0O0 is AlertParams as the obfuscated code writes it (the fields of an inlined
 * Builder.setTitle/setMessage/setPositiveButton/setNegativeButton/setView); AlertParams adds the
 * same values under their real names. AlertDialog.Builder reads both sets.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class OooO0O0 {
        /** title */
        public CharSequence OooO0o;
        /** message */
        public CharSequence OooO0oo;
        /** positive button text and listener */
        public CharSequence OooO;
        public DialogInterface.OnClickListener OooOO0;
        /** negative button text and listener */
        public CharSequence OooOO0O;
        public DialogInterface.OnClickListener OooOO0o;
        /** custom view, its layout id and whether view spacing is given */
        public View OooOo0o;
        public int OooOo0O;
        public boolean OooOo;
    }

    public static class AlertParams extends OooO0O0 {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;

        /** Puts what was given, under either name, into the dialog. */
        void apply(android.app.AlertDialog dialog) {
            CharSequence title = mTitle != null ? mTitle : OooO0o;
            CharSequence message = mMessage != null ? mMessage : OooO0oo;
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (OooOo0o != null) {
                dialog.setView(OooOo0o);
            }
            setButton(dialog, DialogInterface.BUTTON_POSITIVE,
                    mPositiveButtonText != null ? mPositiveButtonText : OooO,
                    mPositiveButtonText != null ? mPositiveButtonListener : OooOO0);
            setButton(dialog, DialogInterface.BUTTON_NEGATIVE,
                    mNegativeButtonText != null ? mNegativeButtonText : OooOO0O,
                    mNegativeButtonText != null ? mNegativeButtonListener : OooOO0o);
            setButton(dialog, DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener);
        }

        private static void setButton(android.app.AlertDialog dialog, int which, CharSequence text,
                                      DialogInterface.OnClickListener listener) {
            if (text != null) {
                dialog.setButton(which, text, listener);
            }
        }
    }
}
