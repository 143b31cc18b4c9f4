/*
 * Combined chart that draws bars first, beneath the other series, highlights whole bars, and
 * paints through ScaledCombinedChartRenderer instead of the default renderer.
 */
package com.midetro.app;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import app.objectbox.model.ScaledCombinedChartRenderer;

import android.content.Context;
import android.util.AttributeSet;

public class MyCombinedChart extends CombinedChart {

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The chart base calls init() from its constructor. mRenderer is replaced after super.init()
     * so that it overrides the renderer created there.
     */
    @Override
    public void init() {
        super.init();

        mDrawOrder = new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.SCATTER
        };
        super.setHighlighter(new CombinedHighlighter(this, this));
        setHighlightFullBarEnabled(true);

        mRenderer = new ScaledCombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }
}
