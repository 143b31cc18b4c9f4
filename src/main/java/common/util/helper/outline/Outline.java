/*
 * Two static string helpers: concat joins two strings with +, and newStringBuilder returns a fresh
 * builder that already holds its argument.
 */
package common.util.helper.outline;

/**
 * Outline helpers: code that recurred at many call sites, moved into small static methods.
 */
public final class Outline {
    private Outline() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }
}
