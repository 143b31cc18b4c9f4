/*
 * Stand-in for com.github.mikephil.charting.data.ScatterDataSet (MPAndroidChart). mShapeSize =
 * shape size, mShapeRenderer = the shape renderer.
 */
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

public class ScatterDataSet extends BaseDataSet {
    /**
     * Default 0 here; MPAndroidChart's is 15.
     */
    public float mShapeSize;
    public IShapeRenderer mShapeRenderer;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
