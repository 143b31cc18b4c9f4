/*
 * Stand-in for MPAndroidChart's ViewPortHandler (obfuscated name): the chart's drawing area,
 * unused since nothing is drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0O;

public class OooOOOO {
}
