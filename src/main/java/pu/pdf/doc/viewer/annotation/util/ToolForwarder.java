/*
 * Relays single-page cache callbacks to a DrawListener. A new current page becomes onFinish,
 * scrolling becomes onPoint with the deltas, and zooming becomes onRect with the zoom and origin
 * values in order; the page-turn and clear callbacks do nothing. register and unregister add or
 * remove this forwarder on the render view's base logic, and return early when the controller has
 * no render view.
 */
package pu.pdf.doc.viewer.annotation.util;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheListener;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class ToolForwarder implements PageCacheListener, DrawListener.Registrar{
    private DrawListener target = null;

    public ToolForwarder(DrawListener target){
        this.target = target;
    }

    @Override
    public void onPageCurrent(PageCacheEntry curPage) {
        target.onFinish();
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onBeforeNextPage() {

    }

    @Override
    public void onAfterNextPage() {

    }

    @Override
    public void onPageNext(PageCacheEntry next) {

    }

    @Override
    public void onPagePrevious(PageCacheEntry pre) {

    }

    @Override
    public void onBeforePrevPage() {

    }

    @Override
    public void onAfterPrevPage() {

    }

    @Override
    public void onScrolled(float dx, float dy) {
        target.onPoint(dx, dy);
    }

    @Override
    public void onZoomed(float zoomX, float zoomY, float originX, float originY) {
        target.onRect(zoomX, zoomY, originX, originY);
    }

    @Override
    public void register() {
        // add page cache listener
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if(renderView == null) return;

        // Unlike DrawForwarder there is no type check here: the base logic must be a
        // SinglePageCache, or the cast throws ClassCastException.
        SinglePageCache cache = (SinglePageCache)renderView.getBaseLogic();
        cache.addListener(this);

    }

    @Override
    public void unregister() {
        // remove page cache listener
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if(renderView == null) return;

        SinglePageCache cache = (SinglePageCache)renderView.getBaseLogic();
        cache.removeListener(this);

    }
}
