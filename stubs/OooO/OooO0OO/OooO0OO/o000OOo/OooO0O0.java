package OooO.OooO0OO.OooO0OO.o000OOo;

/**
 * Stand-in for com.google.gson.stream.JsonReader under its obfuscated name; no member is called.
 */
public class OooO0O0 {
}
