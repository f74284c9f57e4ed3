/*
 * Painter that outlines the text blocks of one page during text-box editing. paint strokes every
 * block rectangle of the page from the TextEditManager session, then draws the session's selected
 * rectangle on top. All outlines use the focus border color and a 2 dp stroke. The page is set
 * through setPageIndex, and nothing is drawn while it is 0 or less.
 */
package pu.pdf.doc.editor.textbox;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.textedit.Painter;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.selection.Quad;

public class TextBoxOverlay implements Painter {

    private final int borderColor
            = AppContext.getContext().getResources().getColor(R.color.pdf_focus_text_editor_border_color);

    private int pageIndex;
    /**
     * Created on the first paint and reused, with a reset before each shape.
     */
    private Path path;

    private void drawSelectedBorder(Canvas canvas, Paint paint) {
        Quad selRect = TextEditManager.getInstance().getSession().getRect(pageIndex);
        // When the page has no selected rect, only the block borders are drawn.
        if (selRect == null) {
            return;
        }

        path.reset();
        selRect.addToPath(path);
        canvas.drawPath(path, paint);
    }

    private void drawAllBorders(Canvas canvas, Paint paint) {
        for (Quad rect : TextEditManager.getInstance().getSession().getBlockRects(pageIndex)) {
            path.reset();
            rect.addToPath(path);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        if (pageIndex <= 0) {
            return;
        }

        if (path == null) {
            path = new Path();
        }

        // reset clears any state the shared Paint already carried before the color, style and
        // width are set.
        paint.reset();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        // For example, at 3 px per dp the border is 6 px wide.
        paint.setStrokeWidth(2 * ScreenInfo.getPxPerDp());

        drawAllBorders(canvas, paint);
        drawSelectedBorder(canvas, paint);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
