/*
 * Stand-in for com.github.mikephil.charting.renderer.LineChartRenderer (MPAndroidChart). Nothing is drawn.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    /**
     * Drops the chart; MPAndroidChart's keeps it as mChart.
     */
    public LineChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
