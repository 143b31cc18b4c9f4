/*
 * Stand-in for MPAndroidChart's BarDataSet (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.List;

public class OooO0o extends OooOOO0_2 {
    public OooO0o(List<OooO_2> entries, String label) {
        super(entries, label);
    }
}
