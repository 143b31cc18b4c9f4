/*
 * Stand-in for com.github.mikephil.charting.renderer.CombinedChartRenderer (MPAndroidChart): one
 * renderer per kind of data the chart holds, in the chart's draw order. mRenderers = the
 * renderers, mChart = the chart.
 */
package com.github.mikephil.charting.renderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
    public List<DataRenderer> mRenderers = new ArrayList<>();
    public WeakReference<CombinedChart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        // Builds nothing here; MPAndroidChart's adds one renderer per draw-order kind that has
        // data.
        createRenderers();
    }

    /** The app's renderer (ScaledCombinedChartRenderer) builds them. */
    public void createRenderers() {
    }
}
