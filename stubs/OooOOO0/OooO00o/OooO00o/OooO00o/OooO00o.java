package OooOOO0.OooO00o.OooO00o.OooO00o;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stand-in for org.apache.commons.lang3.ArrayUtils under its obfuscated name; hands on to the real
 * one.
 */
public final class OooO00o {
    private OooO00o() {
    }

    /** toObject(array) */
    public static Integer[] OooO00o(int[] array) {
        return ArrayUtils.toObject(array);
    }
}
