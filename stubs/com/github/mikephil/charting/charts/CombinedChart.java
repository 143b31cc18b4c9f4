/*
 * Stand-in for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart): the chart
 * base (obfuscated OooO0o) with the default draw order and a combined renderer. Draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0OO.OooO0o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooOO0_2;

public class CombinedChart extends OooO0o {
    public enum DrawOrder implements OooO0o.OooO00o {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mDrawOrder = new DrawOrder[]{
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER
        };
        mRenderer = new OooOO0_2(this, mAnimator, mViewPortHandler);
    }
}
