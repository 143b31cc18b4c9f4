/*
 * Stand-in for MPAndroidChart's DataRenderer (obfuscated name): a renderer of one kind of data.
 * OooO0O0 = the ChartAnimator.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooO00o.OooO00o;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class OooO0Oo extends OooOO0O {
    public OooO00o OooO0O0;

    public OooO0Oo(OooO00o animator, OooOOOO viewPortHandler) {
        super(viewPortHandler);
        OooO0O0 = animator;
    }
}
