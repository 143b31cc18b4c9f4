/*
 * Stand-in for MPAndroidChart's Renderer (obfuscated name): the base of the chart renderers.
 * OooO00o_4 = the ViewPortHandler. Nothing is drawn (renderers are not rebuilt).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0;

import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public class OooOO0O {
    public OooOOOO OooO00o_4;

    public OooOO0O(OooOOOO viewPortHandler) {
        OooO00o_4 = viewPortHandler;
    }
}
