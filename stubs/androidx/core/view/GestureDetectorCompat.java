/*
 * Stand-in for androidx.core.view.GestureDetectorCompat (AndroidX Core): its implementation
 * mImpl hands touch events to a framework GestureDetector.
 */
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureDetectorCompat {
    public final GestureDetectorCompatImpl mImpl;

    /**
     * The framework-detector implementation is always chosen, and there is no onTouchEvent on this
     * class, unlike AndroidX, so events must go through mImpl.onTouchEvent.
     */
    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        mImpl = new GestureDetectorCompatImplJellybeanMr2(new GestureDetector(context, listener));
    }

    public interface GestureDetectorCompatImpl {
        boolean onTouchEvent(MotionEvent event);
    }

    static class GestureDetectorCompatImplJellybeanMr2 implements GestureDetectorCompatImpl {
        private final GestureDetector mDetector;

        GestureDetectorCompatImplJellybeanMr2(GestureDetector detector) {
            mDetector = detector;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mDetector.onTouchEvent(event);
        }
    }
}
