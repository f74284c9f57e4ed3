/*
 * Static helpers that connect selections to whichever page layout and renderer the view is
 * currently using. Each method checks whether the base logic is a PageNavigator (a multi-page
 * layout) or a SinglePageCache. It then maps points or rectangles, finds the page item at a point
 * or index, or asks the render for a refresh. Renders of type PageView repaint per page, while
 * PdfPageView renders always get a full refreshHiRes. A single static Matrix is reused by
 * transformPoints, so its calls must not overlap across threads.
 */
package pu.pdf.doc.viewer.selection;

import android.graphics.Matrix;
import android.graphics.RectF;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render2.PageView;
import pu.pdf.doc.viewer.reader.render3.PdfPageView;

public class SelectionHelper {
    private static final Matrix scratchMatrix = new Matrix();

    /**
     * Takes the render view from the AnnotationController singleton rather than from a parameter,
     * and does nothing if there is none. A PageView loads the given page, a PdfPageView refreshes
     * everything and ignores the page, and any other render is left alone.
     */
    public static void refreshPage(int page) {
        PDFRenderView_Logic renderLogic = AnnotationController.getInstance().getRenderView();
        if (renderLogic == null) {
            return;
        }
        DecorHost render = renderLogic.getRender();
        if (render instanceof PageView) {
            ((PageView)render).setLoaderPage(page);
        } else if (render instanceof PdfPageView) {
            ((PdfPageView)render).refreshHiRes();
        }
    }

