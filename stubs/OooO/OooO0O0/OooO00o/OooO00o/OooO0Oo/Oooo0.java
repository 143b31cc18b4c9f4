/*
 * Stand-in for MPAndroidChart's YAxis (obfuscated name), with its side OooO00o (AxisDependency).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo;

public class Oooo0 extends OooOO0_2 {
    public enum OooO00o {
        LEFT, RIGHT
    }

    public final OooO00o side;

    public Oooo0(OooO00o side) {
        this.side = side;
    }
}
