/*
 * Stand-in for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart): a View that
 * holds its data, axes, legend, draw order and renderer. Nothing is drawn (the chart renderer is
 * not rebuilt). OooOo00 = setViewPortOffsets.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo.OooO0O0;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo.OooOOO;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo.Oooo0;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo.Oooo000;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0o0.OooO0OO;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0o0.OooOOOO;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0o0.o000oOoO;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0o0.o00oO0o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooO0Oo;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooOO0_2;

import com.github.mikephil.charting.highlight.CombinedHighlighter;

public class CombinedChart extends View implements OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO00o.OooO_2 {
    /** A kind of data layer; the renderer draws layers in the chart's order. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public DrawOrder[] mDrawOrder;
    public OooO0Oo mRenderer;
    public OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o mAnimator;
    public OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO mViewPortHandler;

    private o000oOoO data;
    private final OooOOO legend = new OooOOO();
    private final Oooo000 xAxis = new Oooo000();
    private final Oooo0 axisLeft = new Oooo0(Oooo0.OooO00o.LEFT);
    private final Oooo0 axisRight = new Oooo0(Oooo0.OooO00o.RIGHT);

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = new OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o();
        mViewPortHandler = new OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO();
        init();
    }

    /** Sets up the draw order and renderer; subclasses may replace them. */
    protected void init() {
    }

    // Settings that only touch handling or drawing would use are taken and dropped.
    public void setHighlighter(CombinedHighlighter highlighter) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /** Keeps the data and lets the renderer build its layers for it. */
    public void setData(o000oOoO data) {
        this.data = data;
        if (mRenderer instanceof OooOO0_2) {
            ((OooOO0_2) mRenderer).OooO();
        }
    }

    public o000oOoO getData() {
        return data;
    }

    public void setDescription(OooO0O0 description) {
    }

    public OooOOO getLegend() {
        return legend;
    }

    public Oooo000 getXAxis() {
        return xAxis;
    }

    public Oooo0 getAxisLeft() {
        return axisLeft;
    }

    public Oooo0 getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void OooOo00(float left, float top, float right, float bottom) {
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public OooO0OO getBarData() {
        return data == null ? null : data.OooOO0;
    }

    public OooOOOO getBubbleData() {
        return data == null ? null : data.OooOO0o;
    }

    public o00oO0o getScatterData() {
        return data == null ? null : data.OooOO0O;
    }

    /** This stand-in holds no line data. */
    public Object getLineData() {
        return null;
    }

    /** This stand-in holds no candle data. */
    public Object getCandleData() {
        return null;
    }
}
