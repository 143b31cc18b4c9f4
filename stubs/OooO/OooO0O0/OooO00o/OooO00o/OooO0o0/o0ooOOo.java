/*
 * Stand-in for MPAndroidChart's ScatterDataSet (obfuscated name). OooOoO = shape size,
 * OooOoOO = the shape renderer.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

import java.util.List;

public class o0ooOOo extends OooOOO0_2 {
    public float OooOoO;
    public OooO.OooO0O0.OooO00o.OooO00o.OooOO0.o00Ooo.OooO00o OooOoOO;

    public o0ooOOo(List<o00O0O> entries, String label) {
        super(entries, label);
    }
}
