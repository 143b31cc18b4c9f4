/*
 * Stand-in for androidx.appcompat.app.AlertController (AndroidX AppCompat): only its parameter
 * holder AlertParams, which AlertDialog.Builder fills (its setters, or callers writing the fields
 * directly as inlined setTitle/setMessage/setPositiveButton/setNegativeButton/setView do) and
 * puts into the dialog it shows.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        /** custom view, its layout id and whether view spacing is given */
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;

        /** Puts what was given into the dialog. */
        void apply(android.app.AlertDialog dialog) {
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // mViewLayoutResId and mViewSpacingSpecified are never read, so a view given only as a
            // layout id is not shown, unlike in AppCompat's AlertParams.apply.
            if (mView != null) {
                dialog.setView(mView);
            }
            setButton(dialog, DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            setButton(dialog, DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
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
