/*
 * Answers text-selection queries for pages obtained from PageService, converting between touch or
 * rectangle input, TextPosition pairs, highlight rectangles and selected text through each page's
 * PDFTextPage. hitTest and findRangeOfRects produce positions whose end index is inclusive, and
 * getRectsBetween and getTextBetween take such pairs back to geometry and text. drawSelection
 * renders a page through TilePageRender and paints the selection rectangles over it. The public
 * methods are synchronized on the selector instance.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.TilePageRender;

import java.util.ArrayList;
import java.util.List;

public class TextSelector extends SelectRectBase {

    private PDFDocument document = null;

    public TextSelector(PDFDocument document) {
        this.document = document;
    }

    /**
     * 查找Rect包含的text的位置范围
     */
    private TextPosition[] findRectRange(int pageNum, RectF rect, boolean isScale) {
        PDFPage page = PageService.getInstance().getPage(pageNum);
        if (page == null) {
            return null;
        }

        // Maps the display rectangle into page space, the same space getCharIndexAtPoint uses for
        // points.
        Matrix matrix = page.getInverseMatrix();
        RectF rectf = new RectF();
        matrix.mapRect(rectf, rect);
        int[] range = new int[2];

        int result = page.getTextPage().getCharRangeIndex(rectf.left, rectf.top, rectf.right, rectf.bottom, range, isScale);
        if (result <= 0) {
            return null;
        }

        if (-1 == range[0]) {
            return null;
        }

        int beg = range[0];
        // range holds a start and a count, so the end is made inclusive: start 10 with count 4
        // gives positions 10 and 13.
        int end = beg + range[1] - 1;
        TextPosition begin = new TextPosition(pageNum, beg);
        TextPosition endPosition = new TextPosition(pageNum, end);
        return new TextPosition[]{begin, endPosition};
    }

    public synchronized void reset() {
    }

    /**
     * Returns one position for a character hit or two inclusive positions for a word hit; null
     * when the page is not loaded, the document has no page editor, or nothing lies under the
     * point.
     */
    public synchronized TextPosition[] hitTest(int pageNum, float x, float y, boolean canScale, boolean isWord) {
        PDFPage page = PageService.getInstance().getPage(pageNum);
        if (page == null) {
            return null;
        }
        if (document.getPageEditor() == null) {
            return null;
        }

        int[] cur;
        if (isWord) {
            cur = page.getTextPage().getCharRangeAtPoint(x, y, canScale);
            if (cur == null) {
                return null;
            } else {
                // Turns the exclusive end from getCharRangeAtPoint into an inclusive one: {3, 5}
                // becomes {3, 4}.
                --cur[1];
            }
        } else {
            int r = page.getTextPage().getCharIndexAtPoint(x, y, canScale);
            if (r < 0) {
                return null;
            } else {
                cur = new int[]{r};
            }
        }

        TextPosition[] result = new TextPosition[cur.length];
        for (int i = 0; i < cur.length; ++i) {
            int p = cur[i];
            if (-1 == p) {
                return null;
            } else {
                result[i] = new TextPosition(pageNum, p);
            }
        }
        return result;
    }

    /**
     * 查找多个Rect包含的text的位置范围
     */
    public synchronized TextPosition[] findRangeOfRects(int pageNum, List<RectF> rects) {
        if (rects == null || rects.isEmpty()) {
            return null;
        }
        // Keeps the smallest begin index and the largest end index over all rects, skipping rects
        // that hold no text. Rects giving 5..9 and 2..6 yield 2..9; the result is null when no
        // rect matches.
        TextPosition begin = null;
        TextPosition end = null;
        for (RectF rect : rects) {
            TextPosition[] range = findRectRange(pageNum, rect, false);
            if (range == null) {
                continue;
            }

            TextPosition tBegin = range[0];
            if (tBegin != null) {
                if (begin == null || begin.getIndex() > tBegin.getIndex()) {
                    begin = tBegin;
                }
            }

            TextPosition tEnd = range[1];
            if (tEnd != null) {
                if (end == null || end.getIndex() < tEnd.getIndex()) {
                    end = tEnd;
                }
            }
        }

        if (begin == null || end == null) {
            return null;
        }

        return new TextPosition[]{begin, end};
    }

    /**
     * Works within one page only: positions on different pages give null. Each rectangle passes
     * ensureMinSize before mergeLines runs on the whole list.
     */
    public synchronized List<RectF> getRectsBetween(TextPosition begin, TextPosition end) {
        if (begin.getPageNum() != end.getPageNum()) {
            return null;
        }
        PDFPage page = PageService.getInstance().getPage(begin.getPageNum());
        if (page == null) {
            return null;
        }
        RectF[] areas = page.getTextPage().getRects(begin.getIndex(), end.getIndex());
        ArrayList<RectF> result = new ArrayList<RectF>(areas.length);
        for (RectF r : areas) {
            ensureMinSize(r);
            result.add(r);
        }
        mergeLines(result);
        return result;
    }

    /**
     * Reads from begin's page only; an unloaded page yields an empty string rather than null.
     */
    public synchronized String getTextBetween(TextPosition begin, TextPosition end) {
        PDFPage page = PageService.getInstance().getPage(begin.getPageNum());
        if (page == null) {
            return "";
        }
        return page.getTextPage().getText(begin.getIndex(), end.getIndex());
    }

    public synchronized void drawSelection(int pageNum, Canvas canvas, float zoom, PointF offset,
                                           boolean mode, List<RectF> rects, Paint paint, Path path) {
        if (pageNum < 1 || pageNum > document.getPageCount()) {
            return;
        }

        PDFPage page = PageService.getInstance().getPage(pageNum);
        if (page == null) {
            return;
        }

        // offset is the page point, in unzoomed units, that lands at the canvas centre. Example:
        // offset.x 100, zoom 2, width 800 gives x = 200 - 400 = -200, so translating by 200 puts
        // page point 100 at pixel 400, the centre.
        float x = offset.x * zoom - canvas.getWidth() * 0.5f;
        float y = offset.y * zoom - canvas.getHeight() * 0.5f;
        // The page bounds in canvas pixels, handed to TilePageRender.
        RectF rect = new RectF(-x, -y, page.getRight() * zoom - x, page.getBottom() * zoom - y);
        new TilePageRender(page, canvas, rect, mode).run();
        canvas.save();
        // Clearing the matrix makes the translate and scale below the whole transform, so the
        // rects are drawn in unzoomed page units; save and restore keep this change away from the
        // caller's later drawing.
        canvas.setMatrix(null);
        canvas.translate(-x, -y);
        canvas.scale(zoom, zoom);
        for (RectF curr : rects) {
            path.addRect(curr, Path.Direction.CW);
            canvas.drawRect(curr, paint);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

}
