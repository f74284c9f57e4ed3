package cn.norvavio.moffice.pdf.core.dispatch;

import android.graphics.RectF;

/**
 * Receives the page rects the update queue dispatches (page number, rect in page view space, and
 * whether the change is an edit), and the end of the outermost batch.
 */
public interface DispatchListener {
    void onTileRendered(int page, RectF rect, boolean flag);

    void onBatchEnded();
}
