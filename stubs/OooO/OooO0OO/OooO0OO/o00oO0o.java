package OooO.OooO0OO.OooO0OO;

/**
 * Stand-in for com.google.gson.LongSerializationPolicy under its obfuscated name.
 */
public enum o00oO0o {
    DEFAULT
}
