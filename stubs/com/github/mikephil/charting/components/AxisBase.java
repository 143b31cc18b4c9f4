/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart): the axis range.
 * mCustomAxisMax = whether the maximum is set by hand, mAxisMaximum / mAxisMinimum = maximum /
 * minimum, mAxisRange = range.
 */
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    public boolean mCustomAxisMax;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;

    /**
     * Unlike MPAndroidChart, marks no custom minimum (mCustomAxisMin).
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }
}
