/*
 * Draw callback that paints onto a canvas, limited to a given rectangle.
 */
package pu.pdf.doc.viewer.reader;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface PageDrawer {
  void draw(Canvas canvas, Rect rect);
}
