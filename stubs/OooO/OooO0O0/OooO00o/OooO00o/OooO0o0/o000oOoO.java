/*
 * Stand-in for MPAndroidChart's CombinedData (obfuscated name): the bar (OooOO0), scatter
 * (OooOO0O) and bubble (OooOO0o) data of a combined chart. OooO() = notifyDataChanged: OooO_4
 * then holds the data sets of all three.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.Collections;

public class o000oOoO extends OooOOO {
    public OooO0OO OooOO0;
    public o00oO0o OooOO0O;
    public OooOOOO OooOO0o;

    public o000oOoO() {
        super(Collections.emptyList());
    }

    public void OooO() {
        OooO_4.clear();
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (OooOOO data : new OooOOO[]{OooOO0, OooOO0o, OooOO0O}) {
            if (data != null) {
                for (OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO0O0.OooO_2 dataSet : data.OooO_4) {
                    OooO0O0(dataSet);
                    OooO_4.add(dataSet);
                }
            }
        }
    }
}
