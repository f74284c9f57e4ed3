/*
 * Receives ReflowController's output: ready bitmaps for the previous, current and next tiles, load
 * failures by slot, offset changes during scrolling, settles and resets.
 */
package pu.pdf.doc.viewer.reader.loader;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

public interface ReflowCallback {
    void onPreBitmapReady(ReflowRange pageNumber, Bitmap bitmap);
    void onCurrentBitmapReady(ReflowRange pageNumber, Bitmap bitmap);
    void onNextBitmapReady(ReflowRange pageNumber, Bitmap bitmap);
    void onBitmapLoadFailure(int type);
    void onOffsetSettled(float newOffset);
    void onOffsetChanged(float newOffset, boolean fromSettle);
    void onReset();
}
