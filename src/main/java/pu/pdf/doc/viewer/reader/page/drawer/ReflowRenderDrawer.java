/*
 * Base class for the reflow drawers. It holds the renderer, view, controller, tile loader and
 * placeholder that subclasses use in draw. drawPage decides per tile whether to paint a
 * placeholder or the tile bitmap plus decorations. isVertical selects which placeholder style is
 * used. Subclasses position each page by translating the canvas before calling drawPage, because
 * the bitmap is drawn through the matrix field at the canvas origin.
 */
package pu.pdf.doc.viewer.reader.page.drawer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.reader.loader.BitmapLoader;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reflow.RenderTile;

public abstract class ReflowRenderDrawer {
    private static final String TAG = "ReflowRenderDrawer";

    /**
     * A null pageLoadingDrawer makes this drawer build its own. release recycles whichever one it
     * holds, shared or not.
     */
    public ReflowRenderDrawer(ReflowPageRenderer reflowPageRenderer, PDFRenderView pdfRenderView,
            PageLoadingDrawer pageLoadingDrawer) {
        this.renderer = reflowPageRenderer;
        this.renderView = pdfRenderView;
        this.baseLogic = (ReflowController) pdfRenderView.getBaseLogic();
        this.documentState = this.baseLogic.getRenderer();
        this.placeholderPainter = pageLoadingDrawer;
        if (pageLoadingDrawer == null) {
            this.placeholderPainter = new PageLoadingDrawer(pdfRenderView.getContext(),
                    this.documentState.getPage());
        }
    }

    public ReflowRenderDrawer(ReflowPageRenderer reflowPageRenderer, PDFRenderView pdfRenderView) {
        this(reflowPageRenderer, pdfRenderView, null);
    }

    /**
     * Horizontal drawers fill the current clip through drawPaint; vertical drawers fill a
     * canvas-sized rectangle.
     */
    private void drawLoadingState(Canvas canvas, boolean showLoading) {
        if (!isVertical()) {
            this.placeholderPainter.drawBackgroundWithLoading(canvas, showLoading);
        } else {
            this.placeholderPainter.drawPlaceholder(canvas, showLoading);
        }
    }

    /**
     * Follows the same branch order as drawPage, so the log states which path that page took.
     */
    private void logDrawBitmap(RenderTile tile, int page) {
        if (!debug) {
            return;
        }
        if (tile == null || tile.isIncomplete() || this.documentState.isTilePending(page)) {
            Logger2.d(TAG, "drawBitmap loading page , reason : invalid, pageIndex : " + page);
        } else if (this.documentState.isTileLoaded(page)) {
            Logger2.d(TAG, "drawBitmap loading page , reason : failure, pageIndex : " + page);
        } else {
            Logger2.debug(TAG, "drawBitmap bitmap, pageIndex : " + page);
        }
    }

    public void release() {
        this.placeholderPainter.recycle();
        this.baseLogic = null;
        this.documentState = null;
        this.placeholderPainter = null;
    }

    /**
     * The base only checks, in debug builds, that it runs on the main thread; subclasses call it
     * first.
     */
    public void draw(Canvas canvas, Rect rect) {
        if (debug) {
            Asserts.assertTrue(Thread.currentThread() == Looper.getMainLooper().getThread());
        }
    }

    /**
     * A missing, incomplete or pending tile gets a placeholder, with loading text on every page
     * except index 1. For example, pending page 0 shows text, but pending page 1 shows only the
     * background. When isTileLoaded reports true, a textless placeholder is drawn instead of the
     * bitmap. Only the remaining case draws the bitmap and then the tile page's decorations on
     * top.
     */
    protected void drawPage(Canvas canvas, Rect rect, RenderTile canvasBitmap, int i) {
        logDrawBitmap(canvasBitmap, i);
        if (canvasBitmap == null || canvasBitmap.isIncomplete()
                || this.documentState.isTilePending(i)) {
            drawLoadingState(canvas, i != 1);
        } else if (this.documentState.isTileLoaded(i)) {
            drawLoadingState(canvas, false);
        } else {
            canvas.drawBitmap(canvasBitmap.getBitmap(), this.matrix, null);
            this.renderer.drawDecorPages(canvasBitmap.getPage(), canvas, rect);
        }
    }

    protected abstract boolean isVertical();

    /**
     * Read once from ViewHelper when the class loads.
     */
    protected static final boolean debug = ViewHelper.debugEnabled;

    protected ReflowPageRenderer renderer;

    protected PDFRenderView renderView;

    protected ReflowController baseLogic;

    protected BitmapLoader documentState;

    protected PageLoadingDrawer placeholderPainter;

    /**
     * Identity unless changed, so each bitmap lands at the canvas's current translated origin.
     */
    protected Matrix matrix = new Matrix();

    /**
     * Scratch rectangle reused by subclasses so no allocation happens per frame.
     */
    protected Rect drawRect = new Rect();
}
