/*
 * Adapts the render view and page navigator to the ViewportListener interface. Scroll and zoom
 * notices go to the attached view when one is present. The compute methods delegate to the
 * navigator's clampScale and computeScrollDelta, and the four lifecycle hooks do nothing.
 */
package pu.pdf.doc.viewer.reader.scroll.gesture;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.scroll.ViewportListener;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class RenderViewAdapter implements ViewportListener
{
    private PDFRenderView view;
    private PageNavigator logic;

    public RenderViewAdapter(PDFRenderView view, PageNavigator pageNavigator)
    {
        this.view = view;
        this.logic = pageNavigator;
    }

    @Override
    public void
    onTouchEnd()
    {

    }

    @Override
    public void
    onFlingStart()
    {

    }

    @Override
    public void
    onFlingEnd()
    {

    }

    @Override
    public void
    onZoomEnd()
    {

    }

    @Override
    public void
    onScroll(float dx, float dy)
    {
        // Without an attached view the notice is dropped.
        if (view.getAttachedView() != null) view.getAttachedView().onScrollChanged(dx, dy);
    }

    @Override
    public void
    onZoom(float factor, float focusX, float focusY)
    {
        if (view.getAttachedView() != null) view.getAttachedView().onZoomChanged(factor, focusX, focusY);
    }

    @Override
    public float
    computeFlingDistance(float factor)
    {
        // Returns the factor as clamped by the navigator; zoomTo relies on this to limit zooming.
        return logic.clampScale(factor);
    }

    @Override
    public float[]
    computeFlingPosition(float dx, float dy, boolean invertSign)
    {
        return logic.computeScrollDelta(dx, dy, invertSign);
    }
}
