/*
 * Draws onto a canvas using a paint that the caller supplies.
 */
package pu.pdf.doc.editor.textedit;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Painter {
    void paint(Canvas canvas, Paint paint);
}
