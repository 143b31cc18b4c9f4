/*
 * Stand-in for MPAndroidChart's XAxis (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo;

public class Oooo000 extends OooOO0_2 {
}
