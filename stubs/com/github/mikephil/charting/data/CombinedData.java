/*
 * Stand-in for com.github.mikephil.charting.data.CombinedData (MPAndroidChart): the bar
 * (mBarData), scatter (mScatterData) and bubble (mBubbleData) data of a combined chart.
 * notifyDataChanged: mDataSets then holds the data sets of all three.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class CombinedData extends ChartData {
    public BarData mBarData;
    public ScatterData mScatterData;
    public BubbleData mBubbleData;

    public CombinedData() {
        super(Collections.emptyList());
    }

    public void notifyDataChanged() {
        mDataSets.clear();
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        // Bubble sets come before scatter ones here; MPAndroidChart lists scatter before bubble.
        for (ChartData data : new ChartData[]{mBarData, mBubbleData, mScatterData}) {
            if (data != null) {
                for (IBarLineScatterCandleBubbleDataSet dataSet : data.mDataSets) {
                    calcMinMax(dataSet);
                    mDataSets.add(dataSet);
                }
            }
        }
    }
}
