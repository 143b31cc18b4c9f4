/*
 * Stand-in for MPAndroidChart's circle shape renderer for scatter data (obfuscated name).
 * Nothing is drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0.o00Ooo;

public class OooO00o {
}
