package OooOO0O;

import java.io.Closeable;

import lombok.SneakyThrows;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * Stand-in for okhttp3.Response under its obfuscated name. Wraps the real response; the code and
 * body are fields here, as R8 left them.
 */
public class o00000OO implements Closeable {
    public final okhttp3.Response response;

    /** code() */
    public final int OooO0Oo;

    /** body(); null when the response has none */
    public final Body OooO0oo;

    public o00000OO(okhttp3.Response response) {
        this.response = response;
        this.OooO0Oo = response.code();
        this.OooO0oo = response.body() == null ? null : new Body(response.body());
    }

    /** isSuccessful() */
    public boolean OooOOO0() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }

    /** The real response body, with string() also under its obfuscated name. */
    public static final class Body extends ResponseBody {
        public final ResponseBody body;

        public Body(ResponseBody body) {
            this.body = body;
        }

        /** string(); an IOException is thrown on undeclared, as the obfuscated callers expect. */
        @SneakyThrows
        public String OooOOO() {
            return string();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return body.source();
        }
    }
}
