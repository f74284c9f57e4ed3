/*
 * Overlay that fills the marked areas of one text markup annotation with a half-transparent color.
 * draw rebuilds a Path from the annotation's quad rectangles, maps each one into view space
 * through the page layout of the current read mode, and fills the result. Rectangles that cannot
 * be mapped are skipped. Detaching a page clears the annotation and refreshes the view so the fill
 * disappears.
 */
package pu.pdf.doc.viewer.highlight.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.ColorUtils;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;

import java.util.List;

import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.overlay.DrawableOverlay;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.pagecache.AbstractPageCache;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class HighlightRenderer implements DrawableOverlay {

    private PDFRenderView_Logic logic;
    private PDFAnnotation annotation;
    private Paint paint;
    private Path path;
    private int page;

    public HighlightRenderer(PDFRenderView_Logic logic) {
        this.logic = logic;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorUtils.withAlpha(-16218128, 0.5F));

        path = new Path();
    }

    /**
     * In mode one, any page is mapped through PageNavigator. In mode four, mapping happens only
     * when pageIndex is the page currently shown in SinglePageCache. Other modes, or another page,
     * return null.
     */
    private RectF convertRect(RectF rect, int pageIndex) {
        if (ReadModeManager.getInstance().isModeOne()) {
            PageNavigator pl = (PageNavigator) logic.getBaseLogic();
            return pl.mapRectToVisible(pageIndex, rect);

        } else if (ReadModeManager.getInstance().isModeFour()) {
            AbstractPageCache pl = (SinglePageCache) logic.getBaseLogic();
            if (pageIndex != pl.getCurrentPage().index) {
                return null;
            }
            return pl.mapVisibleRect(pl.getCurrentPage(), rect);
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        // Pages are 1-based: with 10 pages, 0 or 11 skips drawing. With no document the count is
        // 0, so nothing is drawn.
        if (page < 1 || page > DocumentManager.getInstance().getPageCount()) {
            return;
        }

        if (annotation != null && annotation instanceof TextMarkupAnnotation) {
            TextMarkupAnnotation la = (TextMarkupAnnotation) annotation;
            List<RectF> list = la.getQuadPoints();
            // Reset on each draw so rectangles from earlier frames do not pile up.
            path.reset();
            for (RectF rectF : list) {
                RectF der = convertRect(rectF, page);
                if (der != null) {
                    path.addRect(der, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    public void clearAnnotation() {
        annotation = null;
    }

    @Override
    public void drawLayout(Object targetDepth, Canvas canvas, Rect rect) {

    }

    @Override
    public void onPageDetached(DecorHost pageDecor) {
        clearAnnotation();
        logic.refreshDisplay();
    }

    @Override
    public void onPageAttached(DecorHost pageDecor) {

    }
}
