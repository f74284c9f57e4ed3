/*
 * Callback for a clip rectangle change, given both old and new bounds.
 */
package pu.pdf.doc.viewer.reader;

import android.graphics.Rect;

public interface ClipRectListener {
  public void onClipRectChanged(Rect oldRect, Rect newRect);
}
