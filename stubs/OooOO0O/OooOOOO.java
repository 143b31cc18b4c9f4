package OooOO0O;

import lombok.SneakyThrows;

/**
 * Stand-in for okhttp3.Call under its obfuscated name. Holds the real call; an IOException is
 * thrown on undeclared, as the obfuscated callers expect.
 */
public class OooOOOO {
    public final okhttp3.Call call;

    public OooOOOO(okhttp3.Call call) {
        this.call = call;
    }

    /** execute() */
    @SneakyThrows
    public o00000OO OooO0O0() {
        return new o00000OO(call.execute());
    }

    /** enqueue(callback) */
    public void OooO00o(OooOo00 callback) {
        call.enqueue(callback);
    }
}
