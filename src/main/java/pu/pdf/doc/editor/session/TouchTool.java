/*
 * Contract TouchHandler uses for each tool: raw events arrive through dispatchTouchEvent, gestures
 * through the gesture methods, the hit page through setTarget, and dispose is called when the
 * selection changes or the handler is released.
 */
package pu.pdf.doc.editor.session;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public interface TouchTool {

    boolean dispatchTouchEvent(MotionEvent event);

    void dispose();

    void drawOverlay(Canvas canvas, Rect rect);


    boolean onFling(MotionEvent first, MotionEvent next, float dx, float dy);

    boolean onLongPress(MotionEvent event);

    boolean onScroll(MotionEvent first, MotionEvent next, float dx, float dy);

    boolean onSingleTap(MotionEvent event);

    void setTarget(PageItem item);
}
