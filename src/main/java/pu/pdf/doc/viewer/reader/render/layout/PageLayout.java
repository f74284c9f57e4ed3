/*
 * Keeps a short, index-ordered window of laid-out pages around the visible rect, and maps between
 * view coordinates and page coordinates. Subclasses position each page in layoutPage and must add
 * it through addPage. fillPages then extends the window with neighbouring pages and trims pages
 * that are more than a view height away. One shared 3x3 matrix (matrixValues) supplies the scale
 * for every page, and each mapping call writes the target page's left/top into its translation
 * slots before using it. Listeners hear about each page added or removed, and about region and
 * scroll requests.
 */
package pu.pdf.doc.viewer.reader.render.layout;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.MatrixUtils;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.share.ScreenInfo;

public abstract class PageLayout extends PageRenderer {

    private static final float PAGE_GAP = CoreUtils.dpToPx(20);

    private boolean firstPage = true;

    /**
     * computeContentRect reuses this object and returns it to callers, so the next call overwrites
     * what they hold.
     */
    protected RectF unionRect = new RectF();
    /**
     * The area of the view currently shown, in the same coordinates as each page's bounds;
     * trimming, loading and visibility checks all compare against it.
     */
    protected RectF visibleRect = new RectF();
    protected RectF previousRect = new RectF();
    /**
     * False only when the constructor found no cached draw window; setVisibleRect and the
     * subclass's first updateRect set it back to true.
     */
    protected boolean needsLayout = true;
    protected int gapScale = 5;
    /**
     * These stay -1 until a subclass records page extents in them.
     */
    protected float contentTop = -1;
    protected float contentLeft = -1;
    /**
     * Loaded pages, kept in ascending index order by addPage; page numbers run from 1 to
     * getPageCount().
     */
    protected LinkedList<PageItem> pages = new LinkedList<>();
    private ArrayList<PageLayoutListener> listeners = new ArrayList<>();
    /**
     * Android Matrix values in setValues order: [0] and [4] are the x and y scale, and [2] and [5]
     * are the x and y translation. It starts as the identity.
     */
    protected float[] matrixValues = new float[]{1,0, 0, 0, 1, 0, 0, 0, 1};
    protected Matrix matrix = new Matrix();
    /**
     * While this is true, the next page laid out is the anchor of a jump rather than a neighbour
     * of the loaded pages.
     */
    protected boolean anchorPending = false;
    /**
     * 1-based page that fillPages reloads when the list is empty or an anchor is pending.
     */
    protected int currentPage = 1;

    /**
     * setZoom clamps to these limits only when they differ and neither is 1.0.
     */
    protected float minScale = 1.0f;
    protected float maxScale = 1.0f;
    protected float defaultScale = 1.0f;

    /**
     * Must position the page and add it with addPage; fillPages keeps looping until the list
     * covers the view, so a page that is never added would be loaded again.
     */
    protected abstract void layoutPage(PageItem page);