    /**
     * With a PageNavigator, the given page's item maps the point through mapToPage. With a
     * SinglePageCache, the current page is always used and the page argument is ignored. Any other
     * base logic returns null.
     */
    public static float[] pageToViewPoint(PDFRenderView view, int page, float x, float y) {
        PageRenderer baseLogic = view.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            PageLayout layout = (PageNavigator)baseLogic;
            return layout.mapToPage(layout.getPage(page), x, y);
        }
        if (baseLogic instanceof SinglePageCache) {
            AbstractPageCache cache = (SinglePageCache)baseLogic;
            return cache.toPageCoords(cache.getCurrentPage(), x, y);
        }
        return null;
    }

    /**
     * Follows the same dispatch as pageToViewPoint but for a rectangle, again using the current
     * page for a SinglePageCache and returning null for other logic.
     */
    public static RectF pageToViewRect(PDFRenderView view, int page, RectF rectF) {
        PageRenderer baseLogic = view.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            PageLayout layout = (PageNavigator)baseLogic;
            return layout.mapRectFromScreen(layout.getPage(page), rectF);
        }
        if (baseLogic instanceof SinglePageCache) {
            AbstractPageCache cache = (SinglePageCache)baseLogic;
            return cache.toPageRect(cache.getCurrentPage(), rectF);
        }
        return null;
    }

    /**
     * The item's type decides the cast. A PageItem assumes the base logic is a PageNavigator, and
     * anything else assumes a SinglePageCache with a PageCacheEntry. The page-space point is then
     * passed through the display matrix of the page at item.index, and the result is stored in
     * mappedX and mappedY.
     */
    public static HitResult hitTest(PDFRenderView view, float x, float y) {
        HitResult hitResult = new HitResult(x, y);
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.findItemAt(view, x, y);
        if (item == null) {
            return hitResult;
        }
        hitResult.item = item;
        PageRenderer baseLogic = view.getBaseLogic();
        float[] pagePoint = item instanceof PageItem
                ? ((PageNavigator)baseLogic).mapToPage((PageItem)item, x, y)
                : ((SinglePageCache)baseLogic).toPageCoords((PageCacheEntry)item, x, y);
        // map the page point through the page's matrix
        Matrix matrix = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(item.index).getDisplayMatrix();
        // mapPoints writes into mapped and leaves pagePoint unchanged.
        float[] mapped = new float[2];
        matrix.mapPoints(mapped, pagePoint);
        hitResult.mappedX = mapped[0];
        hitResult.mappedY = mapped[1];
        return hitResult;
    }

    /**
     * The points are x,y pairs in one array, and the result has the same layout and length. The
     * array must have an even length, or reading points[i + 1] on the last pair goes past the end.
     */
    public static float[] transformPoints(PDFRenderView view, cn.norvavio.moffice.pdf.core.d.RectInfo item, float[] points) {
        float[] result = new float[points.length];
        for (int i = 0; i < points.length; i += 2) {
            float[] mapped = new float[2];
            // For a layout page, the navigator's matrix values are used with their translation
            // replaced by the page's left and top edges. Scale and skew stay, and the origin moves
            // to that page.
            if (item instanceof PageItem) {
                Matrix matrix = scratchMatrix;
                matrix.reset();
                float[] values = ((PageNavigator)view.getBaseLogic()).getMatrixValues();
                PageItem pageItem = (PageItem)item;
                // indices 2 and 5 hold the x and y translation
                values[2] = pageItem.left;
                values[5] = pageItem.top;
                matrix.setValues(values);
                matrix.mapPoints(mapped, new float[]{points[i], points[i + 1]});
            } else {
                float x = points[i];
                PageCacheEntry pageCacheEntry = (PageCacheEntry)item;
                float scale = pageCacheEntry.scale;
                RectF rectF = pageCacheEntry.bitmapRect;
                // For a cached page, with scale 2 and a bitmapRect whose left is 10 and top is 20,
                // the point (5, 7) becomes (20, 34).
                mapped[0] = x * scale + rectF.left;
                mapped[1] = points[i + 1] * scale + rectF.top;
            }
            result[i] = mapped[0];
            result[i + 1] = mapped[1];
        }
        return result;
    }

    /**
     * A SinglePageCache returns its current page wherever the point lies. A PageNavigator returns
     * the page under (x, y), and any other logic returns null.
     */
    public static cn.norvavio.moffice.pdf.core.d.RectInfo findItemAt(PDFRenderView view, float x, float y) {
        PageRenderer baseLogic = view.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            return ((PageNavigator)baseLogic).findPageAt(x, y);
        }
        if (baseLogic instanceof SinglePageCache) {
            return ((SinglePageCache)baseLogic).getCurrentPage();
        }
        return null;
    }

    /**
     * Looks up the page by index in either kind of base logic. Callers such as updateSelection and
     * PageSelection.updateBox stop when this returns null.
     */
    public static cn.norvavio.moffice.pdf.core.d.RectInfo getItem(PDFRenderView view, int page) {
        PageRenderer baseLogic = view.getBaseLogic();
        if (baseLogic instanceof PageNavigator) {
            return ((PageNavigator)view.getBaseLogic()).getPage(page);
        }
        if (baseLogic instanceof SinglePageCache) {
            return ((SinglePageCache)view.getBaseLogic()).getPage(page);
        }
        return null;
    }

    /**
     * Does nothing for a null view. A PageView stops loading, while a PdfPageView refreshes its
     * high-resolution content.
     */
    public static void resetRender(PDFRenderView view) {
        if (view == null) {
            return;
        }
        DecorHost render = view.getRender();
        if (render instanceof PageView) {
            ((PageView)render).stopLoading();
        } else if (render instanceof PdfPageView) {
            ((PdfPageView)render).refreshHiRes();
        }
    }

    /**
     * When refresh is true, refreshPage runs first against the annotation controller's view, which
     * may differ from the given view. Nothing more happens if the page has no item.
     */
    public static void updateSelection(PDFRenderView view, int page, RectF rectF, boolean refresh) {
        if (refresh) {
            SelectionHelper.refreshPage(page);
        }
        DecorHost render = view.getRender();
        PageRenderer baseLogic = view.getBaseLogic();
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(view, page);
        if (item == null) {
            return;
        }
        // A PageView is assumed to pair with a PageNavigator and a PageItem, and only the mapped
        // rectangle of that page is invalidated. A PdfPageView ignores the rectangle and refreshes
        // everything.
        if (render instanceof PageView) {
            RectF mappedRect = ((PageNavigator)baseLogic).mapRectFromScreen((PageItem)item, rectF);
            ((PageView)render).invalidatePage(page, mappedRect);
        } else if (render instanceof PdfPageView) {
            ((PdfPageView)render).refreshHiRes();
        }
    }
}
