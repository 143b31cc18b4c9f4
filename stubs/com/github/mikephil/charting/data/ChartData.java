/*
 * Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart): the data sets of one
 * kind of chart data. mDataSets = the data sets; calcMinMax for a set being added.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class ChartData {
    public final List<IBarLineScatterCandleBubbleDataSet> mDataSets = new ArrayList<>();
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public ChartData(List<? extends IBarLineScatterCandleBubbleDataSet> dataSets) {
        for (IBarLineScatterCandleBubbleDataSet dataSet : dataSets) {
            calcMinMax(dataSet);
            mDataSets.add(dataSet);
        }
    }

    /**
     * Tracks only y; MPAndroidChart's also tracks x and per-axis minima and maxima.
     */
    public void calcMinMax(IBarLineScatterCandleBubbleDataSet dataSet) {
        if (dataSet instanceof BaseDataSet) {
            for (Entry entry : ((BaseDataSet) dataSet).entries) {
                yMin = Math.min(yMin, entry.y);
                yMax = Math.max(yMax, entry.y);
            }
        }
    }
}
