/*
 * Stand-in for MPAndroidChart's CandleStickChartRenderer (obfuscated name). Nothing is drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import com.github.mikephil.charting.charts.CombinedChart;

public class OooO_2 extends OooO0Oo {
    public OooO_2(CombinedChart chart, OooO00o animator,
            OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
