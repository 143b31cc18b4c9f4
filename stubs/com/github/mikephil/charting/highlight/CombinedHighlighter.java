/*
 * Stand-in for com.github.mikephil.charting.highlight.CombinedHighlighter (MPAndroidChart): holds
 * constructed by the chart; touch highlighting is not rebuilt.
 */
package com.github.mikephil.charting.highlight;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o;

public class CombinedHighlighter {
    public CombinedHighlighter(OooO0o chart, OooO0o barDataProvider) {
    }
}
