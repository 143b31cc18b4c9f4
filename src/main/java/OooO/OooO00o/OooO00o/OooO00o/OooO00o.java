package OooO.OooO00o.OooO00o.OooO00o;

import OooOO0O.o00000;

import common.util.helper.outline.Outline;

/**
 * R8 outline helper: code that recurred at many call sites, moved into one static method.
 */
public final class OooO00o {
    private OooO00o() {
    }

    /** new Request.Builder().url(url) */
    public static o00000.OooO00o OooOO0O(String url) {
        return Outline.newRequestBuilder(url);
    }
}
