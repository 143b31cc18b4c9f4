/*
 * Touch handling for links in a TextView. On press and release it maps the touch point to a
 * character offset, and if a LinkSpan covers that offset it consumes the event and handles the
 * click itself. Other actions, and touches with no span under them, go to LinkMovementMethod. The
 * press position and press time are kept in fields between events.
 */
package app.objectbox.model;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod instance = null;

    public long lastClickTime;
    public float downX, downY;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float currentX = event.getX();
            float currentY = event.getY();

            float touchMoveX = Math.abs(currentX - downX);
            float touchMoveY = Math.abs(currentY - downY);

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the offset lookup and the line-bounds check below work in the same space.
            currentX -= widget.getTotalPaddingLeft();
            currentY -= widget.getTotalPaddingTop();
            currentX += widget.getScrollX();
            currentY += widget.getScrollY();

            Layout layout = widget.getLayout();
            int currentLine = layout.getLineForVertical((int) currentY);
            int off = layout.getOffsetForHorizontal(currentLine, currentX);
            LinkSpan[] link = text.getSpans(off, off, LinkSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // lastClickTime is set on press, so this compares release time with press
                    // time. For example, a press at 1000 ms and a release at 1200 ms give 200 <
                    // 300 and take this path. Here movement is ignored, and the release point only
                    // has to fall inside the line's box widened by 100 px on each side. Slower
                    // taps must move less than 10 px on both axes.
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        // 快速点击时,增大点击区域
                        int range = 100;
                        if (layout.getLineLeft(currentLine) - range <= currentX && currentX <= layout.getLineRight(currentLine) + range && layout.getLineTop(currentLine) - range <= currentY && currentY <= layout.getLineBottom(currentLine) + range) {
                            link[0].onClick(widget);
                        }

                    } else {
                        if (touchMoveX < 10 && touchMoveY < 10 && link[0] != null) {
                            link[0].onClick(widget);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(text,
                            text.getSpanStart(link[0]),
                            text.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, text, event);
    }
}
