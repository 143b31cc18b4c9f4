/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart), with its side
 * AxisDependency.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }
}
