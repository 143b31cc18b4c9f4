/*
 * Stand-in for androidx.core.view.GestureDetectorCompat under its obfuscated name: its
 * implementation OooO00o hands touch events to a framework GestureDetector.
 * OooO00o.OooO00o(MotionEvent) = onTouchEvent.
 */
package OooO0oo.OooO0oo.OooOoo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class OooOOOO {
    public final OooO0O0 OooO00o;

    public OooOOOO(Context context, GestureDetector.OnGestureListener listener) {
        OooO00o = new OooO0O0(new GestureDetector(context, listener));
    }

    public static class OooO0O0 {
        private final GestureDetector detector;

        OooO0O0(GestureDetector detector) {
            this.detector = detector;
        }

        public boolean OooO00o(MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    }
}
