package OooOO0O;

/**
 * Stand-in for okhttp3.RealCall under its obfuscated name: the type the callers cast the result
 * of newCall to.
 */
public final class o000000O extends OooOOOO {
    public o000000O(okhttp3.Call call) {
        super(call);
    }
}
