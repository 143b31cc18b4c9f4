/*
 * Stand-in for MPAndroidChart's Legend (obfuscated name).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo;

public class OooOOO extends OooO0O0 {
}
