/*
 * Stand-in for MPAndroidChart's ChartAnimator (obfuscated name): charts here are not animated.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO00o;

public class OooO00o {
}
