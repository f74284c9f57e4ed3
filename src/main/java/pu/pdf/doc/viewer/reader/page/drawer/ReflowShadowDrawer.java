/*
 * Draws horizontal page turns. With a positive offset, page 1 stays underneath, clipped to the
 * right of the offset, while page 0 slides in from the left with its right edge at the offset.
 * With a negative offset, page 2 lies underneath and page 1 slides left. A shadow strip is drawn
 * along the moving edge in both cases. At zero offset, it draws page 1, or a loading background
 * while any load is in progress.
 */
package pu.pdf.doc.viewer.reader.page.drawer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reflow.RenderTile;

public class ReflowShadowDrawer extends ReflowRenderDrawer {
    public ReflowShadowDrawer(ReflowPageRenderer reflowPageRenderer, PDFRenderView pdfRenderView, PageLoadingDrawer pageLoadingDrawer) {
        super(reflowPageRenderer, pdfRenderView, pageLoadingDrawer);
        createShadowBitmap();
    }

    /**
     * The clip's left edge is the offset when positive, or width plus offset when negative. With a
     * width of 1080, an offset of 300 clips to 300..1080 and an offset of -300 clips to 780..1080.
     * This check tests for a null bitmap rather than incompleteness, and the placeholder fills
     * only the clip because it uses drawPaint.
     */
    private void drawPageClipped(Canvas canvas, Rect statusBarRect, RenderTile canvasBitmap, int pageIndex) {
        float x = this.baseLogic.getOffset();
        RectF pageRect = this.baseLogic.getPageRect();
        float width = pageRect.width();
        canvas.save();
        int i = (int) (x > 0.0f ? x : width + x);
        canvas.clipRect(i, 0.0f, width, pageRect.height());
        if (canvasBitmap == null || canvasBitmap.getBitmap() == null || this.documentState.isTilePending(pageIndex)) {
            this.placeholderPainter.drawBackground(canvas);
        } else if (this.documentState.isTileLoaded(pageIndex)) {
            this.placeholderPainter.drawBackgroundWithLoading(canvas, false);
        } else {
            canvas.drawBitmap(canvasBitmap.getBitmap(), this.matrix, null);
            this.renderer.drawDecorPages(canvasBitmap.getPage(), canvas, statusBarRect);
        }
        canvas.restore();
    }

    /**
     * With a 75 px shadow, an offset of 300 gives a strip at 300..375; an offset of -300 on a
     * width of 1080 gives 780..855. The short bitmap is stretched to the page height.
     */
    private void drawShadow(Canvas canvas) {
        if (this.shadowBitmap == null) {
            return;
        }
        float x = this.baseLogic.getOffset();
        RectF pageRect = this.baseLogic.getPageRect();
        int width = this.shadowBitmap.getWidth();
        this.drawRect.setEmpty();
        if (x > 0.0f) {
            int left = (int) x;
            this.drawRect.set(left, 0, width + left, (int) pageRect.height());
        } else {
            this.drawRect.set((int) (pageRect.width() + x), 0, (int) (pageRect.width() + x + width), (int) pageRect.height());
        }
        canvas.drawBitmap(this.shadowBitmap, null, this.drawRect, null);
    }

    // Builds the fading edge shadow drawn next to the page being turned.
    private void createShadowBitmap() {
        // The bitmap is 25 dp wide but only 5 px tall, because the gradient varies only
        // horizontally; drawShadow stretches it vertically.
        int dimenPixel = (int) (25.0f * this.renderView.getContext().getResources().getDisplayMetrics().density);
        try {
            this.shadowBitmap = Bitmap.createBitmap(dimenPixel, 5, Bitmap.Config.ARGB_8888);
            float shadowWidth = dimenPixel;
            // All three gradients end at color 0, and MULTIPLY composition carries that end value
            // into the result, so the strip fades to transparent at its right edge.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, shadowWidth, 0.0f, 1275068416, 0, Shader.TileMode.CLAMP);
            LinearGradient linearGradient2 = new LinearGradient(0.0f, 0.0f, shadowWidth, 0.0f, Color.BLACK, 0, Shader.TileMode.CLAMP);
            LinearGradient linearGradient3 = new LinearGradient(0.0f, 0.0f, shadowWidth, 0.0f, Color.BLACK, 0, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(new ComposeShader(linearGradient3, new ComposeShader(linearGradient, linearGradient2, PorterDuff.Mode.MULTIPLY), PorterDuff.Mode.MULTIPLY));
            new Canvas(this.shadowBitmap).drawRect(0.0f, 0.0f, shadowWidth, 5.0f, paint);
        } catch (Exception ignored) {
            // If creation fails, the field is left null and drawShadow then draws nothing.
            this.shadowBitmap = null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (this.shadowBitmap != null) {
            this.shadowBitmap.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas, Rect statusBarRect) {
        super.draw(canvas, statusBarRect);
        float horizontalOffset = this.baseLogic.getOffset();
        float pageWidth = this.baseLogic.getPageRect().width();
        if (horizontalOffset > 0.0f) {
            canvas.save();
            drawPageClipped(canvas, statusBarRect, this.documentState.getTile(1), 1);
            drawShadow(canvas);
            canvas.translate(horizontalOffset - pageWidth, 0.0f);
            drawPage(canvas, statusBarRect, this.documentState.getTile(0), 0);
            canvas.restore();
        } else if (horizontalOffset < 0.0f) {
            canvas.save();
            drawPageClipped(canvas, statusBarRect, this.documentState.getTile(2), 2);
            drawShadow(canvas);
            canvas.translate(horizontalOffset, 0.0f);
            drawPage(canvas, statusBarRect, this.documentState.getTile(1), 1);
            canvas.restore();
        } else if (this.baseLogic.isLoadingAny()) {
            this.placeholderPainter.drawBackground(canvas);
        } else {
            drawPage(canvas, statusBarRect, this.documentState.getTile(1), 1);
        }
    }

    @Override
    protected boolean isVertical() {
        return false;
    }

    private Bitmap shadowBitmap = null;
}
