package OooO.OooO0OO.OooO0OO;

/**
 * Stand-in for com.google.gson.TypeAdapterFactory under its obfuscated name.
 */
public interface o0Oo0oo {
    /** create(gson, type) */
    <T> o0OOO0o<T> OooO00o(OooOOOO gson, OooO.OooO0OO.OooO0OO.o0O0O00.OooO00o<T> type);
}
