/*
 * Zooms and scrolls a list of laid-out pages whose screen bounds come from one shared scale in
 * matrixValues plus each item's own left and top origin. zoomBy multiplies that scale and moves
 * every origin about a focus point, and translateItems shifts every origin. Both rebuild bounds
 * through updateItemMatrix, after which invalidateView refills the pages and listeners are
 * notified. Checked entry points clamp first: clampScale keeps the scale within minScale and
 * maxScale, and computeScrollDelta or scrollIntoBounds keep the content covering or centred in
 * visibleRect. zoomAtForced, scrollByIfMoved and scrollByUnchecked skip these checks.
 */
package pu.pdf.doc.viewer.reader.render.layout;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ListIterator;

import pu.pdf.doc.viewer.geometry.RectUtils;

public abstract class PageZoomController extends PageLayout {

    /**
     * 缩放时对齐左侧，右侧和第一页
     */
    public void alignToFirstPage() {
        // Works on the first visible page only; the loop stops after it whether or not a zoom was
        // needed.
        ListIterator<PageItem> iterator = pages.listIterator();
        while (iterator.hasNext()) {
            PageItem item = iterator.next();
            RectF pageBounds = item.bounds;
            if (!isRectVisible(pageBounds)) {
                continue;
            }
            float boundWidth = pageBounds.right - pageBounds.left;
            float visibleWidth = visibleRect.right - visibleRect.left;
            if (Math.abs(pageBounds.left - visibleRect.left) > 0.001f
                    || Math.abs(pageBounds.right - visibleRect.right) > 0.001f) {
                // The focus x is chosen so that scaling about it puts the page's right edge on the
                // visible right edge: solving f + (right - f) * s = visibleRight gives f =
                // (visibleRight - right * s) / (1 - s). A page from 100 to 500 in a view from 0 to
                // 800 gives s = 2 and f = 200, which maps the page to 0 to 800.
                float targetScale = visibleWidth / boundWidth;
                float deltaX = visibleRect.right - pageBounds.right * targetScale;
                float actualScroll = deltaX / (1 - targetScale);
                zoomAt(targetScale, actualScroll, visibleRect.top);
                // zoomAt may clamp the scale, so the content is recentred afterwards instead of
                // relying on an exact fit.
                centerHorizontally();
            }
            break;
        }
    }

    /**
     * 对所有Item的图片信息，根据缩放偏移
     */
    protected void scaleAllItems(float focusX, float focusY, float scale) {
        ListIterator<PageItem> iterator = pages.listIterator();
        while (iterator.hasNext()) {
            PageItem item = iterator.next();
            // Each origin moves away from the focus in proportion to the scale: with focus 100, an
            // item at 300 and scale 2, the item moves to 500, while a point at the focus stays
            // put.
            item.left = focusX + (item.left - focusX) * scale;
            item.top = focusY + (item.top - focusY) * scale;
            updateItemMatrix(item);
        }
    }

    /**
     * 根据偏移量计算View必须滚动的距离
     */
    protected void scrollBy(float deltaX, float deltaY) {
        // Moves under 0.01 on both axes count as no movement, so no redraw or scroll notification
        // happens.
        if (Math.abs(deltaX - 0) < 0.01f && Math.abs(deltaY - 0) < 0.01f) {
            return;
        }
        translateItems(deltaX, deltaY);
        invalidateView();
        notifyScrollBy(deltaX, deltaY);
    }

    /**
     * 根据参数缩放并计算View滚动的距离
     */
    protected void zoomBy(float targetScale, float focusX, float focusY) {
        // The shared scale must change before scaleAllItems, because updateItemMatrix reads it to
        // rebuild every item's bounds.
        matrixValues[Matrix.MSCALE_X] *= targetScale;
        matrixValues[Matrix.MSCALE_Y] *= targetScale;
        scaleAllItems(focusX, focusY, targetScale);
        notifyRegionChanged(targetScale, targetScale, focusX, focusY);
        invalidateView();
    }

