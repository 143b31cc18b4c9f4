/*
 * Stand-in for com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider
 * (MPAndroidChart): what a bubble renderer draws from; the chart implements it.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BubbleDataProvider {
}
