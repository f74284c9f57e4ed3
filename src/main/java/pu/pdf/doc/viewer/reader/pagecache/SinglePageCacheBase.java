/*
 * Lays out, scrolls and zooms the three cached pages for a view that shows one page at a time.
 * Each entry keeps two linked rects: pageViewRect, the area the user pans and zooms, and
 * bitmapRect, the page drawn at entry.scale and centred inside it. updateBitmapRect derives the
 * second rect from the first, and updatePageViewRect goes the other way. Gestures enter through
 * scrollBy and zoomBy, which clamp the step before moving every cached page; goNext and goPrev
 * rotate the slots and load the new neighbour. limitZoomStep keeps the zoom field between 1 and 6,
 * and layoutPage resets it from the current page's width.
 */
package pu.pdf.doc.viewer.reader.pagecache;

import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;

public abstract class SinglePageCacheBase extends AbstractPageCache {

    private static final String TAG = null;

    /**
     * Zoom request that layoutPage uses in mode 3; it is read only when non-null.
     */
    protected ZoomRequest pageInfo = null;

    /**
     * Layout mode passed to layoutPage for loaded pages: 3 uses pageInfo, 2 keeps an existing
     * placement, 4 applies the current zoom when it is above 1, and any other value fills the
     * view.
     */
    protected int loadMode = 1;

    /**
     * Limits the page width to between 1× and 6× the view width. It moves bitmapRect's centre to
     * the origin and scales both rects there; the alignment step that follows puts them back in
     * view, and entry.scale is then recomputed. For example, a pageViewRect 540 wide in a 1080
     * view gives ratio 0.5, so s = 2 and the page becomes 1080 wide.
     */
    protected void fitPageToView(PageCacheEntry entry) {
        float s = 1.0f;
        // This local shadows the zoom field, which this method leaves unchanged.
        float scale = entry.pageViewRect.width() / viewRect.width();
        if (scale < 1) {
            s = 1.0f / scale;
        } else if (scale > 6)  {
            s = 6.0f / scale;
        }
        if(!RectUtils.nearlyEqual(s, 1.f)) {
            matrix.reset();
            matrix.postTranslate(-entry.bitmapRect.centerX(), -entry.bitmapRect.centerY());
            matrix.postScale(s, s);
            matrix.mapRect(entry.bitmapRect);
            matrix.mapRect(entry.pageViewRect);
        }

        RectF boundingRect = entry.bitmapRect;
        float left = 0;
        float top = 0;

        // If the page is smaller than the view on an axis, it is centred on that axis. If it is
        // larger, whichever edge leaves a gap is pulled back to the view edge; if neither does,
        // there is no shift.
        if(boundingRect.width() < viewRect.width()) {
            left = viewRect.centerX() - boundingRect.centerX();
        } else if(boundingRect.left > viewRect.left) {
            left = viewRect.left - boundingRect.left;
        } else if(boundingRect.right < viewRect.right) {
            left = viewRect.right - boundingRect.right;
        }

        if(boundingRect.height() < viewRect.height()) {
            top = viewRect.centerY() - boundingRect.centerY();
        } else if(boundingRect.top > viewRect.top) {
            top = viewRect.top - boundingRect.top;
        } else if(boundingRect.bottom < viewRect.bottom) {
            top = viewRect.bottom - boundingRect.bottom;
        }

        if(!RectUtils.nearlyEqual(left, 0) || !RectUtils.nearlyEqual(top, 0)) {
            matrix.reset();
            matrix.postTranslate(left, top);
            matrix.mapRect(entry.bitmapRect);
            matrix.mapRect(entry.pageViewRect);
        }
        // The smaller of the width and height ratios between the laid-out rect and the page size,
        // so the whole page fits.
        s = Math.min(entry.pageViewRect.width() / (entry.width),
                entry.pageViewRect.height() / (entry.height));
        entry.scale = s;
    }

