/*
 * Stand-in for com.github.mikephil.charting.renderer.Renderer (MPAndroidChart): the base of the
 * chart renderers. mViewPortHandler = the ViewPortHandler. Nothing is drawn (renderers are not
 * rebuilt).
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class Renderer {
    public ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
