/*
 * Draws a circular magnifier with a handle image above the touch point while the text editor is
 * active or in batch edit. drawPage renders the page around the touched page point into an
 * offscreen bitmap at the view zoom times magnifierScale, clipped to a circle, then overlays the
 * selection quad (active) or the text-block quads (batch edit). draw only copies that bitmap and
 * the handle drawable onto the view canvas, so it shows whatever the last drawPage produced at the
 * touch point that drawPage recorded. The paint, outline path and bitmap canvas are reused across
 * calls.
 */
package pu.pdf.doc.editor.border;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.TilePageRender;

import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.PageRenderer;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.SelectionItem;
import pu.pdf.doc.viewer.selection.TextEditor;

public class SelectionHandleOverlay implements PageRenderer {
    private final TextEditor controller;
    private final PDFRenderView renderView;
    private final Drawable handleDrawable;
    private final Bitmap magnifierBitmap;
    private final int handleWidth;
    private final int handleHeight;
    private final Path clipPath;
    private final Path outlinePath;
    private final Paint paint;
    private float touchX;
    private float touchY;
    private final Canvas bitmapCanvas;
    private float magnifierScale = 1.2f;  //放大的比例

    public SelectionHandleOverlay(PDFRenderView renderView, TextEditor controller) {
        this.renderView = renderView;
        this.controller = controller;
        Resources resources = renderView.getResources();
        this.handleDrawable = resources.getDrawable(R.drawable.pdf_text_select_handle_magnifier);
        handleWidth = handleDrawable.getIntrinsicWidth();
        handleHeight = handleDrawable.getIntrinsicHeight();
        magnifierBitmap = Bitmap.createBitmap(handleWidth, handleHeight, Config.ARGB_8888);
        bitmapCanvas = new Canvas(magnifierBitmap);

        clipPath = new Path();
        boolean phone = ScreenInfo.isPhone();
        int edgeBuffer = phone ? 8 : 4;
        // Inset of the magnifier circle: with a 120 px handle, 3 px per dp and a phone, radius =
        // 60 − 24 + 1 = 37.
        float cRadius = handleWidth / 2.f - edgeBuffer * ScreenInfo.getPxPerDp();
        if (phone) {
            cRadius += 1;
        }
        clipPath.addCircle(handleWidth / 2.f, handleHeight / 2.f, cRadius, Path.Direction.CW);
        outlinePath = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderView.getContext().getResources().getColor(R.color.pdf_annotation_writer_border_color));
        paint.setAntiAlias(true);
    }

    /**
     * draw runs for either mode, but each overlay method checks its own mode.
     */
    private boolean shouldDraw() {
        return controller.isActive() || controller.isBatchEdit();
    }

    private void drawSelectionBounds(PDFPage page, float left, float top, float rate) {

        if(!controller.isActive())
            return;

        outlinePath.reset();
        bitmapCanvas.save();
        // Resets to identity, then maps view coordinates into the bitmap the same way the tile
        // render does: shift by −left/−top, scale by the zoom.
        bitmapCanvas.setMatrix(null);
        bitmapCanvas.translate(-left, -top);
        bitmapCanvas.scale(rate, rate);
        Quad quad = controller.getSelectionArea();
        // Corners are converted from page to view space; if any conversion returns null the
        // outline is skipped.
        float[] a = SelectionHelper.pageToViewPoint(renderView, page.getPageNumber(), quad.a.x, quad.a.y);
        float[] b = SelectionHelper.pageToViewPoint(renderView, page.getPageNumber(), quad.b.x, quad.b.y);
        float[] c = SelectionHelper.pageToViewPoint(renderView, page.getPageNumber(), quad.c.x, quad.c.y);
        float[] d = SelectionHelper.pageToViewPoint(renderView, page.getPageNumber(), quad.d.x, quad.d.y);
        // Corner order a, b, c, d traces the quad's outline.
        if(a != null && b!=null && c!=null && d!=null) {
            outlinePath.moveTo(a[0], a[1]);
            outlinePath.lineTo(b[0], b[1]);
            outlinePath.lineTo(c[0], c[1]);
            outlinePath.lineTo(d[0], d[1]);
            outlinePath.close();
            bitmapCanvas.drawPath(outlinePath, paint);
        }
        bitmapCanvas.restore();
    }

    private void drawSelectionRects(float left, float top, float rate) {
        if(!controller.isBatchEdit()) return;
        List<SelectionItem> selectionItems = controller.getTextBlocks();
        // Translucent fill for block quads; the alpha stays at 100 until the next drawPage sets
        // 255.
        paint.setAlpha(100);
        bitmapCanvas.save();
        bitmapCanvas.setMatrix(null);
        bitmapCanvas.translate(-left, -top);
        bitmapCanvas.scale(rate, rate);
        for(SelectionItem item: selectionItems) {
            outlinePath.reset();
            float[] pts = item.getPoints();
            outlinePath.moveTo(pts[0], pts[1]);
            // The item's eight values are used as four x,y corners without page-to-view
            // conversion.
            outlinePath.lineTo(pts[2], pts[3]);
            outlinePath.lineTo(pts[4], pts[5]);
            outlinePath.lineTo(pts[6], pts[7]);
            outlinePath.close();
            bitmapCanvas.drawPath(outlinePath, paint);
        }
        bitmapCanvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        if(!shouldDraw()) return;
        float centerX = touchX;
        float centerY = touchY;
        // Centers the bitmap horizontally on the touch point and lifts it a quarter height above;
        // a 100×100 handle at (300,500) gets left 250 and top 375.
        float drawableRigh = centerX - handleWidth / 2.f;
        float drawableTop = centerY - handleHeight - handleHeight / 4.f;
        canvas.drawBitmap(magnifierBitmap, drawableRigh, drawableTop, null);
        handleDrawable.setBounds((int)drawableRigh, (int)drawableTop, (int)drawableRigh + handleWidth, (int)drawableTop + handleHeight);
        handleDrawable.draw(canvas);
    }

    private final RectF magnifierRect = new RectF();

    @Override
    public void drawPage(PDFPage page, float pageX, float pageY, float x, float y) {
        touchX = x;
        touchY = y;
        paint.setAlpha(255);
        bitmapCanvas.save();  //绘制放大效果
        bitmapCanvas.clipPath(clipPath);
        float magWidth = page.getRight() / 2.f ;
        float magHeight = page.getBottom() / 2.f;
        // Only the center of this half-page rect is used below, after conversion to view space.
        magnifierRect.set(pageX - magWidth / 2.f, pageY - magHeight / 2.f, pageX + magWidth / 2.f, pageY + magHeight / 2.f);
        RectF rect = SelectionHelper.pageToViewRect(renderView, page.getPageNumber(), magnifierRect);
        if(rect != null) {
            float zoom = renderView.getReadMgrExpand().getZoom() * magnifierScale;
            // Offsets that put the touched point at the bitmap's center: view center x 200, zoom
            // 2.4 and width 100 give left = 480 − 50 = 430.
            float left = rect.centerX() * zoom - bitmapCanvas.getWidth() * 0.5f;
            float top = rect.centerY() * zoom - bitmapCanvas.getHeight() * 0.5f;
            float right = page.getRight() * zoom;
            float bottom = page.getBottom() * zoom;
            // The whole page at the magnifier zoom, shifted so the touched point lands in the
            // middle of the bitmap.
            RectF bound = new RectF(-left,-top,right - left, bottom - top);
            // 绘制
            new TilePageRender(page, bitmapCanvas, bound, ViewerStateManager.getInstance().isReflowMode()).run();
            // Drawn after the tile so the overlays appear on top, inside the same circular clip.
            drawSelectionBounds(page, left, top, zoom);
            drawSelectionRects(left, top, zoom);
        }
        bitmapCanvas.restore();
    }
}
