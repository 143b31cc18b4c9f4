/*
 * Stand-in for MPAndroidChart's IValueFormatter (obfuscated name): the text shown for a value.
 * OooO00o = getFormattedValue(value, entry, dataSetIndex, viewPortHandler).
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o;

import OooO.OooO0O0.OooO00o.OooO00o.OooO0o0.o00O0O;
import OooO.OooO0O0.OooO00o.OooO00o.OooOO0O.OooOOOO;

public interface OooO0OO {
    String OooO00o(float value, o00O0O entry, int dataSetIndex, OooOOOO viewPortHandler);
}
