/*
 * Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (obfuscated name).
 * Oooo0O0 = setValueFormatter.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO0O0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0o.OooO0OO;

public interface OooO_2 {
    void Oooo0O0(OooO0OO formatter);
}
