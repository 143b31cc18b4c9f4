/*
 * Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat), built on the framework
 * AlertDialog. The Builder collects title, message, view and buttons in its AlertParams P and
 * puts them into the dialog it creates.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        /** Creates and shows the dialog; its buttons exist once this returns. */
        public AlertDialog show() {
            // Unlike AppCompat's Builder, there is no create(): show() alone builds the dialog,
            // and it is a framework AlertDialog rather than one laid out by AppCompat.
            AlertDialog dialog = new AlertDialog(context);
            P.apply(dialog);
            dialog.show();
            return dialog;
        }
    }
}
