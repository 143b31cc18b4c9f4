package OooO.OooO0OO.OooO0OO.o0O0O00;

/**
 * Stand-in for com.google.gson.reflect.TypeToken under its obfuscated name, with only rawType.
 */
public class OooO00o<T> {
    /** rawType */
    public Class<? super T> OooO00o_4;
}
