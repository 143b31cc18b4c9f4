/*
 * Stand-in for com.github.mikephil.charting.renderer.scatter.IShapeRenderer (MPAndroidChart): how
 * a scatter point is drawn. Nothing is drawn.
 */
package com.github.mikephil.charting.renderer.scatter;

public interface IShapeRenderer {
}
