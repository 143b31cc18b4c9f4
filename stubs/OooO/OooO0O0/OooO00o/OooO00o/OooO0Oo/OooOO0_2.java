/*
 * Stand-in for MPAndroidChart's AxisBase (obfuscated name): the axis range. OooOooo = whether the
 * maximum is set by hand, Oooo000_2 / Oooo00O = maximum / minimum, Oooo00o = range;
 * OooO0o = setAxisMinimum.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo;

public class OooOO0_2 extends OooO0O0 {
    public boolean OooOooo;
    public float Oooo000_2;
    public float Oooo00O;
    public float Oooo00o;

    public void OooO0o(float min) {
        Oooo00O = min;
        Oooo00o = Math.abs(Oooo000_2 - min);
    }
}
