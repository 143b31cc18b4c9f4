/*
 * Stand-in for MPAndroidChart's BarData (obfuscated name). OooOO0 = bar width.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.Collections;

public class OooO0OO extends OooOOO {
    public float OooOO0;

    public OooO0OO(OooO0o dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
