/*
 * Stand-in for MPAndroidChart's ChartData (obfuscated name): the data sets of one kind of
 * chart data. OooO_4 = the data sets; OooO0O0 = calcMinMax for a set being added.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.ArrayList;
import java.util.List;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0oo.OooO0O0.OooO_2;

public class OooOOO {
    public final List<OooO_2> OooO_4 = new ArrayList<>();
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;

    public OooOOO(List<? extends OooO_2> dataSets) {
        for (OooO_2 dataSet : dataSets) {
            OooO0O0(dataSet);
            OooO_4.add(dataSet);
        }
    }

    public void OooO0O0(OooO_2 dataSet) {
        if (dataSet instanceof OooOOO0_2) {
            for (o00O0O entry : ((OooOOO0_2) dataSet).entries) {
                yMin = Math.min(yMin, entry.y);
                yMax = Math.max(yMax, entry.y);
            }
        }
    }
}
