/*
 * Result of a hit test: the raw touch point, the layout item under it, and that point mapped into
 * the page's display space. When no item is hit, item stays null and mappedX and mappedY stay 0.
 */
package pu.pdf.doc.viewer.selection;

public class HitResult {
    public float mappedX;
    public float mappedY;
    public cn.norvavio.moffice.pdf.core.d.RectInfo item;
    public float pointX;
    public float pointY;

    public HitResult(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }
}
