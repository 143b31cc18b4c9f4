/*
 * Stand-in for MPAndroidChart's BubbleDataSet (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.List;

public class OooOo00 extends OooOOO0_2 {
    public OooOo00(List<OooOo> entries, String label) {
        super(entries, label);
    }
}
