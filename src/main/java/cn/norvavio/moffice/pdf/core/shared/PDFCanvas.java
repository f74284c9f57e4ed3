/*
 * Canvas whose resetCanvas detaches the bitmap and clears matrix, draw filter and density for
 * reuse.
 */
package cn.norvavio.moffice.pdf.core.shared;

import android.graphics.Canvas;

public class PDFCanvas extends Canvas
{
    public void resetCanvas()
    {
        setBitmap(null);
        setMatrix(null);
        setDrawFilter(null);
        setDensity(0);
    }
}
