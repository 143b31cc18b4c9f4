package app.objectbox.model;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO00o.OooO_2;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0.OooO0o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class ScaledBubbleRenderer extends OooO0o {
    public ScaledBubbleRenderer(OooO_2 chart, OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o animator, OooOOOO viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public float OooOO0O(float shapeSize, float minSize, float maxSize, boolean normalizeSize) {
        // minSize is combined with 1000f before delegating. The other arguments reach the base
        // unchanged.
        minSize = OooOOO0.OooO00o.OooO00o.OooO0O0.OooO00o.OooO00o.OooO00o(minSize, 1000f);
        return super.OooOO0O(shapeSize, minSize, maxSize, normalizeSize);
    }
}
