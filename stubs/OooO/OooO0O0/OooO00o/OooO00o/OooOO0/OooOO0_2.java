/*
 * Stand-in for MPAndroidChart's CombinedChartRenderer (obfuscated name): one renderer per kind
 * of data the chart holds, in the chart's draw order. OooO() = createRenderers; OooO0o = the
 * renderers, mChart = the chart.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class OooOO0_2 extends OooO0Oo {
    public List<OooO0Oo> OooO0o = new ArrayList<>();
    public WeakReference<com.github.mikephil.charting.charts.CombinedChart> mChart;

    public OooOO0_2(com.github.mikephil.charting.charts.CombinedChart chart, OooO00o animator,
                    OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        OooO();
    }

    /** createRenderers: the app's renderer (ScaledCombinedChartRenderer) builds them. */
    public void OooO() {
    }
}
