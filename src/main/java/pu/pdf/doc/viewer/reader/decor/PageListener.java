/*
 * Receives a DecorHost's notices when a page is rendered into a bitmap or invalidated.
 */
package pu.pdf.doc.viewer.reader.decor;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface PageListener {
    void onPageInvalidated(int pageIndex);
    void onPageRendered(int pageIndex, Bitmap bitmap, Rect pageSize);
}
