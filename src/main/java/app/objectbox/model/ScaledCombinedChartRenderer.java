/*
 * Combined-chart renderer that rebuilds its sub-renderer list like the library's own, except that
 * bubble data is drawn by ScaledBubbleRenderer. createRenderers walks the chart's draw order and
 * adds one renderer for each data type that has data, so the list order follows the draw order.
 */
package app.objectbox.model;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScaledCombinedChartRenderer extends CombinedChartRenderer {
    public ScaledCombinedChartRenderer(CombinedChart ct, ChartAnimator ai, ViewPortHandler vh) {
        super(ct, ai, vh);
    }

    @Override
    public void createRenderers() {
        // Clearing first means each call rebuilds the list instead of appending a second set of
        // renderers.
        mRenderers.clear();

        // mChart holds the chart weakly; if the chart is gone, the method returns with the list
        // left empty.
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null)
            return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();
        for (CombinedChart.DrawOrder order : orders) {
            // Ordinals map to DrawOrder constants (0 bar, 1 bubble, 2 line, 3 candle, 4 scatter),
            // matching the data each case checks; any other ordinal adds nothing.
            switch (order.ordinal()) {
                case 0:
                    if (chart.getBarData() != null)
                        mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case 2:
                    if (chart.getLineData() != null)
                        mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case 3:
                    if (chart.getCandleData() != null)
                        mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case 4:
                    if (chart.getScatterData() != null)
                        mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                // Bubble data gets the scaled renderer, the only case that departs from the stock
                // renderer types.
                case 1:
                    if (chart.getBubbleData() != null)
                        mRenderers.add(new ScaledBubbleRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }
}
