package OooOO0O;

import java.util.List;

import okhttp3.FormBody;

/**
 * Stand-in for okhttp3.FormBody under its obfuscated name. Wraps the real form body.
 */
public final class o0ooOOo {
    public final FormBody body;

    public o0ooOOo(FormBody body) {
        this.body = body;
    }

    /** FormBody(encodedNames, encodedValues): names and values already form-encoded. */
    public o0ooOOo(List<String> encodedNames, List<String> encodedValues) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < encodedNames.size(); i++)
            builder.addEncoded(encodedNames.get(i), encodedValues.get(i));
        this.body = builder.build();
    }

    /** Stand-in for okhttp3.FormBody.Builder. */
    public static final class OooO00o {
        public final FormBody.Builder builder = new FormBody.Builder();

        /** add(name, value) */
        public OooO00o OooO00o(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** build() */
        public o0ooOOo OooO0O0() {
            return new o0ooOOo(builder.build());
        }
    }
}
