/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart) and its
 * AxisDependency.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
