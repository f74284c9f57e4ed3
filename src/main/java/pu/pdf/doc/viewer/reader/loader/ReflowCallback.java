package pu.pdf.doc.viewer.reader.loader;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.reflow.g_2;

/**
 * Delivers the previous, current and next tile bitmaps, load failures, and scroll offset changes.
 */
public interface ReflowCallback {
    void onPreBitmapReady(g_2 pageNumber, Bitmap bitmap);
    void onCurrentBitmapReady(g_2 pageNumber, Bitmap bitmap);
    void onNextBitmapReady(g_2 pageNumber, Bitmap bitmap);
    void onBitmapLoadFailure(int type);
    void onOffsetSettled(float newOffset);
    void onOffsetChanged(float newOffset, boolean fromSettle);
    void onReset();
}
