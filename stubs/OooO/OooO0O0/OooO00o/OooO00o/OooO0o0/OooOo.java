/*
 * Stand-in for MPAndroidChart's BubbleEntry (obfuscated name): a point with a bubble size.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

public class OooOo extends o00O0O {
    public final float size;

    public OooOo(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }
}