    /**
     * compute scroll delta
     */
    public float[] computeScrollDelta(float deltaX, float deltaY, boolean onlyScrollSelf) {
        float overScroll = 0f;
        // A zero request returns at once without reading the content rect.
        if (deltaX == 0 && deltaY == 0) {
            return new float[]{0f, 0f};
        }

        RectF contentRect = getContentRect();

        // A horizontal move that would expose empty space is replaced: content no wider than the
        // view is centred, and wider content has its nearer edge pinned. Content from 100 to 700
        // in a view from 0 to 1000 gets deltaX = 500 - 400 = 100, which places it at 200 to 800.
        if (contentRect.left + deltaX > visibleRect.left
                || contentRect.right + deltaX < visibleRect.right) {
            if (contentRect.width() <= visibleRect.width()) {
                deltaX = visibleRect.centerX() - contentRect.centerX();
            } else if (contentRect.left + deltaX > visibleRect.left) {
                deltaX = visibleRect.left - contentRect.left;
            } else {
                deltaX = visibleRect.right - contentRect.right;
            }
        }

        if (contentRect.top + deltaY > visibleRect.top
                || contentRect.bottom + deltaY < visibleRect.bottom) {

            if (contentRect.height() <= visibleRect.height()) {
                deltaY = visibleRect.centerY() - contentRect.centerY();
            } else if (onlyScrollSelf) {
                if (contentRect.top + deltaY > visibleRect.top) {
                    if (pages.getFirst().index == 1) {
                        if (!(contentRect.top > 0)) {
                            overScroll = -contentRect.top;
                        }
                        deltaY = deltaY - overScroll + overScroll;
                    } else {
                        deltaY = -contentRect.top;
                    }
                } else if (pages.getLast().index == getPageCount()) {
                    // Past the bottom of the document's last page, movement up to the edge is
                    // applied in full and the remainder at 60%: a gap of -50 and a request of -80
                    // give -50 + (-30) * 0.6 = -68.
                    float bottomGap = visibleRect.bottom - contentRect.bottom;
                    if (!(bottomGap > 0)) {
                        overScroll = bottomGap;
                    }
                    // damp the scroll beyond the last page
                    deltaY = (float) (overScroll + (deltaY - overScroll) * 0.6);
                } else {
                    // Past the bottom of any other run of pages, the content bottom is pinned to
                    // the view bottom.
                    deltaY = visibleRect.bottom - contentRect.bottom;
                }
            } else if (contentRect.top + deltaY > visibleRect.top) {
                // Without onlyScrollSelf, the vertical edges are pinned just as on the horizontal
                // axis.
                deltaY = visibleRect.top - contentRect.top;
            } else {
                deltaY = visibleRect.bottom - contentRect.bottom;
            }
        }
        return new float[]{deltaX, deltaY};
    }

    /**
     * 根据传入的参数缩放，得到校正后的缩放参数
     *
     * @return 在最大最小缩放系数之内的缩放值
     */
    public float clampScale(float factor) {
        float scaleResult;
        // Returns a factor, not an absolute scale. It gives 1 when the scale is already at or past
        // the limit in the requested direction, and otherwise trims the factor so the product
        // lands exactly on the limit. From scale 1.0 with minScale 0.5, a factor of 0.4 gives 0.5
        // * 0.4 / 0.4 = 0.5, so the new scale is 0.5.
        if ((factor <= 1 && matrixValues[Matrix.MSCALE_X] <= minScale)
                || (factor >= 1 && matrixValues[Matrix.MSCALE_X] >= maxScale)) {
            scaleResult = 1;
        } else {
            float scaled = matrixValues[Matrix.MSCALE_X] * factor;
            if (matrixValues[Matrix.MSCALE_X] >= minScale
                    && scaled < minScale) {
                scaleResult = minScale * factor / scaled;
            } else if (matrixValues[Matrix.MSCALE_X] <= maxScale
                    && scaled > maxScale) {
                scaleResult = maxScale * factor / scaled;
            } else {
                scaleResult = factor;
            }
        }
        return scaleResult;
    }

    public float getHorizontalOffset() {
        // Computes the same horizontal correction as scrollIntoBounds without applying it; the
        // result is zero when the content already covers the view.
        RectF contentRect = getContentRect();
        if (contentRect.contains(visibleRect)) {
            return 00.0f;
        }

        float horizontalOffset = 0f;
        // must scroll horizontally
        if (contentRect.left > visibleRect.left
                || contentRect.right < visibleRect.right) {

            if (contentRect.width() <= visibleRect.width()) {
                horizontalOffset = -contentRect.left + visibleRect.left;
                horizontalOffset += (visibleRect.width() - contentRect.width()) / 2;
            } else if (contentRect.left > visibleRect.left) {
                horizontalOffset = -contentRect.left + visibleRect.left;
            } else if (contentRect.right < visibleRect.right) {
                horizontalOffset = visibleRect.right - contentRect.right;
            }
        }
        return horizontalOffset;
    }

