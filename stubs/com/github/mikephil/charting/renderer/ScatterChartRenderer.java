/*
 * Stand-in for com.github.mikephil.charting.renderer.ScatterChartRenderer (MPAndroidChart). Nothing is drawn.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends DataRenderer {
    /**
     * Drops the chart; MPAndroidChart's keeps it as mChart.
     */
    public ScatterChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }
}
