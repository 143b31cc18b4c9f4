package OooOO0O;

import java.io.IOException;

/**
 * Stand-in for okhttp3.Callback under its obfuscated name. It extends the real Callback, so an
 * implementation can be enqueued on a real okhttp3.Call as well; the real calls are forwarded to
 * the obfuscated methods.
 */
public interface OooOo00 extends okhttp3.Callback {
    /** onResponse */
    void OooO00o(OooOOOO call, o00000OO response);

    /** onFailure */
    void OooO0O0(OooOOOO call, IOException e);

    @Override
    default void onResponse(okhttp3.Call call, okhttp3.Response response) {
        OooO00o(new o000000O(call), new o00000OO(response));
    }

    @Override
    default void onFailure(okhttp3.Call call, IOException e) {
        OooO0O0(new o000000O(call), e);
    }
}
