/*
 * Stand-in for MPAndroidChart's BarEntry (obfuscated name): a stacked bar at x; y is the sum of
 * the stack's values.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooO0o0;

public class OooO_2 extends o00O0O {
    public final float[] yVals;

    public OooO_2(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }
}
