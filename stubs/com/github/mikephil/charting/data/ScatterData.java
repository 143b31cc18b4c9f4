/*
 * Stand-in for com.github.mikephil.charting.data.ScatterData (MPAndroidChart).
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

public class ScatterData extends ChartData {
    public ScatterData() {
        super(Collections.emptyList());
    }
}
