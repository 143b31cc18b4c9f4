/*
 * Stand-in for MPAndroidChart's common data-set base (obfuscated name): the entries, label,
 * colours and display settings of one data set. mColors = colours, OooO0O0_3 = value text
 * colours, OooO0Oo = the axis it belongs to, OooOO0O = draw values, OooOO0o = draw icons;
 * OoooOoO = setColor, OoooOoo = setValueTextSize, Oooo0O0 = setValueFormatter.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.ArrayList;
import java.util.List;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0Oo.Oooo0;
import OooO.OooO0O0.OooO00o.OooO00o.OooO0o.OooO0OO;

public class OooOOO0_2 implements OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO0O0.OooO_2 {
    public final List<? extends o00O0O> entries;
    public final String label;
    public List<Integer> mColors = new ArrayList<>();
    public List<Integer> OooO0O0_3 = new ArrayList<>();
    public Oooo0.OooO00o OooO0Oo = Oooo0.OooO00o.LEFT;
    public boolean OooOO0O = true;
    public boolean OooOO0o = true;
    public float valueTextSize;
    public OooO0OO valueFormatter;

    public OooOOO0_2(List<? extends o00O0O> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void OoooOoO(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void OoooOoo(float size) {
        valueTextSize = size;
    }

    @Override
    public void Oooo0O0(OooO0OO formatter) {
        valueFormatter = formatter;
    }
}
