/*
 * Stand-in for com.github.mikephil.charting.data.BubbleEntry (MPAndroidChart): a point with a
 * bubble size.
 */
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    public final float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }
}