    public float getVerticalOffset() {
        // Vertical counterpart of getHorizontalOffset, using the same centring and edge-pinning
        // rules as scrollIntoBounds.
        float verticalOffset = 0f;
        RectF contentRect = getContentRect();
        RectF visibleRect = new RectF(this.visibleRect);
        if (contentRect.contains(visibleRect)) {
            return 0;
        }
        // must scroll vertically
        if (contentRect.top > visibleRect.top
                || contentRect.bottom < visibleRect.bottom) {
            if (contentRect.height() <= visibleRect.height()) {
                verticalOffset = visibleRect.top - contentRect.top;
                verticalOffset += (visibleRect.height() - contentRect.height()) / 2;

            } else if (contentRect.top > visibleRect.top) {
                verticalOffset = -contentRect.top + visibleRect.top;
            } else if (contentRect.bottom < visibleRect.bottom) {
                verticalOffset = visibleRect.bottom - contentRect.bottom;
            }
        }
        return verticalOffset;
    }

    public boolean zoomAt(float factor, float focusX, float focusY) {
        float validScale = clampScale(factor);
        // Returns false and changes nothing when clamping reduces the factor to about 1, which
        // happens at either limit.
        if (RectUtils.nearlyEqual(validScale, 1)) {
            return false;
        }
        zoomBy(validScale, focusX, focusY);

        return true;
    }

    /**
     * 强制缩放，不校验该缩放区域是否有效
     */
    public void zoomAtForced(float factor, float focusX, float focusY) {
        // Can push the scale past minScale or maxScale; after that, clampScale returns 1 for any
        // factor that moves further out.
        zoomBy(factor, focusX, focusY);
    }

    public void scrollIntoBounds() {
        float deltaX = 0f;
        float deltaY = 0f;
        RectF contentRect = getContentRect();
        // nothing to do when the content covers the visible view
        if (contentRect.contains(visibleRect)) {
            return;
        }
        // must scroll horizontally
        if (contentRect.left > visibleRect.left
                || contentRect.right < visibleRect.right) {

            if (contentRect.width() <= visibleRect.width()) {
                deltaX = -contentRect.left + visibleRect.left;
                deltaX += (visibleRect.width() - contentRect.width()) / 2;
            } else if (contentRect.left > visibleRect.left) {
                deltaX = -contentRect.left + visibleRect.left;
            } else if (contentRect.right < visibleRect.right) {
                deltaX = visibleRect.right - contentRect.right;
            }
        }
        // must scroll vertically
        if (contentRect.top > visibleRect.top
                || contentRect.bottom < visibleRect.bottom) {
            if (contentRect.height() <= visibleRect.height()) {
                deltaY = visibleRect.top - contentRect.top;
                deltaY += (visibleRect.height() - contentRect.height()) / 2;

            } else if (contentRect.top > visibleRect.top) {
                deltaY = -contentRect.top + visibleRect.top;
            } else if (contentRect.bottom < visibleRect.bottom) {
                deltaY = visibleRect.bottom - contentRect.bottom;
            }
        }

        scrollBy(deltaX, deltaY);

    }

    /**
     * 限定区间的滚动，不按单页限定
     */
    public boolean scrollByBounded(float dx, float dy) {
        return scrollByLimited(dx, dy, false);
    }

    /**
     * 限定区间的滚动
     */
    public boolean scrollByLimited(float dx, float dy, boolean flick) {
        // Returns true whenever the corrected delta is non-zero, even when scrollBy then ignores
        // it as below 0.01.
        float realDeltas[] = computeScrollDelta(dx, dy, flick);
        dx = realDeltas[0];
        dy = realDeltas[1];
        if (dx != 0 || dy != 0) {
            scrollBy(dx, dy);
            return true;
        }
        return false;
    }

