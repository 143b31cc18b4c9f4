/*
 * Stand-in for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart): charts here
 * are not animated.
 */
package com.github.mikephil.charting.animation;

/**
 * Lacks MPAndroidChart's animation phases and animate methods.
 */
public class ChartAnimator {
}
