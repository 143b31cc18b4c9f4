/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart): the chart's
 * drawing area, unused since nothing is drawn.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
