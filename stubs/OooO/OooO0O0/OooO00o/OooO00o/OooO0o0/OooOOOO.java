/*
 * Stand-in for MPAndroidChart's BubbleData (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.List;

public class OooOOOO extends OooOOO {
    public OooOOOO(List<? extends OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO0O0.OooO_2> dataSets) {
        super(dataSets);
    }
}
