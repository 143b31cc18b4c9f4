/*
 * Stand-in for androidx.appcompat.app.AlertDialog under its obfuscated name. Its Builder OooO00o
 * exposes the AlertParams as field OooO00o, which the obfuscated callers write directly, and
 * OooO0Oo() is show().
 */
package OooO0oo.OooO0O0.OooOOOo;

import android.content.Context;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public class OooOOO extends AlertDialog {
    protected OooOOO(Context context) {
        super(context);
    }

    public static class OooO00o extends AlertDialog.Builder {
        public final AlertController.AlertParams OooO00o = P;

        public OooO00o(Context context) {
            super(context);
        }

        public AlertDialog OooO0Oo() {
            return show();
        }
    }
}
