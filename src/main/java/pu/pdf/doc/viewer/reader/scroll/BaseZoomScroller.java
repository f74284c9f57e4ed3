/*
 * Forwards viewport rectangle changes from the shared ViewportState to subclasses through
 * onRectChanged. One listener stays registered from construction until dispose.
 */
package pu.pdf.doc.viewer.reader.scroll;

import android.graphics.RectF;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ScrollRectListener;
import pu.pdf.doc.viewer.reader.ViewportState;

public abstract class BaseZoomScroller extends BaseTouchController
{
    private ScrollRectListener zoomListener = new ScrollRectListener()
    {
        @Override
        public void onScrollRect(RectF base, RectF target)
        {
            BaseZoomScroller.this.onRectChanged(base, target);
        }
    };

    public BaseZoomScroller(PDFRenderView renderView)
    {
        super(renderView);
        // This runs inside a subclass's super call, before any subclass field is assigned.
        ViewportState.getInstance().addPageSizeListener(zoomListener);
    }

    protected abstract void onRectChanged(RectF source, RectF target);

    @Override
    public void dispose()
    {
        // The listener removed here must be the same object that was added in the constructor.
        ViewportState.getInstance().removePageSizeListener(zoomListener);
        super.dispose();
    }
}
