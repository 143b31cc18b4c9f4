/*
 * Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart): a stacked bar at x;
 * y is the sum of the stack's values.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
    }

    /**
     * A null array throws here; MPAndroidChart sums it as 0.
     */
    private static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }
}
