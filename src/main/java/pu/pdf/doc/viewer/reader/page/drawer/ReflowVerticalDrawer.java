/*
 * Draws vertically scrolled reflow pages. A positive offset stacks page 0 and the two following
 * pages, starting at offset minus the page height. A negative offset shifts page 1 and its
 * successor up by the offset, and zero shows pages 1 and 2. A controller loading listener toggles
 * the loading flag and asks the renderer to redraw on each change. While loading, a fixed strip of
 * loadingHeight is painted at the top (forward) or bottom (backward), and the pages are pinned to
 * it instead of following the offset. Each tile is skipped when isBitmapVisible finds its bounds
 * off the canvas.
 */
package pu.pdf.doc.viewer.reader.page.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;

import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.render.reflow.tile.PageSequence;
import pu.pdf.doc.viewer.reflow.RenderTile;

public class ReflowVerticalDrawer extends ReflowRenderDrawer {
    private static final String TAG = "ReflowRenderVDrawer";

    public ReflowVerticalDrawer(ReflowPageRenderer reflowPageRenderer, PDFRenderView pdfRenderView) {
        super(reflowPageRenderer, pdfRenderView);
        // The listener added here is removed only in release, so release must be called to detach
        // it.
        this.baseLogic.addListener(this.loadingListener);
        // Height of the loading strip, 52.67 dp in pixels.
        this.loadingHeight = ViewUtils.dpToPxFloat(pdfRenderView.getContext(), 52.67f);
        initDebugPaint();
    }

    /**
     * With page height 2000 and offset 600, page 0 covers -1400..600, the next page 600..2600 and
     * the one after 2600..4600. Each translate accumulates on the previous one.
     */
    private void drawForwardPages(Canvas canvas, Rect statusBarRect, float offset, float pageHeight) {
        if (!this.loading) {
            canvas.save();
            canvas.translate(0.0f, offset - pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(0), 0);
            int nextPage = PageSequence.next(0);
            canvas.translate(0.0f, pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(nextPage), nextPage);
            int nextNextPage = PageSequence.next(nextPage);
            canvas.translate(0.0f, pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(nextNextPage), nextNextPage);
            canvas.restore();
        } else {
            // Loading strip on top, pages pushed down below it.
            canvas.save();
            this.placeholderPainter.drawPadPlaceholder(canvas, canvas.getWidth(), this.loadingHeight, true);
            float placeholderHeight = this.loadingHeight;
            canvas.translate(0.0f, placeholderHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(1), 1);
            int nextPage = PageSequence.next(1);
            canvas.translate(0.0f, pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(nextPage), nextPage);
            canvas.restore();
        }
    }

    /**
     * While any load runs, only the background with loading text is drawn; otherwise page 1 sits
     * at the top with page 2 directly below.
     */
    private void drawCurrentPage(Canvas canvas, Rect statusBarRect, float pageHeight) {
        if (this.baseLogic.isLoadingAny()) {
            this.placeholderPainter.drawBackground(canvas);
        } else {
            canvas.save();
            drawPage(canvas, statusBarRect, this.documentState.getTile(1), 1);
            canvas.translate(0.0f, pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(2), 2);
            canvas.restore();
        }
    }

    /**
     * With offset -500 and page height 2000, page 1 covers -500..1500 and its successor
     * 1500..3500.
     */
    private void drawBackwardPages(Canvas canvas, Rect statusBarRect, float offset, float pageHeight) {
        if (!this.loading) {
            canvas.save();
            canvas.translate(0.0f, offset);
            drawPage(canvas, statusBarRect, this.documentState.getTile(1), 1);
            int nextPage = PageSequence.next(1);
            canvas.translate(0.0f, pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(nextPage), nextPage);
            canvas.restore();
        } else {
            // Loading strip at the bottom, pages drawn upwards above it.
            canvas.save();
            canvas.translate(0.0f, (float) canvas.getHeight() - this.loadingHeight);
            this.placeholderPainter.drawPadPlaceholder(canvas, canvas.getWidth(), this.loadingHeight, true);
            int nextPage = PageSequence.next(0);
            canvas.translate(0.0f, -pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(nextPage), nextPage);
            canvas.translate(0.0f, -pageHeight);
            drawPage(canvas, statusBarRect, this.documentState.getTile(0), 0);
            canvas.restore();
        }
    }

    /**
     * A null tile or empty bounds counts as visible, so drawPage still paints a placeholder for
     * it. The tile's own bounds are tested against the canvas height without the current
     * translation. With a canvas height of 2000, a top of 2100 or a bottom of -10 hides the tile,
     * while a top of exactly 2000 does not.
     */
    private boolean isBitmapVisible(Canvas canvas, RenderTile canvasBitmap) {
        if (canvasBitmap == null || canvasBitmap.getBounds().isEmpty()) {
            return true;
        }
        RectF bitmapRect = canvasBitmap.getBounds();
        if (!(bitmapRect.top > canvas.getHeight()) && !(bitmapRect.bottom < 0.0f)) {
            return true;
        }
        Logger2.debug(TAG, "drawBitmap Ignore, reason : drawRect is out of screen");
        return false;
    }

