/*
 * Stand-in for com.github.mikephil.charting.data.BaseDataSet (MPAndroidChart), the common base of
 * the data sets: the entries, label, colours and display settings of one data set. mColors =
 * colours, mValueColors = value text colours, mAxisDependency = the axis it belongs to,
 * mDrawValues = draw values, OooOO0o = mDrawIcons, or possibly mHighlightEnabled (obfuscated
 * name kept).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class BaseDataSet implements IBarLineScatterCandleBubbleDataSet {
    public final List<? extends Entry> entries;
    public final String label;
    /**
     * Empty at first, as is mValueColors; MPAndroidChart starts each with one default colour.
     */
    public List<Integer> mColors = new ArrayList<>();
    public List<Integer> mValueColors = new ArrayList<>();
    public YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    public boolean mDrawValues = true;
    public boolean OooOO0o = true;
    public IValueFormatter valueFormatter;

    public BaseDataSet(List<? extends Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /**
     * Ignored; MPAndroidChart stores the size, converted to pixels.
     */
    public void setValueTextSize(float size) {
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
