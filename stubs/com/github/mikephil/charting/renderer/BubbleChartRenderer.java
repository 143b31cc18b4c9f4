/*
 * Stand-in for com.github.mikephil.charting.renderer.BubbleChartRenderer (MPAndroidChart).
 * Nothing is drawn.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends DataRenderer {
    /**
     * MPAndroidChart names this field mChart.
     */
    public final BubbleDataProvider provider;

    public BubbleChartRenderer(BubbleDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.provider = provider;
    }

    /**
     * The drawn size of a bubble: the reference size, scaled by the entry's share of the largest
     * size (by area, so by its square root) when normalizing, else by the entry's size itself.
     */
    public float getShapeSize(float entrySize, float maxSize, float reference, boolean normalize) {
        if (!normalize) {
            return reference * entrySize;
        }
        return maxSize == 0f ? reference : reference * (float) Math.sqrt(entrySize / maxSize);
    }
}