    /**
     * The paint exists only in debug builds, and every use of it is also debug-guarded.
     */
    private void initDebugPaint() {
        if (debug) {
            this.debugPaint = new Paint();
            this.debugPaint.setTextSize(60.0f);
            this.debugPaint.setDither(true);
            this.debugPaint.setStyle(Paint.Style.STROKE);
            this.debugPaint.setColor(Color.YELLOW);
            this.debugPaint.setStrokeWidth(5.0f);
        }
    }

    /**
     * The listener must be removed before super.release nulls baseLogic.
     */
    @Override
    public void release() {
        this.baseLogic.removeListener(this.loadingListener);
        super.release();
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        if (debug) {
            Logger2.debug(TAG, "doDraw ==============start===============");
        }
        super.draw(canvas, rect);
        float yOffset = this.baseLogic.getOffset();
        float pageHeight = this.baseLogic.getPageRect().height();
        float pageWidth = this.baseLogic.getPageRect().width();
        if (yOffset > 0.0f) {
            drawForwardPages(canvas, rect, yOffset, pageHeight);
        } else if (yOffset < 0.0f) {
            drawBackwardPages(canvas, rect, yOffset, pageHeight);
        } else {
            drawCurrentPage(canvas, rect, pageHeight);
        }
        // Debug overlay showing the offset text and a yellow outline of the canvas bounds.
        if (debug) {
            int validWidth = canvas.getWidth();
            int validHeight = canvas.getHeight();
            Logger2.debug(TAG, "doDraw offset = " + yOffset + " , width = " + pageWidth + " , height = " + pageHeight + " , validWidth = " + validWidth + " , validHeight = " + validHeight + " , devWidth = " + ViewUtils.getScreenWidth(this.renderView.getContext()) + " , devHeight = " + ViewUtils.getScreenHeight(this.renderView.getContext()));
            this.debugPaint.setColor(Color.RED);
            canvas.drawText("offset : " + yOffset, 100.0f, 200.0f, this.debugPaint);
            this.debugPaint.setColor(Color.YELLOW);
            canvas.drawRect(5.0f, 5.0f, ((float) validWidth) - 5.0f, ((float) validHeight) - 5.0f, this.debugPaint);
            Logger2.debug(TAG, "doDraw ============== end ===============");
        }
    }

    @Override
    protected void drawPage(Canvas canvas, Rect rect, RenderTile bitmapState, int pageIndex) {
        if (!isBitmapVisible(canvas, bitmapState)) {
            Logger2.debug(TAG, "drawBitmap Ignore, reason : drawRect is out of screen");
            return;
        }
        super.drawPage(canvas, rect, bitmapState, pageIndex);
        if (debug) {
            this.debugPaint.setColor(Color.BLUE);
            canvas.drawRect(8.0f, 8.0f, this.baseLogic.getPageRect().width() - 8.0f, this.baseLogic.getPageRect().height() - 8.0f, this.debugPaint);
        }
    }

    @Override
    protected boolean isVertical() {
        return true;
    }

    private Paint debugPaint = null;
    /**
     * Changed only by the listener. It controls whether the strip layouts replace the
     * offset-following layouts.
     */
    private boolean loading = false;
    private final ReflowController.LoadingListener loadingListener = new ReflowController.LoadingListener() {
        @Override
        public void onLoadingStart(int i) {
            if (ReflowVerticalDrawer.debug) {
                Logger2.debug(ReflowVerticalDrawer.TAG, "onLoading ------------" + PageSequence.label(i));
            }
            // Only the first start after a finish changes state and redraws; repeated starts are
            // ignored. The index is used only in the log.
            if (!ReflowVerticalDrawer.this.loading) {
                ReflowVerticalDrawer.this.loading = true;
                ReflowVerticalDrawer.this.renderer.onOffsetSettled(ReflowVerticalDrawer.this.baseLogic.getOffset());
            }
        }

        @Override
        public void onLoadingFinish(int i) {
            if (ReflowVerticalDrawer.debug) {
                Logger2.debug(ReflowVerticalDrawer.TAG, "onLoadingFinish ++++++++++++" + PageSequence.label(i));
            }
            // Mirrors the start handling, so a finish without a prior start causes no redraw.
            if (ReflowVerticalDrawer.this.loading) {
                ReflowVerticalDrawer.this.loading = false;
                ReflowVerticalDrawer.this.renderer.onOffsetSettled(ReflowVerticalDrawer.this.baseLogic.getOffset());
            }
        }
    };
    private final float loadingHeight;
}
