/*
 * Wraps a native search on a single page. The page handle is looked up once from PageService at
 * construction and is passed with the search handle to every native call. findStart begins a
 * search, and findNext and findPrevious step through it, returning true on native result 0.
 * getRects copies out the current match rectangles, and release unloads the native search.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

public class PDFPageSearch {
    private long pageHandle;
    private long searchHandle;
    private int pageIndex;

    private native int native_findNext(long pageHandle, long searchHandle);

    private native int native_findPrevious(long pageHandle, long searchHandle);

    private native int native_findStart(long pageHandle, long searchHandle, String text, int startOffset, int endOffset, int searchFlag);

    private native int native_getRectCount(long pageHandle, long searchHandle);

    private native int native_getRects(long pageHandle, long searchHandle, RectF[] rects);

    private native void native_unloadPageSearch(long pageHandle, long searchHandle);

    public PDFPageSearch(long nativePDFPageSearch, int pageIndex) {
        // The assertion rejects a zero native search handle.
        Asserts.assertTrueWithMessage("nativePDFPageSearch != 0 should be true.", nativePDFPageSearch != 0);
        this.searchHandle = nativePDFPageSearch;
        this.pageIndex = pageIndex;
        this.pageHandle = PageService.getInstance().getPageHandle(this.pageIndex);
    }

    public boolean findNext() {
        return native_findNext(this.pageHandle, this.searchHandle) == 0;
    }

    public boolean findPrevious() {
        return native_findPrevious(this.pageHandle, this.searchHandle) == 0;
    }

    public boolean findStart(String displayText, int startOffset, int endOffset, int searchFlag) {
        return native_findStart(this.pageHandle, searchHandle, displayText, startOffset, endOffset, searchFlag) == 0;
    }

    private int getRectCount() {
        return native_getRectCount(this.pageHandle, this.searchHandle);
    }

    /**
     * Allocates one RectF per reported rect for the native call to fill. A count of zero or less,
     * or a fill count that differs from the reported count, yields an empty array rather than
     * null.
     */
    public RectF[] getRects() {
        int rectCount = getRectCount();
        if (rectCount <= 0) {
            return new RectF[0];
        }
        RectF[] rects = new RectF[rectCount];
        for (int i = 0; i < rectCount; i++) {
            rects[i] = new RectF();
        }
        if (native_getRects(this.pageHandle, this.searchHandle, rects) != rectCount) {
            rects = new RectF[0];
        }
        return rects;
    }

    public void release() {
        native_unloadPageSearch(this.pageHandle, this.searchHandle);
    }
}