    /**
     * 偏移量不为零时移动
     */
    public boolean scrollByIfMoved(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            scrollBy(dx, dy);
            return true;
        }
        return false;
    }

    /**
     * 不校验目标区域有效性就直接在内存中移动
     *
     * @param dx 移动后左边的偏移
     * @param dy 移动后上面的偏移
     */
    public void scrollByUnchecked(float dx, float dy) {
        scrollBy(dx, dy);
    }

    /**
     * 根据相对父布局的origin的距离，进行移动
     */
    protected void translateItems(float deltaX, float deltaY) {
        ListIterator<PageItem> iterator = pages.listIterator();
        while (iterator.hasNext()) {
            PageItem item = iterator.next();
            // Every origin moves by the same delta, and its bounds are rebuilt at the current
            // scale.
            item.left += deltaX;
            item.top += deltaY;
            updateItemMatrix(item);
        }
    }

    public void invalidateView() {
        fillPages();
    }

    /**
     * 更新item的矩阵信息
     */
    protected void updateItemMatrix(PageItem item) {
        // Bounds are the item's unscaled size mapped through the shared scale and the item's
        // origin, so a 400 by 600 item at scale 2 with origin (10, 20) spans (10, 20) to (810,
        // 1220). The translation in matrixValues is overwritten for each item, so afterwards it
        // holds the last updated item's origin.
        item.bounds.set(0, 0, item.width2, item.height2);
        matrixValues[Matrix.MTRANS_Y] = item.top;
        matrixValues[Matrix.MTRANS_X] = item.left;

        matrix.setValues(matrixValues);
        matrix.mapRect(item.bounds);
    }

    protected void updateZoomLimits() {
        // Needs positive contentTop and contentLeft, otherwise the limits stay as they were.
        // defaultScale fits contentTop to the view width, and minScale is the smaller of that and
        // the scale fitting contentLeft to the view height, but never under 30% of defaultScale.
        // maxScale is five times defaultScale, so a 1000 by 1600 view with 500 and 1000 gives 2,
        // 1.6 and 10.
        if (contentTop <= 0 || contentLeft <= 0) {
            return;
        }
        defaultScale = visibleRect.width() / contentTop;
        float heightScale = visibleRect.height() / contentLeft;
        minScale = Math.max(defaultScale * 0.3f, Math.min(defaultScale, heightScale));
        maxScale = defaultScale * 5f;
    }

    protected void centerHorizontally() {
        RectF rect = getContentRect();
        // horizontal scroll
        float horizontalOffset = 0f;

        float left = (rect.right + rect.left) / 2;

        // The content centre is compared with half the view width and moved there only when it is
        // more than 1 off.
        float offsetOri = Math.abs(left - visibleRect.width() / 2);

        if (offsetOri > 1) {
            horizontalOffset = visibleRect.width() / 2 - left;
        }

        float verticalOffset = 0f;
        if (rect.top > visibleRect.top
                || rect.bottom < visibleRect.bottom) {

            // Content shorter than the view is centred vertically, content whose top is below y 0
            // has its top pinned to the view top, and otherwise its bottom is pinned to the view
            // bottom.
            if (rect.height() <= visibleRect.height()) {

                verticalOffset = -rect.top + (visibleRect.height() - rect.height()) / 2;
            } else if (rect.top > 0) {
                verticalOffset = -rect.top + visibleRect.top;
            } else {
                verticalOffset = visibleRect.bottom - rect.bottom;
            }
        }
        scrollBy(horizontalOffset, verticalOffset);
    }


    /**
     * view zoom to fit
     */
    public void zoomToFit() {
        RectF pageRect = findVisiblePage().bounds;
        float w = visibleRect.width() / pageRect.width();
        float h = visibleRect.height() / pageRect.height();
        // The smaller ratio makes the whole page fit: a 500 by 800 page in a 1000 by 2000 view
        // gets min(2, 2.5) = 2, zoomed about the view centre and then scrolled back into bounds.
        float fitScale = Math.min(w, h);
        float px = visibleRect.centerX();
        float py = visibleRect.centerY();
        zoomAt(fitScale, px, py);
        scrollIntoBounds();
    }

    /**
     * Vertical counterpart of alignToFirstPage without recentring: the focus y is (visibleTop -
     * top * s) / (1 - s), so the page's top lands on the view top. A page from 200 to 600 in a
     * view from 0 to 800 gives s = 2 and focus 400.
     */
    public void alignToTop() {
        ListIterator<PageItem> iterator = pages.listIterator();
        while (iterator.hasNext()) {
            PageItem item = iterator.next();
            RectF pageBounds = item.bounds;
            if (!isRectVisible(pageBounds)) {
                continue;
            }
            float boundHeight = pageBounds.height();
            if (Math.abs(pageBounds.top - visibleRect.top) > 0.001f
                    || Math.abs(pageBounds.bottom - visibleRect.bottom) > 0.001f) {
                float targetScale = visibleRect.height() / boundHeight;
                float deltaY = visibleRect.top - pageBounds.top * targetScale;
                float actualScroll = deltaY / (1 - targetScale);
                zoomAt(targetScale, visibleRect.left, actualScroll);
            }
            break;
        }
    }

}