    /**
     * Scales each cached pageViewRect about (midX, midY) and rebuilds its bitmapRect from it;
     * listeners get the same factor in both zoom arguments. The zoom field is updated afterwards
     * by zoomBy.
     */
    protected void zoomPages(float scale, float midX, float midY) {
        for (PageCacheEntry entry : pages) {
            if(entry != null) {
                matrix.reset();
                matrix.postScale(scale, scale, midX, midY);
                matrix.mapRect(entry.pageViewRect);
                updateBitmapRect(entry);
            }
        }
        notifyZoom(scale, scale, midX, midY);
    }

    /**
     * Builds a pageViewRect with the view's aspect ratio around bitmapRect's centre. With a
     * 1080×1920 view and a 600×800 page, 1080/600 = 1.8 is not above 1920/800 = 2.4, so the bitmap
     * width is kept and the height becomes 1920 × width / 1080. Nothing changes when the bitmap
     * rect is empty or the page size is not positive.
     */
    protected void updatePageViewRect(PageCacheEntry entry) {
        if (entry.bitmapRect.isEmpty() || entry.width <=
                0 || entry.height <= 0) {
            Logger2.d(TAG, "SglPageCache update the location of the page when bitmapRect is empty");
            return ;
        }
        float fitWidth;
        float fitHeight;


        if (viewRect.width() / entry.width > viewRect.height()
                / entry.height) {
            // According to the height, the viewpoint higher than the page's ratio
            fitHeight = entry.bitmapRect.height();
            fitWidth = viewRect.width() * fitHeight
                    / viewRect.height();
        } else {
            fitWidth = entry.bitmapRect.width();
            fitHeight = viewRect.height() * fitWidth
                    / viewRect.width();
        }


        float width = fitWidth; //缩放后的宽度
        float height = fitHeight; // 缩放后的高度

        float left = entry.bitmapRect.centerX() - width / 2.f;
        float top = entry.bitmapRect.centerY() - height / 2.f;
        float right = left + width;
        float bottom = top + height;

        entry.pageViewRect.set(left, top, right, bottom);
    }
    
    /**
     * Positive dx moves content right, toward the previous page. With a neighbour on that side,
     * the step stops when the neighbour's outer edge reaches the view edge: prev.left −1100 with
     * dx 1200 becomes 1100. With no neighbour, the step is damped to 40% while the current page's
     * edge has not passed the view edge, and capped so that edge cannot cross the opposite side. A
     * current page is required.
     */
    public float clampHorizontalDelta(float dx) {
        if(dx == 0) {
            return dx;
        }
        
        if (dx > 0) {
            PageCacheEntry prev = getPrevPage();
            if (prev == null) {
                // Damped movement at the first page; left unchanged once the page is scrolled past the left edge
                if (getCurrentPage().pageViewRect.left >= viewRect.left) {
                    dx *= 0.4f;
                    if (getCurrentPage().pageViewRect.left + dx > viewRect.right) {
                        dx = viewRect.right - getCurrentPage().pageViewRect.left;
                    }
                }
            } else {
                if (prev != null && prev.pageViewRect.left + dx > viewRect.left) {
                    dx = viewRect.left - prev.pageViewRect.left;
                }
            }
        } else {
            PageCacheEntry next = getNextPage();
            if (next == null) {
                // Damped movement at the last page; left unchanged once the page is scrolled past the right edge
                if (getCurrentPage().pageViewRect.right <= viewRect.right) {
                    dx *= 0.4f;
                    if (getCurrentPage().pageViewRect.right + dx < viewRect.left) {
                        dx = viewRect.left - getCurrentPage().pageViewRect.right;
                    }
                }
            } else {
                if (next.pageViewRect.right + dx < viewRect.right) {
                    dx = viewRect.right - next.pageViewRect.right;
                }
            }
        }
        return dx;
    }

