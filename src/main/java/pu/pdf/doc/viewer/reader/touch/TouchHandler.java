/*
 * Handles position requests for a ReflowController. setListener accepts only PageRangeRequest.
 * With a first page set it passes the page index and first page to setViewSize; otherwise it
 * passes the page index and page count to setPageSize. Both paths mark the mode active and notify
 * with false, and onPageInvalidated notifies with true for the active page, then clears the mode.
 * bindModel builds requests from a CacheEntry's reflow position, and buildState turns the current
 * reflow range back into one.
 */
package pu.pdf.doc.viewer.reader.touch;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.cache.model.ReflowPosition;
import pu.pdf.doc.viewer.reader.gesture.GestureBase;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture.GestureListener;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.loader.ReflowZoom;

public class TouchHandler extends GestureBase {
    private ReflowController logic;

    public TouchHandler(PageRenderer baseLogic) {
        // Throws ClassCastException if the renderer is not a ReflowController.
        this.logic = (ReflowController) baseLogic;
    }

    /**
     * Does nothing while isEnabled() returns true; otherwise it sets the mode for charPos before
     * updating the controller, then notifies both kinds of listener.
     */
    private void scrollTo(int charPos, int viewSize, GestureListener listener) {
        if (isEnabled()) return;

        setMode(charPos, true);
        this.logic.setViewSize(charPos, viewSize);
        notifyListeners(charPos, false);
        notifySingleListener(charPos, false);
    }

    private void zoomTo(int page, int pageSize, GestureListener listener) {
        if (isEnabled()) return;

        setMode(page, true);
        this.logic.setPageSize(page, pageSize);
        notifyListeners(page, false);
        notifySingleListener(page, false);
    }

    @Override
    public void setListener(PageRequest req, GestureListener listener) {
        // Other request types are dropped without storing the listener.
        if (!(req instanceof PageRangeRequest)) return;
        super.setListener(req, listener);
        PageRangeRequest rangeReq = (PageRangeRequest) req;
        int reqPage = rangeReq.getPageIndex();
        if (rangeReq.isFirstPageSet()) {
            scrollTo(reqPage, rangeReq.getFirstPage(), listener);
        } else {
            zoomTo(reqPage, rangeReq.getPageCount(), listener);
        }
    }

    @Override
    public boolean setInteractive(boolean enable) {
        return this.logic.canScroll(enable);
    }

    @Override
    public void onPageRendered(int page, Bitmap bitmap, Rect rect) {}

    @Override
    public void onPageInvalidated(int page) {
        // Only the page whose mode is active is reported, and the mode is then reset to 0 and
        // inactive.
        if (isActiveMode(page)) {
            notifyListeners(page, true);
            notifySingleListener(page, true);
            setMode(0, false);
        }
    }

    @Override
    public void bindModel(CacheEntry model, GestureListener listener) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(model);
        ReflowPosition reflow = model.reflowData;
        // An entry without reflow data leaves everything unchanged.
        if (reflow == null) return;

        PageRangeRequest.Builder builder = PageRangeRequest.obtain();
        // The stored character position becomes the request's first page and the page number its
        // index.
        builder.firstPage(reflow.charPos).withPageIndex(reflow.pageNum);
        setListener(builder.build(), listener);
    }

    @Override
    public int getMode() {
        // Reads the start index of the current reflow range.
        return this.logic.getReflowRange().getStartIndex();
    }

    public CacheEntry buildState(boolean paging) {
        ReflowRange range = this.logic.getReflowRange();
        if (range != null) {
            // Snapshot of the range start, the controller's page count and the current
            // ReflowZoom.scale; it is null when there is no range.
            return new CacheEntry(new ReflowPosition(range.getStartIndex(),
                    logic.getPageCount(), ReflowZoom.scale));
        }
        return null;
    }

    @Override
    public CacheEntry getModel() {
        return buildState(false);
    }
}
