package OooOO0O;

/**
 * Stand-in for okhttp3.Request under its obfuscated name. Wraps the real request.
 */
public final class o00000 {
    public final okhttp3.Request request;

    public o00000(okhttp3.Request request) {
        this.request = request;
    }

    /** Stand-in for okhttp3.Request.Builder. */
    public static final class OooO00o {
        public final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        /** new Request.Builder().url(url) */
        public OooO00o(String url) {
            builder.url(url);
        }

        /** header(name, value) */
        public OooO00o OooO0O0(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** method(method, body) */
        public OooO00o OooO0OO(String method, o0ooOOo body) {
            builder.method(method, body.body);
            return this;
        }

        /** build() */
        public o00000 OooO00o() {
            return new o00000(builder.build());
        }
    }
}
