/*
 * Bubble chart renderer that changes only how bubble sizes are computed. Before delegating to the
 * library's size calculation, it replaces minSize with the result of
 * OooOOO0.OooO00o.OooO00o.OooO0O0.OooO00o.OooO00o.OooO00o applied to minSize and 1000f. The other
 * three arguments reach super unchanged.
 */
package app.objectbox.model;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScaledBubbleRenderer extends BubbleChartRenderer {
    public ScaledBubbleRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public float getShapeSize(float shapeSize, float minSize, float maxSize, boolean normalizeSize) {
        minSize = OooOOO0.OooO00o.OooO00o.OooO0O0.OooO00o.OooO00o.OooO00o(minSize, 1000f);
        return super.getShapeSize(shapeSize, minSize, maxSize, normalizeSize);
    }
}
