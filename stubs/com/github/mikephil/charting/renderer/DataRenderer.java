/*
 * Stand-in for com.github.mikephil.charting.renderer.DataRenderer (MPAndroidChart): a renderer of
 * one kind of data. mAnimator = the ChartAnimator.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DataRenderer extends Renderer {
    public ChartAnimator mAnimator;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mAnimator = animator;
    }
}