    public PageLayout() {
        super();
        initLayout();
        visibleRect.set(DrawWindowController.getInstance().getCachedRect());
        // With no cached draw window, the view falls back to the full screen size, and needsLayout
        // stays false until a real rect arrives.
        if (visibleRect.isEmpty()) {
            this.needsLayout = false;
            visibleRect.set(0,0, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
        } else if (isSinglePageMode()) {
            ViewportState state = ViewportState.getInstance();
            RectF viewportRect = new RectF(state.getVisibleRect());
            visibleRect.bottom = viewportRect.bottom;
        }
    }

    /**
     * Gap between pages at the given scale, e.g. 5 × 2 = 10 at scale 2.
     */
    protected float scaleGap(float scale) {
        return gapScale * scale;
    }

    public void addListener(PageLayoutListener listener) {
        listeners.add(listener);
    }

    @Override
    public void dispose() {
        // Unregistering first stops further updateRect calls; listeners are cleared before
        // clearPages, so no onPageRemoved is sent for the pages dropped here.
        super.dispose();
        listeners.clear();
        clearPages();
    }

    /**
     * Loads and lays out pageNum before fillPages, so an anchored jump places that page first and
     * its neighbours are then stacked around it.
     */
    protected PageItem loadPageWindow(int pageNum) {
        PageItem currentPage = loadPage(pageNum);
        fillPages();
        return currentPage;
    }

    private PageItem loadPage(int pageNum) {
        prepareLoad(pageNum);
        PageItem page = createPage(pageNum);
        layoutPage(page);
        return page;
    }

    private void prepareLoad(int pageNum) {

    }

    /**
     * Width and height come from PageService's density and zoom values for this index. bounds
     * starts at (0,0) with that size, and layoutPage then sets the page's position.
     */
    private PageItem createPage(int pageNum) {
        PageItem page = new PageItem(pageNum);
        float density = PageService.getInstance().getPageDensity(page.index);
        float zoom = PageService.getInstance().getPageZoom(page.index);

        page.width = density;
        page.height = zoom;
        setPageSize(page, density, zoom);
        page.bounds.set(0, 0, page.width2, page.height2);

        if (firstPage) {
            firstPage = false;
        }

        return page;
    }

    /**
     * Both size pairs get the same values; width2/height2 are the ones used for spacing and
     * centring.
     */
    private void setPageSize(PageItem page, float width, float height) {
        page.width = width;
        page.height = height;
        page.width2 = width;
        page.height2 = height;
    }

    // Loads pages around the visible rect and drops those more than a screen away from it.
    protected void fillPages() {
        // Each pass either loads one more page and restarts, or stops. It ends when two conditions
        // hold. The last page must start below the view and end at least one view height beneath
        // it, or be the final page. The first page must end above the view and start at least one
        // view height above it, or be page 1.
        while (true) {
            // An empty list or a pending anchor reloads currentPage; the flag is set so that
            // layoutPage treats that page as the anchor.
            if (pages.size() <= 0 || anchorPending) {
                if (!anchorPending) {
                    anchorPending = true;
                }
                loadPage(currentPage);
            }
            // Drops the first page while the second still lies wholly above the view and starts a
            // full view height or more above its top. E.g. with view top 1000, height 800 and the
            // second page at 100..900: 900 <= 1000 and 1000 - 100 = 900 >= 800, so the first page
            // goes. Trimming stops at three pages.
            while (pages.size() > 3) {
                RectF rect = pages.get(1).bounds;
                float rectBottom = rect.bottom;
                float rectTop = rect.top;
                if (rectBottom > visibleRect.top) {
                    break;
                }
                if (visibleRect.top - rectTop < visibleRect.height()) {
                    break;
                }
                PageItem removedPage = pages.getFirst();
                removePage(removedPage);
            }

            // Mirror of the loop above for the bottom: drops the last page while the
            // second-to-last lies wholly below the view and ends a view height or more beneath it.
            while (pages.size() > 3) {
                RectF rect = pages.get(pages.size() - 2).bounds;
                float rectTop = rect.top;
                float rectBottom = rect.bottom;
                if (rectTop < visibleRect.bottom) {
                    break;
                }
                if (rectBottom - visibleRect.bottom < visibleRect.height()) {
                    break;
                }
                PageItem removedPage = pages.getLast();
                removePage(removedPage);
            }

            RectF firstPageRect = pages.getFirst().bounds;
            RectF lastPageRect = pages.getLast().bounds;
            PageItem first = pages.getFirst();
            PageItem last = pages.getLast();

            // Loads the next page while the last one starts inside the view or ends less than a
            // view height below it; indices past getPageCount() are never requested.
            if (lastPageRect.top < visibleRect.bottom ||
                    lastPageRect.bottom - visibleRect.bottom < visibleRect.height()) {
                if (last.index < getPageCount()) {
                    loadPage(last.index + 1);
                    continue;
                }
            }

            // Stops when the first page lies wholly above the view and starts at least a view
            // height above its top; otherwise it loads the previous page unless page 1 is already
            // loaded.
            if (!(firstPageRect.bottom > visibleRect.top) &&
                    !(visibleRect.top - firstPageRect.top < visibleRect.height())) {
                break;
            }

            if (first.index > 1) {
                int prevPage = first.index - 1;
                loadPage(prevPage);
                continue;
            }

            break;
        }
    }

    /**
     * Inserts before the first page with a higher index, so the list stays sorted; a page whose
     * index is already present goes after the existing one.
     */
    protected void addPage(PageItem page) {
        PageService.getInstance().getPage(page.index);

        boolean added = false;
        for (int i = 0; i < pages.size(); i++) {
            PageItem pageItem = pages.get(i);
            if (pageItem.index > page.index) {
                pages.add(i, page);
                added = true;
                break;
            }
        }
        if (!added) {
            pages.addLast(page);
        }
        notifyListeners(page, true);
    }

    protected void removePage(PageItem page) {
        PageService.getInstance().getPage(page.index);
        pages.remove(page);
        notifyListeners(page, false);
    }

    /**
     * Removes through the iterator so the list can be emptied while walking it; listeners get one
     * onPageRemoved per page, in list order.
     */
    protected void clearPages() {
        Iterator<PageItem> iterator = pages.iterator();
        while (iterator.hasNext()) {
            PageItem page = iterator.next();
            PageService.getInstance().getPage(page.index);
            iterator.remove();
            notifyListeners(page, false);
        }
    }

    public boolean isPageVisible(int pageNum) {
        PageItem page = getPage(pageNum);
        return page != null && isRectVisible(page.bounds);
    }

    /**
     * Checks vertical overlap only, ignoring horizontal position; a rect that merely touches an
     * edge of the view counts as not visible.
     */
    public final boolean isRectVisible(RectF rect) {
        return rect.bottom > visibleRect.top && rect.top < visibleRect.bottom;
    }

    /**
     * Linear scan of the loaded pages; returns null when pageNum is not currently loaded.
     */
    public PageItem getPage(int pageNum) {
        for (int i = 0; i < pages.size(); i++) {
            PageItem pageItem = pages.get(i);
            if (pageItem.index == pageNum) {
                return pageItem;
            }
        }
        return null;
    }

    public float[] getMatrixValues() {
        return matrixValues;
    }

    // Returns the first visible page, or the last loaded page when none is visible.
    protected PageItem findVisiblePage() {
        // Null only when no pages are loaded.
        PageItem visiblePage = null;
        for (int i = 0; i < pages.size(); i++) {
            visiblePage = pages.get(i);
            if (isRectVisible(visiblePage.bounds)) {
                break;
            }
        }
        return visiblePage;
    }

    public float getScale() {
        return matrixValues[0];
    }

    public float getDefaultScale() {
        return defaultScale;
    }

    /**
     * Maps the view point into page coordinates with mapToPage and passes it with rect to
     * PageService for that page; returns false when no loaded page contains the point.
     */
    public boolean selectTextAt(float x, float y, RectF rect) {
        PageItem page = findPageAt(x, y);
        if (page != null) {
            float[] point = mapToPage(page, x, y);
            return PageService.getInstance().isPageRectInside(page.index, point[0], point[1], rect);
        }
        return false;
    }

    public RectF getPreviousRect() {
        return previousRect;
    }

    public RectF getVisibleRect() {
        return visibleRect;
    }

    public float getMinScale() {
        return minScale;
    }

    public RectF getContentRect() {
        return computeContentRect(true);
    }

    /**
     * Left and right come only from pages that pass the visibility filter, while top and bottom
     * take in every loaded page. With no pages, all four values stay 0; with no page passing the
     * filter, left and right stay 0.
     */
    public RectF computeContentRect(boolean ignoreVisibility) {
        float left = 0.0f;
        float right = 0.0f;
        float top = 0.0f;
        float bottom = 0.0f;
        boolean hasLeft = false, hasTop = false;
        ListIterator<PageItem> iterator = pages.listIterator();

        while (iterator.hasNext()) {
            PageItem pageItem = iterator.next();
            RectF pageRect = pageItem.bounds;
            if (ignoreVisibility || isRectVisible(pageRect)) {
                if (hasLeft) {
                    if (pageRect.left < left) {
                        left = pageRect.left;
                    }
                    if (pageRect.right > right) {
                        right = pageRect.right;
                    }
                } else {
                    hasLeft = true;
                    left = pageRect.left;
                    right = pageRect.right;
                }
            }

            if (hasTop) {
                if (pageRect.top < top) {
                    top = pageRect.top;
                }
                if (pageRect.bottom > bottom) {
                    bottom = pageRect.bottom;
                }
            } else {
                hasTop = true;
                top = pageRect.top;
                bottom = pageRect.bottom;
            }
        }

        unionRect.set(left, top, right, bottom);
        return unionRect;
    }

    /**
     * Returns the first loaded page whose bounds, in view coordinates, contain the point, or null.
     */
    public PageItem findPageAt(float x, float y) {
        for (int i = 0; i < pages.size(); i++) {
            PageItem page = pages.get(i);
            if (page.bounds.contains(x, y)) {
                return page;
            }
        }
        return null;
    }

    public int getPageCount() {
        return DocumentManager.getInstance().getPageCount();
    }

    public LinkedList<PageItem> getPages() {
        return pages;
    }

    /**
     * Removes the page offset and the scale: with bounds.left 50, x scale 2 and x 250, the page x
     * is (250 - 50) / 2 = 100. A null page yields (0, 0).
     */
    public float[] mapToPage(PageItem page, float x, float y) {
        float[] point = new float[2];
        if (page != null) {
            RectF actualRect = page.bounds;
            if (actualRect != null) {
                point[0] = (x - actualRect.left) / matrixValues[0];
                point[1] = (y - actualRect.top) / matrixValues[4];
            }
        }
        return point;
    }

    /**
     * Writes the page origin into the shared translation slots, then maps screenRect through the
     * inverse. With a null page, the identity is inverted and screenRect comes back unchanged. If
     * inversion fails, for example at scale 0, an empty rect is returned.
     */
    public RectF mapRectFromScreen(PageItem page, RectF screenRect) {
        Matrix matrix = new Matrix();
        if (page != null) {
            matrixValues[2] = page.left;
            matrixValues[5] = page.top;
            matrix.setValues(matrixValues);
        }
        Matrix inverseMatrix = new Matrix();
        boolean inverted = matrix.invert(inverseMatrix);
        RectF mappedRect = new RectF();
        if (inverted) {
            inverseMatrix.mapRect(mappedRect, screenRect);
        }
        return mappedRect;
    }

    protected void notifyRegionChanged(float width, float height, float contentWidth, float contentHeight) {
        for (PageLayoutListener listener : listeners) {
            listener.onRegionChanged(width, height, contentWidth, contentHeight);
        }
    }

    protected void notifyScrollBy(float dx, float dy) {
        for (PageLayoutListener listener : listeners) {
            listener.onScrollBy(dx, dy);
        }
    }

    /**
     * The listeners are walked with an iterator, so a callback that adds or removes a listener
     * throws ConcurrentModificationException.
     */
    private void notifyListeners(PageItem pageItem, boolean added) {
        for (PageLayoutListener listener : listeners) {
            if (added) {
                listener.onPageAdded(pageItem);
            } else {
                listener.onPageRemoved(pageItem);
            }
        }
    }

    public void removeListener(PageLayoutListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setVisibleRect(RectF rect) {
        // The rect's values are copied into visibleRect and the argument itself is not kept;
        // layout is marked as needed.
        needsLayout = true;
        visibleRect.set(rect);
    }

    /**
     * Matrix from page space to view space for a loaded page: the shared scale plus the page's
     * left/top as translation. Like the other mapping methods, it leaves that translation in
     * matrixValues.
     */
    public Matrix getPageMatrix(int pageNum) {
        PageItem page = getPage(pageNum);
        if (page == null) {
            return null;
        }
        Matrix pageMatrix = new Matrix();
        matrixValues[2] = page.left;
        matrixValues[5] = page.top;
        pageMatrix.setValues(matrixValues);
        return pageMatrix;
    }

    /**
     * Works on a copy of point, so the caller's object is left as it is.
     */
    public PointF mapPoint(int pageNum, PointF point) {
        PageItem page = getPage(pageNum);
        if (page == null) {
            return null;
        }

        Matrix pageMatrix = new Matrix();
        matrixValues[2] = page.left;
        matrixValues[5] = page.top;
        pageMatrix.setValues(matrixValues);

        PointF outPoint = new PointF(point.x, point.y);
        MatrixUtils.mapPoint(pageMatrix, outPoint);
        return outPoint;
    }

    /**
     * Maps a page-space rect into view space and clips it to the page's bounds; returns null if
     * the page is not loaded or none of the rect lies within the page.
     */
    public RectF mapRectToVisible(int pageNum, RectF rect) {
        PageItem page = getPage(pageNum);
        if (page == null) {
            return null;
        }

        Matrix pageMatrix = new Matrix();
        matrixValues[2] = page.left;
        matrixValues[5] = page.top;
        pageMatrix.setValues(matrixValues);

        RectF mappedRect = new RectF();
        pageMatrix.mapRect(mappedRect, rect);

        if (mappedRect.intersect(page.bounds)) {
            return mappedRect;
        }
        return null;
    }

    /**
     * Same mapping as mapRectToVisible, without clipping.
     */
    public RectF mapRect(int pageNum, RectF rect) {
        PageItem page = getPage(pageNum);
        if (page == null) {
            return null;
        }

        Matrix pageMatrix = new Matrix();
        matrixValues[2] = page.left;
        matrixValues[5] = page.top;
        pageMatrix.setValues(matrixValues);

        RectF mappedRect = new RectF();
        pageMatrix.mapRect(mappedRect, rect);
        return mappedRect;
    }

    /**
     * Walks page numbers in order, skipping unloaded pages and pages that end at or above the view
     * top, and stops at the first page that starts below the view bottom. Each getPage call is a
     * linear scan.
     */
    public List<PageItem> getVisiblePages() {
        List<PageItem> visiblePages = new ArrayList<>();

        for (int i = 1; i <= getPageCount(); i++) {
            PageItem page = getPage(i);
            if (page == null) {
                continue;
            }
            if (page.bounds.bottom <= visibleRect.top) {
                continue;
            } else if (page.bounds.top > visibleRect.bottom) {
                break;
            } else {
                visiblePages.add(page);
            }
        }

        return visiblePages;
    }

    public void setZoom(float scale) {
        // Clamping applies only when the limits differ and neither is 1.0; e.g. min 0.5 and max 3
        // turn 4 into 3, while the default 1.0/1.0 lets any scale through.
        if (maxScale != minScale && maxScale != 1.0 && minScale != 1.0) {
            if (scale > maxScale) {
                scale = maxScale;
            } else if (scale < minScale) {
                scale = minScale;
            }
        }

        matrixValues[0] = scale;
        matrixValues[4] = scale;
    }

    public static boolean isSinglePageMode() {
        return false;
    }

    public PDFPage.HitResult getHitTarget(float x, float y) {
        PageItem page = findPageAt(x, y);
        if (page != null) {
            float[] point = mapToPage(page, x, y);
            return PageService.getInstance().hitTestPageObject(page.index, point[0], point[1], 1);
        }
        return null;
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    @Override
    public void initLayout() {
    }
}