    /**
     * If the step would open a gap at the top or bottom, a page no taller than the view is centred
     * instead, and a taller page stops with its edge on the view edge. entry must be non-null.
     */
    public float clampVerticalDelta(float dy, PageCacheEntry entry) {
        if(dy == 0) {
            return dy;
        }

        if (entry.pageViewRect.top + dy > viewRect.top
                || entry.pageViewRect.bottom + dy < viewRect.bottom) {
            if (entry.pageViewRect.height() <= viewRect.height()) {
                dy = viewRect.centerY()
                        - entry.pageViewRect.centerY();
            } else if (entry.pageViewRect.top + dy > viewRect.top) {
                dy = viewRect.top - entry.pageViewRect.top;
            } else {
                dy = viewRect.bottom
                        - entry.pageViewRect.bottom;
            }
        }
        return dy;
    }
    
    /**
     * Returns the factor that keeps the zoom within 1..6, or 1 when the zoom is already at a bound
     * and the step points past it. A step that would cross a bound is cut to land on it exactly,
     * because the expression reduces to 1/scale or 6/scale. So scale 4 with factor 2 gives 1.5 and
     * a final zoom of 6, and scale 1.5 with factor 0.5 gives about 0.667 and a final zoom of 1.
     */
    public float limitZoomStep(float scaleFactor) {
        getCurrentPage();
        if(scaleFactor <= 1 && scale <= 1) {
            return 1;
        }
        if(scaleFactor >= 1 && scale >= 6) {
            return 1;
        }

        if (scale >= 1 && scale * scaleFactor < 1) {
            float targetScaleFactor = 1 * scaleFactor;
            scaleFactor =  targetScaleFactor / (scale * scaleFactor);
        } else if (scale <= 6 && scale * scaleFactor > 6) {
            float targetScaleFactor = 6 * scaleFactor;
            scaleFactor =  targetScaleFactor / (scale * scaleFactor);
        }
        return scaleFactor;
    }

    /**
     * Sets entry.scale to the largest factor that fits the whole page in pageViewRect, then
     * centres the scaled page there. A 600×800 page in a 1080×1920 rect gets s = min(1.8, 2.4) =
     * 1.8, giving a 1080×1440 bitmap with 240 px above and below. An empty view rect or a
     * non-positive page size leaves the entry untouched.
     */
    protected void updateBitmapRect(PageCacheEntry entry) {
        // 1.Abnormal treatment
        if (entry.pageViewRect.isEmpty()
                || entry.width <= 0 || entry.height <= 0) {
            Logger2.d(TAG, "SglPageCache update the location of the bitmap when pageViewRect is empty");
            return ;
        }

        // 2.Parameter preparation
        // 2.1 Calculation of the zoom ratio
        float s = Math.min(entry.pageViewRect.width()
                        / ( entry.width), entry.pageViewRect.height()
                        / (entry.height));
        entry.scale = s;

        // 2.2 New bitmap Rect
        RectF newBitmapRect = new RectF(0, 0, entry.width, entry.height);


        matrix.reset();
        // Move the center of the bitmap to the origin
        matrix.postTranslate(-newBitmapRect.centerX(),
                -newBitmapRect.centerY());
        // The new Bimap zooms to the same scale as the page
        matrix.postScale(s, s);

        matrix.postTranslate(entry.pageViewRect.centerX(),
                entry.pageViewRect.centerY());
        matrix.mapRect(entry.bitmapRect,
                newBitmapRect);
    }

    /**
     * Returns false when the clamped factor is effectively 1, so callers can tell that nothing was
     * zoomed.
     */
    public boolean zoomBy(float zoom, float midX, float midY) {
        zoom = limitZoomStep(zoom);
        if(RectUtils.nearlyEqual(zoom, 1)) {
            return false;
        }
        zoomPages(zoom, midX, midY);
        scale *= zoom;
        return true;
    }

    /**
     * Both deltas are clamped first. Moves under 0.1 px on both axes are dropped without moving
     * pages or notifying listeners. A current page is required, because the vertical clamp reads
     * it.
     */
    public boolean scrollBy(float dx, float dy) {
        dx = clampHorizontalDelta(dx);
        dy = clampVerticalDelta(dy, getCurrentPage());
        if(Math.abs(dx) < 0.1f && Math.abs(dy) < 0.1f) {
            return false;
        }
        translatePages(dx, dy);
        notifyScroll(dx, dy);
        return true;
    }

