/*
 * Adapts a SinglePageCache to the gesture base for single-page viewing. It accepts only zoom
 * requests for navigation and forwards render and invalidation callbacks to the registered
 * listeners. It saves and restores the reading position as a ViewPosition holding page index,
 * scale and bitmap top-left. getModel and bindModel use the same three fields, so a position saved
 * by one restores page, zoom and offset through the other.
 */
package pu.pdf.doc.viewer.reader.page;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.reader.gesture.GestureBase;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture.GestureListener;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.cache.model.ViewPosition;

public class PageViewAdapter extends GestureBase {
    private SinglePageCache pageLogic;

    public PageViewAdapter(PageRenderer logic) {
        this.pageLogic = (SinglePageCache) logic;
    }

    @Override
    public void setListener(PageRequest request, GestureListener listener) {
        // Any request other than a ZoomRequest is ignored, and no listener is registered for it.
        if (!(request instanceof ZoomRequest)) {
            return;
        }

        // Listeners receive a false notification for the page before the new listener is attached
        // and the page is marked active.
        notifyListeners(request.getPageIndex(), false);
        notifySingleListener(request.getPageIndex(), false);

        super.setListener(request, listener);

        ZoomRequest zoom = (ZoomRequest) request;
        setMode(request.getPageIndex(), true);

        // Without rotation only the page index is used; otherwise the whole request is passed to
        // the cache.
        if (zoom.getRotation() == 0) {
            pageLogic.gotoPage(zoom.getPageIndex());
        } else {
            pageLogic.gotoPageWithInfo(zoom);
        }
    }

    @Override
    public void onPageRendered(int pageIndex, Bitmap bitmap, Rect pageRect) {
        notifyListeners(pageIndex, true);
        notifySingleListener(pageIndex, true);
    }

    @Override
    public void onPageInvalidated(int pageIndex) {
        // Invalidations are forwarded only for the page marked active by setListener, and that
        // mark is cleared afterwards.
        if (isActiveMode(pageIndex)) {
            notifyListeners(pageIndex, true);
            notifySingleListener(pageIndex, true);
            setMode(0, false);
        }
    }

    @Override
    public void bindModel(CacheEntry viewPosition, GestureListener listener) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(viewPosition);
        
        ViewPosition vp = viewPosition.normalData;
        // A CacheEntry without normal data leaves the current position unchanged.
        if (vp == null)
            return;

        // Rebuilds a zoom request from the saved page number, scale and offsets, the same values
        // getModel writes.
        PageRequest.Builder builder = ZoomRequest.obtain();
        ((ZoomRequest) builder.withPageIndex(vp.pageNum)).setTransform(vp.scale, vp.offsetX, vp.offsetY);
        pageLogic.gotoPageWithInfo((ZoomRequest) builder.build());
    }

    @Override
    public int getMode() {
        return pageLogic.getCurrentPage().index;
    }

    public SinglePageCache getPageLogic() {
        return pageLogic;
    }

    @Override
    public CacheEntry getModel() {
        PageCacheEntry page = pageLogic.getCurrentPage();
        // No current page yields no model rather than an exception.
        if (page == null) {
            return null;
        }

        ViewPosition normal = new ViewPosition(page.index, page.scale, page.bitmapRect.left,
            page.bitmapRect.top);
        return new CacheEntry(normal, 2);
    }

    @Override
    public PDFPage.HitResult getPageAt(float screenX, float screenY) {
        return pageLogic.hitTestPage(screenX, screenY);
    }

    @Override
    public boolean setInteractive(boolean toLeft) {
        // Page turning is not offered through this adapter.
        return false;
    }

}
