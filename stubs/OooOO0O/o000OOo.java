package OooOO0O;

/**
 * Stand-in for okhttp3.OkHttpClient under its obfuscated name. Wraps a real okhttp3 client and
 * hands every call to it.
 */
public class o000OOo {
    public final okhttp3.OkHttpClient client;

    /** connectionPool(), released by the callers with OooO00o() = evictAll(). */
    public final Pool OooOo00;

    public o000OOo(okhttp3.OkHttpClient.Builder builder) {
        this(builder.build());
    }

    public o000OOo(okhttp3.OkHttpClient client) {
        this.client = client;
        this.OooOo00 = new Pool(client.connectionPool());
    }

    /** newCall(request) */
    public OooOOOO OooO00o(o00000 request) {
        return new o000000O(client.newCall(request.request));
    }

    /** Stand-in for okhttp3.ConnectionPool. */
    public static final class Pool {
        public final okhttp3.ConnectionPool pool;

        public Pool(okhttp3.ConnectionPool pool) {
            this.pool = pool;
        }

        /** evictAll() */
        public void OooO00o() {
            pool.evictAll();
        }
    }
}
