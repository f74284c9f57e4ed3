/*
 * Runs a text search on a reflowed page through native calls that take both the reflow handle and
 * the search handle. startSearch must run first; it starts the native search and remembers its end
 * offset as a flag value. Each collect step advances the native search by one match and fetches
 * all rects along with a parallel int array. It keeps only the rects whose int equals that flag.
 * getResults then hands out the kept rects as a new array.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;

import java.util.ArrayList;

public class PDFPageReflowSearch {
    private long searchHandle;
    /**
     * Cleared at the start of each collect call, so it only holds the matches from the latest
     * step.
     */
    private ArrayList<RectF> results = new ArrayList<RectF>();
    private PDFPageReflow reflow;
    private int[] intBuffer;
    private RectF[] rectBuffer;
    private int matchFlag;

    public PDFPageReflowSearch(long nativePDFPageSearch, PDFPageReflow reflow) {
        Asserts.assertTrueWithMessage("nativePDFPageSearch != 0 should be true.", nativePDFPageSearch != 0);
        this.searchHandle = nativePDFPageSearch;
        this.reflow = reflow;
        this.rectBuffer = CoreUtils.newRectFArray(1);
        this.intBuffer = new int[1];
    }

    private boolean findNext() {
        // The native calls report success as 0.
        return native_findNext(this.reflow.getHandle(), this.searchHandle) == 0;
    }

    private boolean findPrevious() {
        return native_findPrevious(this.reflow.getHandle(), this.searchHandle) == 0;
    }

    private int getRectCount() {
        return native_getRectCount(this.reflow.getHandle(), this.searchHandle);
    }

    /**
     * The buffer only grows, and a smaller request returns the larger existing array, so loops
     * must be bounded by their own count rather than the array length.
     */
    private final int[] ensureIntBuffer(int bufferSize) {
        if (intBuffer.length < bufferSize) {
            intBuffer = new int[bufferSize];
        }
        return intBuffer;
    }

    private final RectF[] ensureRectBuffer(int bufferSize) {
        if (rectBuffer.length < bufferSize) {
            rectBuffer = CoreUtils.newRectFArray(bufferSize);
        }
        return rectBuffer;
    }

    public boolean collectForward() {
        this.results.clear();
        if (findNext()) {
            int count = getRectCount();
            RectF[] rects = ensureRectBuffer(count);
            int[] caches = ensureIntBuffer(count);
            // The rects kept below are the buffer's own RectF objects, not copies.
            fetchRects(rects, caches);
            for (int i = 0; i < count; i++) {
                if (caches[i] == this.matchFlag) {
                    this.results.add(rects[i]);
                }
            }
        }
        if (this.results.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean collectBackward() {
        this.results.clear();
        if (findPrevious()) {
            int count = getRectCount();
            RectF[] rects = ensureRectBuffer(count);
            int[] caches = ensureIntBuffer(count);
            fetchRects(rects, caches);
            // Walking from the end puts the results in order from the last rect to the first for a
            // backward step.
            for (int i = count - 1; i >= 0; i--) {
                if (caches[i] == this.matchFlag) {
                    this.results.add(rects[i]);
                }
            }
        }
        if (this.results.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean startSearch(String text, int startOffset, int endOffset, int searchFlag) {
        this.matchFlag = endOffset;
        return native_findStart(this.reflow.getHandle(), searchHandle, text, startOffset, endOffset, searchFlag) == 0;
    }

    public int fetchRects(RectF[] rectFs, int[] caches) {
        return native_getRects(this.reflow.getHandle(), searchHandle, rectFs, caches);
    }

    public RectF[] getResults() {
        // A fresh array is made on each call; its elements are the same RectF objects that results
        // holds.
        RectF[] rectFs = new RectF[this.results.size()];
        this.results.toArray(rectFs);
        return rectFs;
    }

    private native int native_findNext(long reflowHandle, long searchHandle);

    private native int native_findPrevious(long reflowHandle, long searchHandle);

    private native int native_findStart(long reflowHandle, long searchHandle, String text, int startOffset, int endOffset, int searchFlag);

    private native int native_getRectCount(long reflowHandle, long searchHandle);

    private native int native_getRects(long reflowHandle, long searchHandle, RectF[] rects, int[] caches);
}
