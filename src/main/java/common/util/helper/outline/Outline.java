package common.util.helper.outline;

import OooOO0O.o00000;

/**
 * Outline helpers: code that recurred at many call sites, moved into small static methods.
 */
public final class Outline {
    private Outline() {
    }

    /** new Request.Builder().url(url) */
    public static o00000.OooO00o newRequestBuilder(String url) {
        return new o00000.OooO00o(url);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
