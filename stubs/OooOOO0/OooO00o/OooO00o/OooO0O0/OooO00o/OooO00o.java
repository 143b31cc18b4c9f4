package OooOOO0.OooO00o.OooO00o.OooO0O0.OooO00o;

/**
 * Stand-in for an org.apache.commons math helper under its obfuscated name (most likely
 * commons-math3 FastMath), with only max(float, float).
 */
public final class OooO00o {
    private OooO00o() {
    }

    /** max(a, b) */
    public static float OooO00o(float a, float b) {
        return Math.max(a, b);
    }
}
