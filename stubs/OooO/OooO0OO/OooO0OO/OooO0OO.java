package OooO.OooO0OO.OooO0OO;

/**
 * Stand-in for com.google.gson.FieldNamingPolicy under its obfuscated name.
 */
public enum OooO0OO {
    IDENTITY
}