    /**
     * Rotates the slots: current becomes previous, next becomes current, and a new next page is
     * loaded. Returns false without notifying when no next page is cached.
     */
    public boolean goNext() {
        PageCacheEntry next = getNextPage();
        if(next != null) {
            notifyBeforeNextPage();
            releasePage(getPrevPage(), false);
            synchronized (this) {
            	// currentPage and pages[1] are set before loadPage, so onPageLoaded treats the new
            	// index as next and layoutPage places it beside the new current page.
            	// getCurrentPage() still returns the outgoing page at this point, because pages[1]
            	// is replaced only afterwards.
            	currentPage = next.index;
            	PageCacheEntry prev = getCurrentPage();
            	prev.slot = 0;
            	next.slot = 1;
            	pages[0] = prev;
            	pages[1] = next;
            	// Past the last page, loadPage returns null and the next slot stays empty.
            	pages[2] = loadPage(currentPage + 1);
            }
            notifyAfterNextPage();
            return true;
        }
        return false;
    }

    /**
     * Mirror of goNext: current becomes next, previous becomes current, and the page before it is
     * loaded into slot 0, which stays null on the first page.
     */
    public boolean goPrev() {
        PageCacheEntry prev = getPrevPage();
        if(prev != null) {
            releasePage(getNextPage(), false);
            notifyBeforePrevPage();
            synchronized (this) {
            	currentPage = prev.index;
            	PageCacheEntry next = getCurrentPage();
            	next.slot = 2;
            	prev.slot = 1;
            	pages[2] = next;
            	pages[1] = prev;
            	pages[0] = loadPage(currentPage - 1);
            }
            notifyAfterPrevPage();
            return true;
        }
        return false;
    }

    /**
     * Only pageViewRect is translated; bitmapRect is rebuilt from it, so the two stay consistent.
     */
    protected void translatePages(float dx, float dy) {
        for (PageCacheEntry entry : pages) {
            if(entry != null) {
                matrix.reset();
                matrix.postTranslate(dx, dy);
                matrix.mapRect(entry.pageViewRect);
                updateBitmapRect(entry);
            }
        }
    }


