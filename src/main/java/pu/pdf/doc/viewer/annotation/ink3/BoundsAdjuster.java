/*
 * Keeps an ink annotation's screen rectangle placed on a page. adjustBounds works on a copy of the
 * box. If the box crosses a page's top or bottom edge, it is snapped to that edge or moved onto
 * the neighbouring page, and the owner's page cache is updated when it moves. A box larger than
 * the page is shrunk to the page size, and the result is then pulled inside a margin of
 * eraserRadius before the owner's setScreenRect is called. The owner and render view are set in
 * the constructor, and release clears them, so adjustBounds cannot be used afterwards.
 */
package pu.pdf.doc.viewer.annotation.ink3;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.RectInfo;

import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public class BoundsAdjuster {
    private InkAnnotationEdit owner = null;
    private PDFRenderView renderView = null;

    public BoundsAdjuster(InkAnnotationEdit edit) {
        this.owner = edit;
        this.renderView = AnnotationController.getInstance().getRenderView();
    }

    private void snapBelow(RectF box, RectF pageBounds, RectInfo pageInfo) {
        // getCurrentPage returns the page count, so this branch covers a one-page document or a
        // page whose index equals the count. The box then keeps its height with its bottom on the
        // page bottom.
        if (getCurrentPage() == 1 || isCurrentPage(pageInfo.index)) {
            float height = box.height();
            box.top = pageBounds.bottom;
            box.bottom = box.top;
            box.top -= height;
            return;
        }

        float height = box.height();
        float halfHeight = box.height() / 2;

        // Move to the next page when most of the box has crossed the page's bottom edge
        if (pageBounds.bottom - box.top < halfHeight) {
            RectInfo nextPage = getPageAt(pageInfo.index + 1);
            RectF nextBounds = nextPage.getBounds();

            fitWidth(box, nextBounds);
            if (!fitHeight(box, nextBounds)) {
                box.top = nextPage.getBounds().top;
                box.bottom = box.top + height;
            }

            owner.updatePageCache(nextPage);
            return;
        }

        // Otherwise the box stays on this page with its bottom pinned to the page bottom, unless
        // it is taller than the page.
        fitWidth(box, pageBounds);
        if (!fitHeight(box, pageBounds)) {
            box.bottom = pageBounds.bottom;
            box.top = box.bottom - height;
        }
    }

    private boolean clampHorizontal(RectF box, RectF pageBounds, float margin) {
        float edgeThreshold = margin;
        // A left edge less than the margin from the page's left, including one outside the page,
        // shifts the box to page.left + margin at the same width. If the right edge then lands
        // within the margin of the page's right, the box narrows. The right side is checked only
        // when the left check did not apply.
        if (box.left - pageBounds.left < edgeThreshold) {
            float newLeft = pageBounds.left + margin;
            float newRight = newLeft + box.width();

            float maxRight = pageBounds.right;
            if (maxRight - newRight < edgeThreshold) {
                newRight = maxRight - margin;
            }

            box.left = newLeft;
            box.right = newRight;
            return true;
        }

        // Example: with page 0..500, margin 10 and box 420..495, the box becomes 405..490.
        if (pageBounds.right - box.right < edgeThreshold) {
            float newRight = pageBounds.right - margin;
            float newLeft = newRight - box.width();

            float minLeft = pageBounds.left;
            if (newLeft - minLeft < edgeThreshold) {
                newLeft = minLeft + margin;
            }

            box.left = newLeft;
            box.right = newRight;
            return true;
        }

        return false;
    }

    private boolean clampVertical(RectF box, RectF pageBounds, float margin) {
        float edgeThreshold = margin;

        // Works like clampHorizontal: the top edge is checked first, the box keeps its height when
        // it can, and it is squeezed only when both margins cannot be met.
        if (box.top - pageBounds.top < edgeThreshold) {
            float newTop = pageBounds.top + margin;
            float newBottom = newTop + box.height();

            float maxBottom = pageBounds.bottom;
            if (maxBottom - newBottom < edgeThreshold) {
                newBottom = maxBottom - margin;
            }

            box.top = newTop;
            box.bottom = newBottom;
            return true;
        }

        if (pageBounds.bottom - box.bottom < edgeThreshold) {
            float newBottom = pageBounds.bottom - margin;
            float newTop = newBottom - box.height();

            float minTop = pageBounds.top;
            if (newTop - minTop < edgeThreshold) {
                newTop = minTop + margin;
            }

            box.top = newTop;
            box.bottom = newBottom;
            return true;
        }

        return false;
    }

    private void snapAbove(RectF box, RectF pageBounds, RectInfo pageInfo) {
        // Pins the box to the page top for a one-page document or for page index 1; otherwise it
        // may move to the previous page with its bottom on that page's bottom.
        if (getCurrentPage() == 1 || pageInfo.index == 1) {
            float height = box.height();
            box.top = pageBounds.top;
            box.bottom = box.top + height;
            return;
        }

        float height = box.height();
        float halfHeight = box.height() / 2;

        // Move to the previous page when most of the box has crossed the page's top edge
        if (box.bottom - pageBounds.top < halfHeight) {
            RectInfo prevPage = getPageAt(pageInfo.index - 1);
            RectF prevBounds = prevPage.getBounds();

            fitWidth(box, prevBounds);
            if (!fitHeight(box, prevBounds)) {
                box.bottom = prevBounds.bottom;
                box.top = box.bottom - height;
            }

            owner.updatePageCache(prevPage);
            return;
        }

        fitWidth(box, pageBounds);
        if (!fitHeight(box, pageBounds)) {
            box.top = pageBounds.top;
            box.bottom = box.top + height;
        }
    }

    private void adjustForOverlap(RectF box, RectF pageBounds, RectInfo pageInfo) {
        // RectF.contains is given x = 0, so the early return happens only when the page's
        // horizontal span includes 0 and its vertical span covers the box's top and bottom.
        if (pageBounds.contains(0, box.top, 0, box.bottom)) {
            return;
        }

        // Crossing the bottom edge is tested before crossing the top edge; a box that crosses
        // neither edge is only shrunk to fit.
        if (overlapsVertically(box, pageBounds, false)) {
            snapBelow(box, pageBounds, pageInfo);
        } else if (overlapsVertically(box, pageBounds, true)) {
            snapAbove(box, pageBounds, pageInfo);
        } else {
            fitHeight(box, pageBounds);
            fitWidth(box, pageBounds);
        }
    }

    private void clampToPage(RectF box, RectInfo pageInfo) {
        float margin = AnnotationConstants.eraserRadius;
        RectF pageBounds = pageInfo.getBounds();

        // The clamp return values are ignored; the vertical clamp runs before the horizontal one.
        clampVertical(box, pageBounds, margin);
        clampHorizontal(box, pageBounds, margin);
    }

    private boolean fitWidth(RectF box, RectF pageBounds) {
        // Only the overflow test uses a copy. When the box is wider, its horizontal span is
        // replaced by the page's; the return value reports whether that happened.
        boolean overflows = isWiderThan(new RectF(box), pageBounds);
        if (overflows) {
            box.left = pageBounds.left;
            box.right = pageBounds.right;
        }
        return overflows;
    }

    private boolean fitHeight(RectF box, RectF pageBounds) {
        boolean overflows = isTallerThan(new RectF(box), pageBounds);
        if (overflows) {
            box.top = pageBounds.top;
            box.bottom = pageBounds.bottom;
        }
        return overflows;
    }

    /**
     * When above is true this tests whether the box crosses the target's top edge, otherwise its
     * bottom edge. The comparisons are strict, so a box that only touches an edge does not count.
     * A null box or target gives false.
     */
    private boolean overlapsVertically(RectF box, RectF target, boolean above) {
        boolean result = false;
        if (box == null || target == null) {
            return result;
        }

        if (above) {
            if (box.top < target.top && box.bottom > target.top) {
                result = true;
            }
        } else {
            if (box.top < target.bottom && box.bottom > target.bottom) {
                result = true;
            }
        }

        return result;
    }

    private boolean isTallerThan(RectF box, RectF pageBounds) {
        return pageBounds.height() < box.height();
    }

    private boolean isWiderThan(RectF box, RectF pageBounds) {
        return pageBounds.width() < box.width();
    }

    private boolean isCurrentPage(int pageIndex) {
        return pageIndex == getCurrentPage();
    }

    private int getCurrentPage() {
        return DocumentManager.getInstance().getDocument().getPageCount();
    }

    /**
     * Reads through the render view, which release sets to null.
     */
    private RectInfo getPageAt(int index) {
        return renderView.getReadMgrExpand().getPage(index);
    }

    public boolean adjustBounds(RectF box) {
        boolean changed = false;

        // Returns false without changes in read mode four, when there is no page cache, or when
        // the box is null.
        if (ReadModeManager.getInstance().isModeFour()) {
            return changed;
        }

        RectInfo pageCache = owner.getPageCache();
        if (pageCache == null || box == null) {
            return changed;
        }

        // The caller's box is never modified; all adjustment happens on copies.
        RectF adjusted = new RectF(box);
        RectF boxCopy = new RectF(adjusted);
        adjustForOverlap(boxCopy, pageCache.getBounds(), pageCache);
        // The page cache is read again here, so if the overlap step called updatePageCache,
        // clamping uses whatever page the owner now returns.
        clampToPage(boxCopy, owner.getPageCache());

        return owner.setScreenRect(boxCopy);
    }

    public void release() {
        this.owner = null;
        this.renderView = null;
    }
}
