package OooOOO0.OooO0OO.OooO00o;

/**
 * Stand-in for an unidentified static accessor of an org.joda.time class under its obfuscated
 * name. Its one caller ignores the result, so it does nothing.
 */
public final class OooOO0_2 {
    private OooOO0_2() {
    }

    public static void OooO0o0() {
    }
}
