package OooO.OooO0OO.OooO0OO.oo0o0Oo;

/**
 * Stand-in for com.google.gson.internal.Excluder under its obfuscated name. It only records
 * whether fields without an Expose annotation are left out; OooOOOO applies that to a real Gson.
 */
public final class o000oOoO {
    /** DEFAULT */
    public static final o000oOoO OooO0oo = new o000oOoO(false);

    public final boolean requireExpose;

    public o000oOoO(boolean requireExpose) {
        this.requireExpose = requireExpose;
    }

    /** excludeFieldsWithoutExposeAnnotation() */
    public o000oOoO OooO0Oo() {
        return new o000oOoO(true);
    }
}
