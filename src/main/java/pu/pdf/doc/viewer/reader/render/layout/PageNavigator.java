/*
 * Jumps to pages and PDF destinations by recording an anchor, made of an offset and an alignment
 * mode, and reloading the page window; it also reacts to changes of the visible rect. The first
 * page laid out while anchorPending is set becomes the anchor: all pages are cleared and it is
 * placed against the view. Each later page is stacked above or below its neighbour with a scaled
 * gap and centred horizontally on it. Superclass helpers then align or fit the result according to
 * the pending flags.
 */
package pu.pdf.doc.viewer.reader.render.layout;

import android.content.Context;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.scroll.animation.AnimationRunner;

public class PageNavigator extends PageZoomController {

    private float anchorX;
    private float anchorY;
    private int alignMode;

    private boolean firstLayout = true;
    private boolean pendingAnchor = false;
    private boolean pendingFit = false;
    private boolean autoScroll = true;

    public PageNavigator(Context context) {
        super();
    }

    /**
     * Runs when the first real visible rect arrives; it shifts by that rect's left/top only if the
     * pending jump asked for anchoring and pages exist.
     */
    private void applyInitialRect(RectF rect) {
        if (pendingAnchor && !pages.isEmpty()) {
            scrollByBounded(rect.left, rect.top);
        }
        scrollIntoBounds();
    }

    /**
     * Lays out the jump target: every other page is dropped first, and the content extents restart
     * from this page's size.
     */
    private void layoutAnchoredPage(PageItem item) {
        if (firstLayout) {
            firstLayout = false;
        }
        anchorPending = false;
        clearPages();
        // Mode 0 treats the anchor as fractions of the scaled page size: width 600, anchorX 0.5
        // and scale 2 give left = view left - 600. Any other mode adds the anchor to the view's
        // top-left corner as a plain offset.
        if (alignMode == 0) {
            RectF pageRect = item.bounds;
            float scaleX = this.matrixValues[0];
            float scaleY = this.matrixValues[4];
            item.left = visibleRect.left - (pageRect.width() * anchorX * scaleX);
            item.top = visibleRect.top - (pageRect.height() * anchorY * scaleY);
        } else {
            item.top = visibleRect.top + anchorY;
            item.left = visibleRect.left + anchorX;
        }
        updateItemMatrix(item);
        // contentTop tracks the largest width2 and contentLeft the largest height2;
        // layoutAdjacentPage raises them as wider or taller pages load.
        contentTop = item.width2;
        contentLeft = item.height2;
        addPage(item);
        updateZoomLimits();
        if (pendingAnchor && pendingFit) {
            zoomToFit();
        } else if (pendingAnchor) {
            alignToFirstPage();
        } else if (pendingFit) {
            alignToTop();
        }
    }

    /**
     * Only the page just before the first page or just after the last page is positioned; those
     * are the only indices fillPages requests.
     */
    private void layoutAdjacentPage(PageItem item) {
        PageItem firstPage = pages.getFirst();
        PageItem lastPage = pages.getLast();
        float scaledHeight = item.height2;
        float scaledWidth = item.width2;
        float scaleY = this.matrixValues[4];
        float scaleX = this.matrixValues[0];

        if (scaledHeight > contentLeft) {
            contentLeft = scaledHeight;
            updateZoomLimits();
        }
        if (scaledWidth > contentTop) {
            contentTop = scaledWidth;
            updateZoomLimits();
        }

        int pageIndex = item.index;
        if (pageIndex == firstPage.index - 1) {
            // A page above ends one scaled gap over the first page: first top 0, height2 800,
            // scale 1 and gap 5 give top = -805. The x offset centres it on its neighbour using
            // half the width difference, scaled.
            float gap = scaleGap(scaleY);
            item.top = firstPage.top - (scaledHeight * scaleY + gap);
            item.left = firstPage.left + scaleX * (firstPage.width2 - item.width2) / 2.0f;
        } else if (pageIndex == lastPage.index + 1) {
            // A page below starts one scaled gap under the last page's scaled height.
            float gap = scaleGap(scaleY);
            item.top = lastPage.top + (lastPage.height2 * scaleY + gap);
            item.left = lastPage.left + scaleX * (lastPage.width2 - item.width2) / 2.0f;
        }
        updateItemMatrix(item);
        addPage(item);
    }

    /**
     * Re-anchors on the first visible page, passing its current left/top as the offsets.
     */
    private void scrollToCurrentPage() {
        PageItem visiblePage = findVisiblePage();
        if (visiblePage == null) {
            return;
        }
        scrollToPage(visiblePage.index, visiblePage.left, visiblePage.top, 1);
    }

    private void setAnchor(float x, float y, int mode) {
        anchorPending = true;
        anchorX = x;
        anchorY = y;
        alignMode = mode;
    }

    @Override
    public void scrollIntoBounds() {
        if (AnimationRunner.getInstance().isFlinging()) {
            return;
        }
        super.scrollIntoBounds();
    }

    public void scrollToPage(int pageNumber, float x, float y, int param) {
        scrollToPageAnimated(pageNumber, x, y, param, false);
    }

