/*
 * Stand-in for com.github.mikephil.charting.data.BubbleDataSet (MPAndroidChart).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends BaseDataSet {
    public BubbleDataSet(List<BubbleEntry> entries, String label) {
        super(entries, label);
    }
}
