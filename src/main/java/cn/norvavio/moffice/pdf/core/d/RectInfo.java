/*
 * Public index, width and height fields; getBounds yields null.
 */
package cn.norvavio.moffice.pdf.core.d;

import android.graphics.RectF;

public class RectInfo {
    public int index;
    public float width;
    public float height;

    public RectF getBounds() {
        return null;
    }
}
