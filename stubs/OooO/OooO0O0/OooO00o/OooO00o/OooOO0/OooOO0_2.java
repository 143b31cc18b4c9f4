/*
 * Stand-in for MPAndroidChart's CombinedChartRenderer (obfuscated name): one renderer per kind
 * of data the chart holds, in the chart's draw order. OooO() = createRenderers; OooO0o = the
 * renderers, OooO0oO = the chart.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class OooOO0_2 extends OooO0Oo {
    public List<OooO0Oo> OooO0o = new ArrayList<>();
    public WeakReference<OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o> OooO0oO;

    public OooOO0_2(OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o chart, OooO00o animator,
                    OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
        OooO0oO = new WeakReference<>(chart);
        OooO();
    }

    public void OooO() {
        OooO0o.clear();
        OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o chart = OooO0oO.get();
        if (chart == null) {
            return;
        }
        for (OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o.OooO00o order : chart.getDrawOrder()) {
            switch (order.ordinal()) {
                case 0:
                    if (chart.getBarData() != null) {
                        OooO0o.add(new OooO0O0(chart, OooO0O0, OooO00o_4));
                    }
                    break;
                case 1:
                    if (chart.getBubbleData() != null) {
                        OooO0o.add(new OooO0o(chart, OooO0O0, OooO00o_4));
                    }
                    break;
                case 4:
                    if (chart.getScatterData() != null) {
                        OooO0o.add(new Oooo0(chart, OooO0O0, OooO00o_4));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
