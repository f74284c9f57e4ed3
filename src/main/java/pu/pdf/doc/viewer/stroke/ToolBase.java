/*
 * Contract for a drawing tool covering style, labels, clearing and reset, drawing per page and
 * orientation, and touch handling.
 */
package pu.pdf.doc.viewer.stroke;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ToolBase {
    void setColor(int color);

    void setWidth(int width);

    void addLabel(int page, int sigColor, String info);

    void clear();

    void onReset();

    void draw(int page, int orientation, Canvas canvas);

    boolean onTouchEvent(MotionEvent event);
}
