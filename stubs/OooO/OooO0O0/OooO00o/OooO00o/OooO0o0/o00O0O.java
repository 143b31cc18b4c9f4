/*
 * Stand-in for MPAndroidChart's Entry (obfuscated name): one point (x, y).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

public class o00O0O {
    public final float x;
    public final float y;

    public o00O0O(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
