/*
 * Callback for per-mode rect changes, plus a filter that may adjust a rect first.
 */
package pu.pdf.doc.viewer.reader.controller.drawwindow;

import android.graphics.RectF;

public interface DrawWindowListener {

    /**
     * 当RECT 发生改变 同步命令
     */
    void onRectChanged(int type, RectF rect, RectF old);

    interface RectFilter {
        boolean filter(int mode, RectF rect);
    }
}
