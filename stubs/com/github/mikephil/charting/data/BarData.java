/*
 * Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart). mBarWidth = bar width.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

public class BarData extends ChartData {
    /**
     * 0 here; MPAndroidChart starts at 0.85.
     */
    public float mBarWidth;

    public BarData(BarDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
