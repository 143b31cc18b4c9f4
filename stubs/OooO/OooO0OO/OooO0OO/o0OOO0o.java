package OooO.OooO0OO.OooO0OO;

/**
 * Stand-in for com.google.gson.TypeAdapter under its obfuscated name, with write and read.
 */
public abstract class o0OOO0o<T> {
    /** write(out, value) */
    public abstract void OooO00o(OooO.OooO0OO.OooO0OO.o000OOo.OooO00o out, T value);

    /** read(in) */
    public abstract T OooO0O0(OooO.OooO0OO.OooO0OO.o000OOo.OooO0O0 in);
}
