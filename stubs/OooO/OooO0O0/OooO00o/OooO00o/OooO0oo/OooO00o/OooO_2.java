/*
 * Stand-in for MPAndroidChart's BubbleDataProvider (obfuscated name): what a bubble renderer
 * draws from; the chart implements it.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO00o;

public interface OooO_2 {
}
