/*
 * Callback carrying the previous and the new scroll rectangle as floats.
 */
package pu.pdf.doc.viewer.reader;

import android.graphics.RectF;

public interface ScrollRectListener {
  public void onScrollRect(RectF oldRect, RectF newRect);
}
