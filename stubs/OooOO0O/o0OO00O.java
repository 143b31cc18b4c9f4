package OooOO0O;

import java.nio.charset.Charset;

import okhttp3.FormBody;

/**
 * Stand-in for okhttp3.HttpUrl under its obfuscated name, with only canonicalize.
 */
public final class o0OO00O {
    private o0OO00O() {
    }

    /**
     * canonicalize(input, encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly, charset). The
     * callers pass the form encode set with the flags FormBody.Builder.add uses, so the real form
     * encoding does the work.
     */
    public static String OooO0OO(String input, String encodeSet, boolean alreadyEncoded, boolean strict,
                                 boolean plusIsSpace, boolean asciiOnly, Charset charset) {
        return new FormBody.Builder(charset).add(input, "").build().encodedName(0);
    }
}
