/*
 * Stand-in for com.github.mikephil.charting.highlight.CombinedHighlighter (MPAndroidChart): holds
 * constructed by the chart; touch highlighting is not rebuilt.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.CombinedChart;

public class CombinedHighlighter {
    /**
     * Ignores both; MPAndroidChart's keeps them.
     */
    public CombinedHighlighter(CombinedChart chart, CombinedChart barDataProvider) {
    }
}
