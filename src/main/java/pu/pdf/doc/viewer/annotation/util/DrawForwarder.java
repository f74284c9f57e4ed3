/*
 * Relays page-layout callbacks from a PageNavigator to a DrawListener. Scrolling becomes onPoint
 * with the scroll deltas, an added page becomes onFinish, and a region change becomes onRect with
 * the zoom and origin values passed in order into its four parameters; page removal is ignored.
 * register and unregister add or remove this forwarder on the render view's base logic, and do
 * nothing when the controller has no render view or the logic is not a PageNavigator.
 */
package pu.pdf.doc.viewer.annotation.util;

import cn.norvavio.base.color.NullableChain;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayoutListener;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class DrawForwarder implements PageLayoutListener, DrawListener.Registrar {
    private DrawListener target = null;

    public DrawForwarder(DrawListener target){
        this.target = target;
    }

    private void attachListener(PageRenderer pageRenderer) {
        // The instanceof check lets register run under other renderer kinds without failing; in
        // that case the forwarder simply receives no callbacks.
        if (pageRenderer instanceof PageNavigator) {
            PageNavigator navigator = (PageNavigator) pageRenderer;
            navigator.addListener(this);
        }
    }

    private void detachListener(PageRenderer pageRenderer) {
        if (pageRenderer instanceof PageNavigator) {
            PageNavigator navigator = (PageNavigator) pageRenderer;
            navigator.removeListener(this);
        }
    }

    @Override
    public void onScrollBy(float dx, float dy) {
        target.onPoint(dx, dy);
    }

    @Override
    public void onPageAdded(PageItem pageItem) {
        target.onFinish();
    }

    @Override
    public void onPageRemoved(PageItem pageItem) {

    }

    @Override
    public void onRegionChanged(float zoomX, float zoomY, float originX, float originY) {
        target.onRect(zoomX, zoomY, originX, originY);
    }

    // Registrar interface
    @Override
    public void register() {
        // add layout listener
        NullableChain.ofNullable(AnnotationController.getInstance().getRenderView())
                .map(PDFRenderView_Logic::getBaseLogic)
                .ifPresent(this::attachListener);
    }

    @Override
    public void unregister() {
        // remove layout listener
        NullableChain.ofNullable(AnnotationController.getInstance().getRenderView())
                .map(PDFRenderView_Logic::getBaseLogic)
                .ifPresent(this::detachListener);
    }


}
