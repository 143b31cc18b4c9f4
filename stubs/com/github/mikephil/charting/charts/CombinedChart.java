/*
 * Stand-in for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart): a View that
 * holds its data, axes, legend, draw order and renderer. Nothing is drawn (the chart renderer is
 * not rebuilt). OooOo00 (left, top, right, bottom) = setViewPortOffsets or setExtraOffsets
 * (which one is not certain).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChart extends View implements BubbleDataProvider {
    /** A kind of data layer; the renderer draws layers in the chart's order. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    /**
     * Null until a subclass's init sets it; MPAndroidChart's CombinedChart init sets BAR, BUBBLE,
     * LINE, CANDLE, SCATTER and a CombinedChartRenderer.
     */
    public DrawOrder[] mDrawOrder;
    public DataRenderer mRenderer;
    public ChartAnimator mAnimator;
    public ViewPortHandler mViewPortHandler;

    private CombinedData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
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
    public void setData(CombinedData data) {
        // MPAndroidChart's setData also works out the axis ranges from the data, sets a default
        // value formatter and a highlighter, and redraws; here the axes keep only what was set by
        // hand.
        this.data = data;
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
        }
    }

    public CombinedData getData() {
        return data;
    }

    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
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

    public BarData getBarData() {
        return data == null ? null : data.mBarData;
    }

    public BubbleData getBubbleData() {
        return data == null ? null : data.mBubbleData;
    }

    public ScatterData getScatterData() {
        return data == null ? null : data.mScatterData;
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
