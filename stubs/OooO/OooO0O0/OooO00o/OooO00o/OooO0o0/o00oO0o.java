/*
 * Stand-in for MPAndroidChart's ScatterData (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.Collections;

public class o00oO0o extends OooOOO {
    public o00oO0o() {
        super(Collections.emptyList());
    }
}
