/*
 * Stand-in for MPAndroidChart's CandleStickChartRenderer (obfuscated name). Nothing is drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o;

public class OooO_2 extends OooO0Oo {
    public OooO_2(OooO0o chart, OooO00o animator,
            OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
