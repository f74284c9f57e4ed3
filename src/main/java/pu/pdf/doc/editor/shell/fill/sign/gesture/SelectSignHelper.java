/*
 * Geometry helpers for signature drawables on rendered pages. Two clamping methods move a
 * drawable's bounds back inside a page rectangle inset by 10 units on each side while keeping its
 * width and height. One clamps all four edges; the other clamps the top edge only on the first
 * page and the bottom edge only on the last. The class also finds a page by index and computes a
 * signed angle at a vertex, which subclasses use for rotation. The selection hooks inherited from
 * AbstractSelectController are left empty.
 */
package pu.pdf.doc.editor.shell.fill.sign.gesture;

import android.graphics.PointF;

import cn.norvavio.moffice.pdf.core.i.SignDrawable;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.AbstractSelectController;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class SelectSignHelper extends AbstractSelectController {
    public SelectSignHelper(int viewId, PDFRenderView_Logic renderView) {
        super(viewId, renderView);
    }

    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 将图形移回页面边界内
    public static void keepInside(PageItem page, SignDrawable imageButton) {
        // A null page leaves the bounds unchanged, which callers rely on when the touch is off
        // every page.
        if (page == null) {
            return;
        }

        // Size is read before any edge moves, so each clamp shifts the whole rectangle rather than
        // shrinking it.
        float w = imageButton.getBounds().width();
        float h = imageButton.getBounds().height();

        // Example: marginLeft 100 and width2 500 give an allowed x range of 110 to 590.
        float minX = page.marginLeft + 10;
        float maxX = page.marginLeft + page.width2 - 10;
        float minY = page.marginTop + 10;
        float maxY = page.marginTop + page.height2 - 10;

        if (imageButton.getBounds().left < minX) {
            imageButton.getBounds().left = minX;
            imageButton.getBounds().right = imageButton.getBounds().left + w;
        }

        // The right check runs after the left one and wins. A shape 600 wide in the range 110 to
        // 590 first gets left 110, then right 590 and left -10.
        if (imageButton.getBounds().right > maxX) {
            imageButton.getBounds().right = maxX;
            imageButton.getBounds().left = imageButton.getBounds().right - w;
        }

        // The vertical checks follow the same order, so bottom wins when the shape is taller than
        // the allowed range.
        if (imageButton.getBounds().top < minY) {
            imageButton.getBounds().top = minY;
            imageButton.getBounds().bottom = imageButton.getBounds().top + h;
        }

        if (imageButton.getBounds().bottom > maxY) {
            imageButton.getBounds().bottom = maxY;
            imageButton.getBounds().top = imageButton.getBounds().bottom - h;
        }
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void onPeriodicTick() {

    }


    @Override
    public void reset2() {
    }

    // 按索引查找页面
    protected PageItem findItem(PageNavigator baseLogic, int index) {
        // Linear scan that returns the first page with a matching index, or null when no listed
        // page has that index.
        for (PageItem page : baseLogic.getPages()) {
            if (page.index == index) {
                return page;
            }
        }
        return null;
    }

    float angleBetween(float ax, float ay,
                       float bx, float by,
                       float cx, float cy) {
        // ab holds the distance from b to c and bc the distance from b to a, so the law of cosines
        // below gives the angle at vertex b.
        double ab = distance(bx, by, cx, cy);
        double ac = distance(cx, cy, ax, ay);
        double bc = distance(bx, by, ax, ay);

        double cosA = (ab * ab + bc * bc - ac * ac) / (2 * ab * bc);
        // Rounding can push the cosine slightly above 1, where Math.acos would return NaN.
        if (cosA >= 1.0) cosA = 1.0;

        float angleA = (float) toDegrees(Math.acos(cosA));

        PointF ac0 = new PointF(cx - bx, cy - by);
        PointF ab0 = new PointF(ax - bx, ay - by);

        // The sign of the cross product of c-b and a-b gives the direction. With b=(0,0), c=(1,0)
        // and a=(0,1), the cosine is 0 and the cross product is 1, so the result is +90.
        float cross = ac0.x * ab0.y - ac0.y * ab0.x;

        return cross < 0 ? -angleA : angleA;
    }

    /**
     * Converts radians to degrees, the same as Math.toDegrees.
     */
    public double toDegrees(double angleRad) {
        return angleRad * 180.0 / Math.PI;
    }


    // 限制在页面边界（上边只在首页限制，下边只在末页限制）
    protected void clampRectToPage(PageItem item, SignDrawable bmpBtn) {
        // Horizontal edges are always clamped. Index 1 or lower counts as the first page and an
        // index at or above the page count as the last, so on middle pages a shape can hang past
        // the top or bottom edge while it is dragged toward a neighbouring page.
        float w = bmpBtn.getBounds().width();
        float h = bmpBtn.getBounds().height();

        float minX = item.marginLeft + 10;
        float maxX = item.marginLeft + item.width2 - 10;
        float minY = item.marginTop + 10;
        float maxY = item.marginTop + item.height2 - 10;

        if (bmpBtn.getBounds().left < minX) {
            bmpBtn.getBounds().left = minX;
            bmpBtn.getBounds().right = bmpBtn.getBounds().left + w;
        }

        if (bmpBtn.getBounds().right > maxX) {
            bmpBtn.getBounds().right = maxX;
            bmpBtn.getBounds().left = bmpBtn.getBounds().right - w;
        }

        if (item.index <= 1) {
            if (bmpBtn.getBounds().top < minY) {
                bmpBtn.getBounds().top = minY;
                bmpBtn.getBounds().bottom = bmpBtn.getBounds().top + h;
            }
        }

        if (item.index >= DocumentManager.getInstance().getPageCount()) {
            if (bmpBtn.getBounds().bottom > maxY) {
                bmpBtn.getBounds().bottom = maxY;
                bmpBtn.getBounds().top = bmpBtn.getBounds().bottom - h;
            }
        }
    }
}
