/*
 * Stand-in for MPAndroidChart's ComponentBase (obfuscated name): a chart part that can be
 * switched off. OooO00o_4 = mEnabled.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo;

public class OooO0O0 {
    public boolean OooO00o_4 = true;
}
