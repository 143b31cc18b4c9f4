/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart): a chart
 * part that can be switched off (mEnabled).
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    public boolean mEnabled = true;
}
