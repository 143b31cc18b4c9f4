/*
 * Stand-in for MPAndroidChart's BubbleChartRenderer (obfuscated name). Nothing is drawn.
 * OooOO0O = getShapeSize(entrySize, maxSize, reference, normalize).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO00o.OooO_2;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class OooO0o extends OooO0Oo {
    public final OooO_2 provider;

    public OooO0o(OooO_2 provider, OooO00o animator, OooOOOO viewPortHandler) {
        super(animator, viewPortHandler);
        this.provider = provider;
    }

    /**
     * The drawn size of a bubble: the reference size, scaled by the entry's share of the largest
     * size (by area, so by its square root) when normalizing, else by the entry's size itself.
     */
    public float OooOO0O(float entrySize, float maxSize, float reference, boolean normalize) {
        if (!normalize) {
            return reference * entrySize;
        }
        return maxSize == 0f ? reference : reference * (float) Math.sqrt(entrySize / maxSize);
    }
}
