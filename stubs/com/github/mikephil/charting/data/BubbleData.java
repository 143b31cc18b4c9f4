/*
 * Stand-in for com.github.mikephil.charting.data.BubbleData (MPAndroidChart).
 */
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class BubbleData extends ChartData {
    public BubbleData(List<? extends IBarLineScatterCandleBubbleDataSet> dataSets) {
        super(dataSets);
    }
}
