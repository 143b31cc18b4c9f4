/*
 * Stand-in for com.github.mikephil.charting.highlight.CombinedHighlighter (MPAndroidChart): holds
 * the chart it serves; touch highlighting is not rebuilt.
 */
package com.github.mikephil.charting.highlight;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o;

public class CombinedHighlighter {
    private final OooO0o chart;
    private final OooO0o barDataProvider;

    public CombinedHighlighter(OooO0o chart, OooO0o barDataProvider) {
        this.chart = chart;
        this.barDataProvider = barDataProvider;
    }
}
