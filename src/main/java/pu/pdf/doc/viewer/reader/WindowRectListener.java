/*
 * Callback carrying the previous and the new window rectangle as floats.
 */
package pu.pdf.doc.viewer.reader;

import android.graphics.RectF;

public interface WindowRectListener {
  public void onWindowRectChanged(RectF oldRect, RectF newRect);
}
