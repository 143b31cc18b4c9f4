/*
 * Stand-in for MPAndroidChart's ColorTemplate (obfuscated name). OooO00o = createColors.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0O;

import java.util.ArrayList;
import java.util.List;

public class OooO00o {
    public static List<Integer> OooO00o(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