    /**
     * For the current page, the mode picks the placement, and the zoom field is then set to
     * pageViewRect width over view width. Neighbours copy the current page's size and vertical
     * position and sit 5 × zoom px to its left or right. With the current rect at 0..1080 and zoom
     * 1, the previous page starts at −1085 and the next at 1085. A neighbour laid out with no
     * current page is skipped.
     */
    protected void layoutPage(PageCacheEntry entry, int mode) {
        if(entry == null) return;
        if(entry.index == currentPage) {
            if(mode == 3 && pageInfo != null) {
                // Place the page as described by the zoom request
                float width = entry.width * pageInfo.getZoom();
                float height = entry.height * pageInfo.getZoom();
                entry.scale = pageInfo.getZoom();
                entry.bitmapRect.set(
                        pageInfo.getOffsetX(),
                        pageInfo.getOffsetY(),
                        pageInfo.getOffsetX() + width,
                        pageInfo.getOffsetY() + height);
                // pageViewRect is derived from that bitmap; fitPageToView then clamps the zoom and
                // alignment and overwrites entry.scale.
                updatePageViewRect(entry);
                fitPageToView(entry);
            } else if(mode == 2) {
                // Keep the existing placement if there is one
                if (entry.scale <= 0 || entry.bitmapRect.isEmpty()) {
                    entry.pageViewRect.set(viewRect);
                    updateBitmapRect(entry);
                } else {
                    updatePageViewRect(entry);
                    fitPageToView(entry);
                }
            } else if(mode == 4 && this.scale > 1) {
                // Apply the current zoom and align the page to the view
                matrix.reset();
                // viewRect is scaled about the origin, so a 1080×1920 view at the origin with zoom
                // 2 becomes 0,0,2160,3840.
                matrix.postScale(this.scale, this.scale);
                RectF rectF = new RectF();
                matrix.mapRect(rectF, viewRect);
                entry.pageViewRect.set(rectF);
                updateBitmapRect(entry);

                float deltaX = 0;
                float deltaY = 0;
                // The page is centred on an axis where the bitmap fits; otherwise its left or top
                // edge is aligned with the view.
                if (entry.bitmapRect.width() <= viewRect.width()) {
                    deltaX = viewRect.centerX()
                            - entry.bitmapRect.width() / 2.0f
                            - entry.bitmapRect.left;
                } else {
                    deltaX = viewRect.left
                            - entry.bitmapRect.left;
                }
                if (entry.bitmapRect.height() <= viewRect.height()) {
                    deltaY = viewRect.centerY()
                            - entry.bitmapRect.height() / 2.0f
                            - entry.bitmapRect.top;
                } else {
                    deltaY = viewRect.top
                            - entry.bitmapRect.top;
                }

                if(deltaX != 0 || deltaY != 0) {
                    matrix.reset();
                    matrix.postTranslate(deltaX, deltaY);
                    matrix.mapRect(entry.pageViewRect);
                    matrix.mapRect(entry.bitmapRect);
                }
            } else {
                // Mode 1, mode 3 without pageInfo, mode 4 at zoom ≤ 1 and any other value land
                // here, and the page fills the view.
                entry.pageViewRect.set(viewRect);
                updateBitmapRect(entry);
            }
            // A page that fills the view gives zoom 1; mode 4 keeps the zoom it applied, because
            // its rect width is the view width × zoom.
            this.scale = (float) entry.pageViewRect.width() / viewRect.width();
        } else {
            PageCacheEntry currentPage = getCurrentPage();
            if (currentPage == null) {
                Logger2.d(TAG, "Trying to load another page when Curpage is empty");
                return ;
            }

            // Neighbour pages are placed beside the current page with a gap
            RectF currentBounds = currentPage.pageViewRect;
            float left = 0;
            int index = entry.index;
            if(index == this.currentPage - 1) {
                left = currentBounds.left - currentBounds.width() - 5 * scale;
            } else if(index == this.currentPage + 1) {
                left = currentBounds.right + 5 * scale;
            }
            float top = currentBounds.top;
            float right = left + currentBounds.width();
            float bottom = currentBounds.bottom;

            entry.pageViewRect.set(left, top, right, bottom);
            updateBitmapRect(entry);
        }
    }

    /**
     * Uses the same centre-or-edge rules as fitPageToView, but moves all pages through scrollBy,
     * so the horizontal clamp may shorten the shift. Returns true when the page is already within
     * 0.1 px, otherwise scrollBy's result. A current page is required.
     */
    public boolean alignCurrentPage() {
        RectF boundingRect = getCurrentPage().pageViewRect;
        float deltaX;
        float deltaY;

        if(boundingRect.width() < viewRect.width()) {
            // done at center
            deltaX = viewRect.centerX() - boundingRect.centerX();
        } else if(boundingRect.left > viewRect.left) {
            deltaX = viewRect.left - boundingRect.left;
        } else if(boundingRect.right < viewRect.right) {
            deltaX = viewRect.right - boundingRect.right;
        } else {
            deltaX = 0;
        }

        if(boundingRect.height() < viewRect.height()) {
            deltaY = viewRect.centerY() - boundingRect.centerY();
        } else if(boundingRect.top > viewRect.top) {
            deltaY = viewRect.top - boundingRect.top;
        } else if(boundingRect.bottom < viewRect.bottom) {
            deltaY = viewRect.bottom - boundingRect.bottom;
        } else {
            deltaY = 0;
        }
        if(Math.abs(deltaX) < 0.1f && Math.abs(deltaY) < 0.1f) {
            //没有什么调整
            return true;
        }
        return scrollBy(deltaX, deltaY);
    }
}
