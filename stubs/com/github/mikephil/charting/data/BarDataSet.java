/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BaseDataSet {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
