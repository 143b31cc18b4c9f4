/*
 * Stand-in for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart): the chart
 * base (obfuscated OooO0o) and its draw order layers. Draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o;

public class CombinedChart extends OooO0o {
    public enum DrawOrder implements OooO0o.OooO00o {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
