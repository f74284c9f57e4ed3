/*
 * Selects text in reflowed PDF pages by laying out the pages of a ReflowRange, mapping view points
 * onto characters, and turning character spans into view rectangles or text. hitTest, getRects and
 * getText each first call loadPages. loadPages keeps the laid-out pages while the requested screen
 * index equals the cached one; otherwise it releases them and lays out the new range. Each
 * returned TextPosition carries its screen index and range, so getRects and getText can reload the
 * exact pages a hit came from. The public methods are synchronized because they share the page
 * list, the range, the offsets and the point buffer.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.ReflowPageLoader;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

import java.util.ArrayList;
import java.util.List;

public class ReflowSelector extends SelectRectBase
{
    private ReflowPageLoader reflowHandle;
    private ReflowController reflowSource;
    /**
     * One laid-out text page per page of the range, in page order; element 0 is page
     * range.getStartIndex().
     */
    private List<PDFReflowTextPage> textPages = new ArrayList<>();
    private ReflowRange range;
    private int startOffset; // first valid char on the first page
    private int endOffset; // last valid char on the last page
    private int cachedIndex = Integer.MAX_VALUE; // MAX_VALUE means no pages are loaded; a negative index loads upward
    /**
     * Scratch buffer for one mapped point, reused by every hitTest call.
     */
    private float[] pointBuffer = new float[2];
    
    public ReflowSelector(ReflowController controller)
    {
        reflowSource = controller;
        reflowHandle = controller.getPageLoader();
    }

    /**
     * Returns true when pages are ready. A call with the cached index returns at once, even if
     * subRange differs, so each index must stay paired with one range. A range with no segments
     * leaves the cache empty and returns false, so the next call tries again.
     */
    private boolean loadPages(int directIfCached, ReflowRange subRange)
    {
        if (directIfCached == cachedIndex) return true;
        clearPages();
        range = subRange;
        int startIndex = this.range.getStartIndex();
        int endIndex = this.range.getEndIndex();
        if (range.getSegmentCount() == 0) {
            return false;
        }
        cachedIndex = directIfCached;
        boolean isUpward = (directIfCached < 0);
        for (int i = startIndex; i <= endIndex; i++) {
            int segIndex = i - startIndex;
            PDFPageReflow reflow = PDFPageReflow.create(
                    reflowHandle.getDocument(), 
                    i, 
                    reflowHandle.getConfig()
                    );
            // For downward layout, each page is laid out from its segment's start y with maxY 0.
            // For upward layout, it is laid out from 0 up to that y. For example, with a segment
            // start of 300, downward gives layout(300, 0, false) and upward gives layout(0, 300,
            // true).
            float startY = range.getSegment(segIndex).start;
            float maxY = 0f;
            if (isUpward) {
                maxY = startY;
                startY = 0f;
            }
            reflow.layout(startY, maxY, isUpward);
            PDFReflowTextPage textPage = new PDFReflowTextPage(reflow);
            textPages.add(textPage);
        }
        // The first page's start sub-page gives the first valid character, and the last page's end
        // sub-page gives the last one.
        startOffset = textPages.get(0).getStartCP(range.getStartOffset());
        endOffset = textPages.get(textPages.size() - 1).getEndCP(range.getEndOffset());
        return true;
    }

    public void clearPages()
    {
        int size = textPages.size();
        for (int i = 0; i < size; i++) {
            PDFReflowTextPage textPage = textPages.get(i);
            textPage.release();
            textPage.getReflow().release();
        }
        textPages.clear();
        cachedIndex = Integer.MAX_VALUE;
        range = null;
    }
    
    public synchronized void release()
    {
        clearPages();
    }
    
    /**
     * Hit test on the specified location.
     * @param x, y - Coordinate of the location on the InnerView
     * @param multiChar - TRUE to request a word. FALSE to request a single char.
     * @return array of text position at the required location
     * Notice in the array returned, it can contain null element, which means invalid text position on that page.
     * If the pages cannot be loaded, null is returned.
     */
    public synchronized TextPosition[] hitTest(float x, float y, boolean selectOrCopy, boolean multiChar, int directIfCached, ReflowRange subRange) {
        Asserts.assertNotNull(subRange);
        if (!loadPages(directIfCached, subRange)) return null;

        // Slot 0 holds the hit character or the word's first character; slot 1 holds the word's
        // last character.
        TextPosition[] ret = multiChar ? new TextPosition[2] : new TextPosition[1];
        int size = textPages.size();
        for (int i = 0; i < size; i++) {
            PDFReflowTextPage textPage = textPages.get(i);
            // Only the first page can start at a later sub-page; every other page is mapped
            // through sub-page 0.
            int subPageIndex = (i == 0) ? range.getStartOffset() : 0;
            pointBuffer[0] = x;
            pointBuffer[1] = y;
            // Turns the view point into page coordinates with the inverse of the matrix that
            // getRects uses to draw.
            textPage.getInverseMatrix(subPageIndex).mapPoints(pointBuffer);
            int[] cpArray = null;
            if (multiChar) {
                cpArray = textPage.getWordRangeAtPoint(pointBuffer[0], pointBuffer[1], selectOrCopy);
                if (cpArray == null) continue;
                // Convert the end from exclusive to inclusive.
                cpArray[1] -= 1;
            } else {
                cpArray = new int[1];
                cpArray[0] = textPage.getCPAtPoint(pointBuffer[0], pointBuffer[1], selectOrCopy);
                if (cpArray[0] < 0) continue;
            }
            for (int k = 0; k < cpArray.length; k++) {
                int cp = cpArray[k];
                // Drops characters outside the laid-out part: before startOffset on the first page
                // or after endOffset on the last. A later page that also hits overwrites the slot,
                // so the last page that hits wins.
                if (cp == -1 || (i == 0 && cp < startOffset) || (i == size - 1 && cp > endOffset)) {
                    continue;
                }
                // The page number is absolute: the range start plus the page's position in the
                // list.
                ret[k] = new TextPosition(range.getStartIndex() + i, subPageIndex, cp, range, directIfCached);
            }
        }
        return ret;
    }
    
    public synchronized List<RectF> getRects(TextPosition from, TextPosition to)
    {
        // reloadPage if from have a different index.
        int screenNum = from.getScreenNum();
        List<RectF> ret = new ArrayList<>();
        // Reloads with from's screen index and reflow info; an empty list means the pages could
        // not be loaded.
        if (!loadPages(screenNum, from.copyReflowInfo())) return ret;
        for (int i = from.getPageNum(); i <= to.getPageNum(); i++)
        {
            // Both positions must fall inside the loaded range, or this index leaves the list's
            // bounds.
            PDFReflowTextPage tp = textPages.get(i - range.getStartIndex());
            int subPageNum = (i == from.getPageNum()) ? from.getSubPageNum() : 0;
            int pageStartChar = (i == from.getPageNum()) ? from.getIndex() : 0;
            // Pages before to's page pass -1 as the end; only to's own page stops at
            // to.getIndex().
            int pageEndChar = (i == to.getPageNum()) ? to.getIndex() : -1;
            RectF[] rects = tp.getRects(pageStartChar, pageEndChar);
            // Page rects go through the sub-page matrix into view coordinates and get at least a 4
            // by 4 size, so tiny glyphs stay visible.
            Matrix matrix = tp.getMatrix(subPageNum);
            for (int index = 0; index < rects.length; index++) {
                RectF rectF = rects[index];
                matrix.mapRect(rectF);
                ensureMinSize(rectF);
                ret.add(rectF);
            }
        }
        return ret;
    }
    
    public synchronized String getText(TextPosition from, TextPosition to) {
        int screenNum = from.getScreenNum();
        // Walks the pages the same way as getRects and returns an empty string when the pages
        // cannot be loaded. Each page's text is appended with no separator.
        if (!loadPages(screenNum, from.copyReflowInfo())) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = from.getPageNum(); i <= to.getPageNum(); i++) {
            PDFReflowTextPage tp = textPages.get(i - range.getStartIndex());
            int pageStartChar = (i == from.getPageNum()) ? from.getIndex() : 0;
            int pageEndChar = (i == to.getPageNum()) ? to.getIndex() : -1;
            builder.append(tp.getText(pageStartChar, pageEndChar));
        }
        return builder.toString();
    }
}
