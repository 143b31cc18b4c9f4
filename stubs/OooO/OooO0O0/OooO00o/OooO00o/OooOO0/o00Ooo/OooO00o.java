/*
 * Stand-in for one of MPAndroidChart's shape renderers for scatter data (obfuscated name; likely
 * com.github.mikephil.charting.renderer.scatter.CircleShapeRenderer, not certain). Nothing is
 * drawn.
 */
package OooO.OooO0O0.OooO00o.OooO00o.OooOO0.o00Ooo;

import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;

public class OooO00o implements IShapeRenderer {
}
