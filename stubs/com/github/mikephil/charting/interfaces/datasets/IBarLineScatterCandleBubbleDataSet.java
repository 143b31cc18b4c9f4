/*
 * Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
 * (MPAndroidChart).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarLineScatterCandleBubbleDataSet {
    void setValueFormatter(IValueFormatter formatter);
}
