/*
 * Stand-in for MPAndroidChart's BarChartRenderer (obfuscated name). Nothing is drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import com.github.mikephil.charting.charts.CombinedChart;

public class OooO0O0 extends OooO0Oo {
    public OooO0O0(CombinedChart chart, OooO00o animator,
            OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
