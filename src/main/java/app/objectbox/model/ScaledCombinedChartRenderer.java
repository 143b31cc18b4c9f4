package app.objectbox.model;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooO0O0;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooOO0_2;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooO_2;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.Oooo0;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

import com.github.mikephil.charting.charts.CombinedChart;

public class ScaledCombinedChartRenderer extends OooOO0_2 {
    public ScaledCombinedChartRenderer(CombinedChart ct, OooO00o ai, OooOOOO vh) {
        super(ct, ai, vh);
    }

    /**
     * Rebuilds the renderer list. It is cleared first, so repeated calls do not accumulate
     * entries.
     */
    @Override
    public void OooO() {
        (OooO0o).clear();

        CombinedChart chart = (CombinedChart) mChart.get();
        // Without a chart the list is left empty.
        if (chart == null)
            return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();
        // Renderers follow the chart's draw order, each added only when its data is non-null.
        // Ordinal 1 gets ScaledBubbleRenderer, and unlisted ordinals add nothing.
        for (CombinedChart.DrawOrder order : orders) {
            switch (order.ordinal()) {
                case 0:
                    if (chart.getBarData() != null)
                        (OooO0o).add(new OooO0O0(chart, OooO0O0, OooO00o_4));
                    break;
                case 2:
                    if (chart.getLineData() != null)
                        (OooO0o).add(new OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooOOOO(chart, OooO0O0, OooO00o_4));
                    break;
                case 3:
                    if (chart.getCandleData() != null)
                        (OooO0o).add(new OooO_2(chart, OooO0O0, OooO00o_4));
                    break;
                case 4:
                    if (chart.getScatterData() != null)
                        (OooO0o).add(new Oooo0(chart, OooO0O0, OooO00o_4));
                    break;
                case 1:
                    if (chart.getBubbleData() != null)
                        (OooO0o).add(new ScaledBubbleRenderer(chart, OooO0O0, OooO00o_4));
                    break;
            }
        }
    }
}
