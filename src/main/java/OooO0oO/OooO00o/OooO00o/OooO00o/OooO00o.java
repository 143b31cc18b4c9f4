/*
 * Holds one static helper that writes an id and uid pair into the builder it is given.
 */
package OooO0oO.OooO00o.OooO00o.OooO00o;

/**
 * R8-merged static helpers: small methods from several classes, moved into one class.
 */
public final class OooO00o {
    private OooO00o() {
    }

    /** IdUid.createIdUid of ObjectBox: the struct id (4 bytes), padding (4 bytes), uid (8 bytes). */
    public static int OooOoOO(OooO.OooO0OO.OooO0O0.OooO00o fbb, long id, long uid) {
        // Puts uid first and id last, the reverse of the layout described above, and id is
        // narrowed to an int before it is written.
        fbb.OooOOO0(8, 16);
        fbb.putLong(uid);
        fbb.pad(4);
        fbb.putInt((int) id);
        return fbb.OooOO0O();
    }
}