    public void scrollToPageAnimated(int pageNumber, float x, float y, int param, boolean animateIfNeeded) {
        scrollToPageFull(pageNumber, x, y, param, animateIfNeeded, false);
    }

    /**
     * currentPage and the anchor must be set before loadPageWindow. Its first loadPage lays out
     * the anchored page and clears anchorPending, and fillPages then loads the neighbours.
     */
    public void scrollToPageFull(int pageNumber, float x, float y, int param, boolean anchored, boolean fitToPage) {
        this.currentPage = pageNumber;
        setAnchor(x, y, param);
        pendingAnchor = anchored;
        pendingFit = fitToPage;
        loadPageWindow(currentPage);
        // Bounds are corrected only once a real visible rect exists; before that, updateRect
        // corrects them when the first rect arrives.
        if (needsLayout) {
            scrollIntoBounds();
            scrollIntoBounds();
        }
    }

    /**
     * Destination types not handled below do nothing.
     */
    public void goToDestination(PDFDestination destination) {
        int type = destination.getType();
        int pageNum = destination.getPageNumber();
        float[] params = destination.getPoints();
        float scale = matrixValues[0];

        switch (type) {
            case 0:
                // A zero third value keeps the current zoom; the scale is read again afterwards
                // because setZoom may clamp it.
                if (params[2] != 0) {
                    setZoom(params[2]);
                }
                scale = matrixValues[0];
                // Negated scaled coordinates place the destination point at the view's top-left
                // corner.
                scrollToPage(pageNum, -params[0] * scale, -params[1] * scale, 1);
                break;
            case 1:
            case 5:
                scrollToPageFull(pageNum, 0, 0, 1, true, true);
                break;
            case 2:
            case 6:
                // Cases 2/6 and 3/7 use the scale read before any zoom change.
                scrollToPageFull(pageNum, 0, -params[0] * scale, 1, true, false);
                break;
            case 3:
            case 7:
                scrollToPageFull(pageNum, -params[0] * scale, 0, 1, false, true);
                break;
            case 4:
                float width = params[2] - params[0];
                float height = params[3] - params[1];
                // Zoom that fits the target rect: a 1000×2000 view and a 500×500 rect give min(2,
                // 4) = 2.
                float factor = Math.min(visibleRect.width() / width, visibleRect.height() / height);
                setZoom(factor);
                // Read back after setZoom, which may have clamped the factor.
                float negativeScale = -matrixValues[0];
                scrollToPage(pageNum, params[0] * negativeScale, params[1] * negativeScale, 1);
                break;
        }
    }

    public void scrollToPageY(int pageNumber, float y) {
        // Keeps the current horizontal position. The offset is the visible page's left relative to
        // the view, plus half the difference between that page's width2 and the target's width
        // (its PageService density, which createPage uses as width). With no page loaded, the
        // offset is 0.
        PageItem anchor = findVisiblePage();
        float offsetX = 0;
        if (anchor != null) {
            float density = PageService.getInstance().getPageDensity(pageNumber);
            offsetX = anchor.left - visibleRect.left + (anchor.width2 - density) / 2.0f;
        }
        scrollToPage(pageNumber, offsetX, y, 1);
    }

    public void setAutoScroll(boolean enabled) {
        autoScroll = enabled;
    }

    @Override
    public void updateRect(RectF newRect, boolean scrollToCurrentPage) {
        RectF adjustedRect;
        if (!PageLayout.isSinglePageMode()) {
            adjustedRect = new RectF(newRect);
        } else {
            adjustedRect = new RectF(newRect);
            ViewportState state = ViewportState.getInstance();
            RectF viewportRect = new RectF(state.getVisibleRect());
            adjustedRect.bottom = viewportRect.bottom;
        }

        // Returns before any state changes when the rect is unchanged.
        if (RectUtils.rectsEqual(visibleRect, adjustedRect)) {
            return;
        }

        // Counted as a rotation when either new side equals the other old side; bounds correction
        // is then skipped.
        boolean orientationChanged = (adjustedRect.width() == visibleRect.height() ||
                adjustedRect.height() == visibleRect.width());
        // previousRect keeps the old rect for getPreviousRect; unionRect also holds it until
        // computeContentRect next writes it.
        unionRect.set(visibleRect);
        previousRect.set(visibleRect);
        visibleRect.set(adjustedRect);
        updateZoomLimits();

        if (scrollToCurrentPage) {
            scrollToCurrentPage();
        } else {
            RectF contentRect = getContentRect();
            // Scrolls back into the content only when the change was not a rotation, the view has
            // left the content and auto-scroll is on.
            if (!orientationChanged && !contentRect.contains(visibleRect) && autoScroll) {
                scrollIntoBounds();
            }
        }

        // When construction fell back to the screen size, this first real rect finishes the
        // deferred initial placement using the unadjusted newRect.
        if (!needsLayout) {
            needsLayout = true;
            applyInitialRect(newRect);
        }
    }

    @Override
    protected void layoutPage(PageItem page) {
        // anchorPending decides between placing the jump target and stacking a neighbour.
        if (anchorPending) {
            layoutAnchoredPage(page);
        } else {
            layoutAdjacentPage(page);
        }
    }
}
