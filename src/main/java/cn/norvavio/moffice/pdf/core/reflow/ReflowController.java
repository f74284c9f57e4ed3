package cn.norvavio.moffice.pdf.core.reflow;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange.ReflowSegment;
import cn.norvavio.moffice.pdf.core.select.ReflowSelector;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReflowController {
    public static final Object renderLock = new Object();
    private static final String logTag = null;
    private boolean horizontal;
    private boolean pagingDisabled;
    /**
     * Set by restoreState and cleared only by drawCurrent. While set, drawNext and drawPrevious
     * return RR_ERROR, and enterIndent and exitIndent do nothing.
     */
    private boolean stale;
    /**
     * One-shot indents applied to the next forward or backward render of currentScreen, then reset
     * to 0.
     */
    private float forwardOffset, backwardOffset;
    private PDFDocument document;
    private ReflowPageLoader pageLoader;
    private ReflowSelector selectController;
    private ReflowRange currentScreen = new ReflowRange();
    private ReflowRange previousScreen = new ReflowRange();
    private ReflowRange nextScreen = new ReflowRange();
    private int indentLevel = 0;
    private PageNumberPainter decorator;
    private boolean renderEnabled = true;
    /**
     * Maps an indent level to the segments of the screen drawn at that level. Levels can be
     * negative after drawPrevious; cached lists are replayed instead of laid out again.
     */
    public HashMap<Integer, ArrayList<ReflowSegment>> indentCache = new HashMap<>();
    /**
     * Paint.FILTER_BITMAP_FLAG, for the tiled background bitmap.
     */
    private Paint paint = new Paint(2);

    public enum ReflowResult {
        RR_ERROR,
        RR_OK,
        RR_FALSE,
        RR_OK_NOT_ADD_TO_INDENT_CACHE
    }

    public ReflowController(PDFDocument pDFDocument, int i2, int i3, float[] fArr, float f2, float f3, boolean z) {
        ReflowCache reflowCache = new ReflowCache(4);
        this.document = pDFDocument;
        // Config takes scale f3 and density f2; margins are the four values in fArr truncated to
        // int.
        this.pageLoader = new ReflowPageLoader(pDFDocument, reflowCache, new ReflowConfig(f3, 0.0f, i2, i3, f2, new ReflowMargins((int) fArr[0], (int) fArr[1], (int) fArr[2], (int) fArr[3])));
        this.decorator = new PageNumberPainter(getPageCount());
        // Page numbers use the third margin and 40% of the fourth; for example, 50 becomes 20.
        this.decorator.setMargins(fArr[2], fArr[3] * 0.4f);
        this.document.setReflowListener(this);
        this.renderEnabled = z;
    }

    /**
     * Walks from the screen's end back toward its start, drawing each sub-page. With history,
     * segments are replayed last to first; otherwise pages are laid out backward until a stop
     * condition. Returns the result of the last draw.
     */
    private ReflowResult renderBackward(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean z, ArrayList<ReflowSegment> arrayList, int i2, boolean z2) {
        boolean z3 = i2 >= 0;
        ReflowResult reflowResult = ReflowResult.RR_ERROR;
        reflowRange.clearSegments();
        Integer num = null;
        Float backwardIndent = null;
        Float forwardIndent = null;
        PDFPageReflow pDFPageReflow = null;
        int pageIndex = 0;
        int subPage = 0;
        int subPageCount = 0;
        while (true) {
            if (arrayList != null) {
                if (num == null) {
                    num = arrayList.size() - 1;
                } else if (num.intValue() < 0) {
                    reflowRange.setStartIndex(pageIndex);
                    reflowRange.setStartOffset(subPage);
                    break;
                }
                Integer valueOf;
                if (z3) {
                    valueOf = num.intValue() - 1;
                    ReflowSegment reflowSegment = arrayList.get(num);
                    forwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    subPageCount = reflowSegment.end;
                    reflowRange.addSegmentAt(forwardIndent, pageIndex, subPage, subPageCount, true);
                } else {
                    valueOf = num.intValue() - 1;
                    ReflowSegment reflowSegment2 = arrayList.get(num);
                    backwardIndent = reflowSegment2.indent;
                    pageIndex = reflowSegment2.index;
                    subPage = reflowSegment2.start;
                    subPageCount = reflowSegment2.end;
                    // Backward history adds only its last segment to the range, but every entry is
                    // still loaded and drawn.
                    if (valueOf.intValue() == arrayList.size() - 2) {
                        reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, subPageCount, true);
                    }
                }
                num = valueOf;
            } else {
                Asserts.assertTrueWithMessage("If current backward requested screen has no history,then screenNum < 0 must be true.", i2 < 0);
                if (backwardIndent == null) {
                    float f4;
                    // Seed indent: currentScreen's first-segment indent when it starts mid-page
                    // and another range is being drawn. The current screen itself uses the
                    // one-shot backwardOffset.
                    if (this.currentScreen.getStartOffset() > 0) {
                        ReflowRange current = this.currentScreen;
                        if (reflowRange != current && current.getSegmentCount() > 0) {
                            f4 = this.currentScreen.getFirstSegment().indent;
                        } else {
                            f4 = 0.0f;
                        }
                    } else {
                        f4 = 0.0f;
                    }
                    backwardIndent = f4;
                    if (reflowRange == this.currentScreen) {
                        backwardIndent = this.backwardOffset;
                    }
                    pageIndex = reflowRange.getEndIndex();
                    subPage = reflowRange.getEndOffset();
                    reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, 0, true);
                } else {
                    reflowRange.getFirstSegment().end = subPageCount;
                    // Stop when the screen ends mid-page, page 1 is reached, or the previous page
                    // passed a negative indent; otherwise step to the previous page.
                    if (subPage != 0 || pageIndex == 1 || backwardIndent < 0.0f) {
                        reflowRange.setStartIndex(pageIndex);
                        reflowRange.setStartOffset(subPage);
                        // Backing onto the very start of the document redraws it forward from the
                        // beginning instead. This does not happen when paging is disabled or the
                        // indent is below -1.
                        if (!this.pagingDisabled && pageIndex == 1 && subPage == 0 && backwardIndent >= -1.0f) {
                            return drawWithBitmapBackground(canvas, backgroundMode, reflowRange);
                        }
                        break;
                    }
                    pageIndex--;
                }
            }
            try {
                if (forwardIndent != null) {
                    pDFPageReflow = this.pageLoader.getPageReflow(pageIndex, forwardIndent, 0.0f, false);
                } else if (backwardIndent != null) {
                    pDFPageReflow = this.pageLoader.getPageReflow(pageIndex, 0.0f, backwardIndent, true);
                    subPageCount = pDFPageReflow.getSubPageCount();
                    // Earlier pages contribute their last sub-page, prepended with the page's full
                    // sub-page count.
                    if (pageIndex < reflowRange.getEndIndex()) {
                        subPage = subPageCount - 1;
                        reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, subPageCount, true);
                    }
                    backwardIndent = pDFPageReflow.getPreviousIndent();
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            } catch (ReflowException e2) {
                logReflowError(e2);
                return ReflowResult.RR_ERROR;
            }
            synchronized (ReflowLocks.readLock) {
                reflowResult = pDFPageReflow.draw(canvas, subPage, backgroundMode);
            }
        }
        // Reached only on the break paths; the error and bitmap-background returns keep
        // backwardOffset.
        this.backwardOffset = 0.0f;
        return reflowResult;
    }

    /**
     * Mirror of renderBackward, walking forward from the screen start. z2 chooses cached pages
     * (true) or a single uncached page that is released once the walk ends.
     */
    private ReflowResult renderForward(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean z, ArrayList<ReflowSegment> arrayList, int i2, boolean z2) {
        boolean z3 = i2 >= 0;
        int pageCount = this.document.getPageCount();
        ReflowResult reflowResult = ReflowResult.RR_ERROR;
        reflowRange.clearSegments();
        Integer num = null;
        Float forwardIndent = null;
        PDFPageReflow pDFPageReflow = null;
        Float backwardIndent = null;
        int pageIndex = 0;
        int subPage = 0;
        while (true) {
            if (arrayList != null) {
                if (num == null) {
                    num = 0;
                } else if (num.intValue() > arrayList.size() - 1) {
                    reflowRange.setEndIndex(pageIndex);
                    reflowRange.setEndOffset(subPage);
                    break;
                }
                Integer valueOf;
                if (z3) {
                    valueOf = num.intValue() + 1;
                    ReflowSegment reflowSegment = arrayList.get(num);
                    forwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    int end = reflowSegment.end;
                    reflowRange.addSegment(forwardIndent, pageIndex, subPage, end);
                } else {
                    valueOf = num.intValue() + 1;
                    ReflowSegment reflowSegment2 = arrayList.get(num);
                    backwardIndent = reflowSegment2.indent;
                    pageIndex = reflowSegment2.index;
                    subPage = reflowSegment2.start;
                    int end = reflowSegment2.end;
                    reflowRange.addSegment(backwardIndent, pageIndex, subPage, end);
                }
                num = valueOf;
            } else {
                Asserts.assertTrueWithMessage("If current forward requested screen has no history, then screenNum >= 0 must be true.", i2 >= 0);
                if (forwardIndent != null) {
                    int subPageCount = pDFPageReflow.getSubPageCount();
                    forwardIndent = pDFPageReflow.getNextIndent();
                    reflowRange.getLastSegment().end = subPageCount;
                    int nextPage;
                    // Stop unless the last sub-page was drawn, a next page exists and the next
                    // indent is non-negative. nextPage is assigned only when the first test fails,
                    // which is the only path that uses it.
                    if (subPage != subPageCount - 1 || (nextPage = pageIndex + 1) > pageCount || forwardIndent < 0.0f) {
                        reflowRange.setEndIndex(pageIndex);
                        reflowRange.setEndOffset(subPage);
                        // The uncached page from createPageReflow is released only after its
                        // sub-pages were drawn.
                        if (!z2) {
                            this.pageLoader.releaseCurrentPage();
                        }
                        break;
                    }
                    reflowRange.addSegment(forwardIndent, nextPage, 0, 0);
                    pageIndex = nextPage;
                    subPage = 0;
                } else {
                    float f6;
                    // Same seeding as renderBackward, but from the last segment of currentScreen.
                    if (reflowRange.getStartOffset() > 0) {
                        ReflowRange current = this.currentScreen;
                        if (reflowRange != current && current.getSegmentCount() > 0) {
                            f6 = this.currentScreen.getLastSegment().indent;
                        } else {
                            f6 = 0.0f;
                        }
                    } else {
                        f6 = 0.0f;
                    }
                    forwardIndent = f6;
                    if (reflowRange == this.currentScreen) {
                        forwardIndent = this.forwardOffset;
                    }
                    pageIndex = reflowRange.getStartIndex();
                    subPage = reflowRange.getStartOffset();
                    reflowRange.addSegment(forwardIndent, pageIndex, subPage, 0);
                }
            }
            try {
                if (forwardIndent != null) {
                    if (z2) {
                        pDFPageReflow = this.pageLoader.getPageReflow(pageIndex, forwardIndent, 0.0f, false);
                    } else {
                        pDFPageReflow = this.pageLoader.createPageReflow(pageIndex, forwardIndent);
                    }
                } else if (backwardIndent != null) {
                    pDFPageReflow = this.pageLoader.getPageReflow(pageIndex, 0.0f, backwardIndent, true);
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            } catch (ReflowException e2) {
                logReflowError(e2);
                return ReflowResult.RR_ERROR;
            }
            synchronized (ReflowLocks.readLock) {
                reflowResult = pDFPageReflow.draw(canvas, subPage, backgroundMode);
            }
        }
        this.forwardOffset = 0.0f;
        return reflowResult;
    }

    private void setPosition(int i2, int i3) {
        this.currentScreen.setStart(i2, i3);
    }

    private void setCurrentScreen(ReflowRange reflowRange) {
        this.currentScreen.copyFrom(reflowRange);
    }

    private void setNextScreen(ReflowRange reflowRange) {
        this.nextScreen.copyFrom(reflowRange);
    }

    /**
     * Stores deep copies, so later changes to a screen's segments leave the history intact. Every
     * segment must have start and end filled in.
     */
    private void cacheIndent(int i2, ArrayList<ReflowSegment> arrayList) {
        boolean z;
        int size = arrayList.size();
        ArrayList<ReflowSegment> arrayList2 = new ArrayList<>(size);
        for (int i3 = 0; i3 < size; i3++) {
            ReflowSegment clone = arrayList.get(i3).clone();
            Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
            if (clone.end != -1) {
                z = true;
            } else {
                z = false;
            }
            Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", z);
            arrayList2.add(clone);
        }
        this.indentCache.put(Integer.valueOf(i2), arrayList2);
    }

    private void setPreviousScreen(ReflowRange reflowRange) {
        this.previousScreen.copyFrom(reflowRange);
    }

    private void logReflowError(ReflowException reflowException) {
        String str = logTag;
        Logger2.error(str, "showReflowErr", reflowException);
    }

    private synchronized void cancelReflow() {
        this.pageLoader.cancel();
    }

    /**
     * pageLoader.cancel runs on its own thread after taking this controller's monitor. After it,
     * every getPageReflow call throws, since the flag is never cleared.
     */
    private void cancelAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReflowController.this.cancelReflow();
            }
        }).start();
    }

    /**
     * Positions at page i2, sub-page i3 and prebuilds history for each earlier sub-page, so
     * backing up replays them. For example, i3 = 2 and i4 = 5 give levels 0 and 1, each one
     * segment on page i2 starting at sub-page 0 or 1 with end 5, and indentLevel 2.
     */
    private synchronized void initIndents(int i2, int i3, int i4) {
        setPosition(i2, i3);
        this.indentCache.clear();
        int i5 = 0;
        this.indentLevel = 0;
        this.horizontal = false;
        if (i3 > 0) {
            this.indentLevel = i3;
            for (; i5 < i3; i5++) {
                ArrayList<ReflowSegment> arrayList = new ArrayList<>();
                ReflowSegment reflowSegment = new ReflowSegment();
                reflowSegment.indent = 0.0f;
                reflowSegment.index = i2;
                reflowSegment.start = i5;
                reflowSegment.end = i4;
                arrayList.add(reflowSegment);
                this.indentCache.put(Integer.valueOf(i5), arrayList);
            }
        }
    }

    /**
     * Lays out the start page into the cache with zero indents; failures are only logged.
     */
    private synchronized void prepareCurrentPage() {
        ReflowRange currentScreen2 = getCurrentScreen();
        try {
            this.pageLoader.getPageReflow(currentScreen2.getStartIndex(), 0.0f, 0.0f, false);
        } catch (ReflowException e2) {
            logReflowError(e2);
        }
    }

    /**
     * Drops laid-out pages and collapses history to level 0 holding the current screen's segments,
     * so the same screen is replayed afterwards.
     */
    public synchronized void refreshIndents() {
        this.pageLoader.clearCache();
        this.indentLevel = 0;
        synchronized (this.indentCache) {
            this.indentCache.clear();
            int size = this.currentScreen.segments.size();
            ArrayList<ReflowSegment> arrayList = new ArrayList<>(size);
            for (int i2 = 0; i2 < size; i2++) {
                ReflowSegment clone = this.currentScreen.segments.get(i2).clone();
                boolean z = false;
                Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
                if (clone.end != -1) {
                    z = true;
                }
                Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", z);
                arrayList.add(clone);
            }
            this.indentCache.put(0, arrayList);
            if (this.selectController != null) {
                this.selectController.clearPages();
            }
        }
    }

    public synchronized ReflowResult drawCurrent(Canvas canvas, BackgroundMode backgroundMode) {
        ReflowResult reflowResult;
        // Drawing the current screen clears the stale state set by restoreState.
        this.stale = false;
        ReflowRange currentScreen2 = getCurrentScreen();
        Asserts.assertNotNullWithMessage("index should not be null.", currentScreen2);
        int i2 = this.indentLevel;
        ArrayList<ReflowSegment> arrayList = this.indentCache.get(Integer.valueOf(i2));
        reflowResult = render(canvas, backgroundMode, currentScreen2, this.horizontal, arrayList, this.indentLevel, true);
        // Only a fresh layout that returned RR_OK is cached; replayed history is left as is.
        if (arrayList == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(this.indentLevel, currentScreen2.segments);
                }
            }
        }
        return reflowResult;
    }

    public synchronized ReflowResult drawNext(Canvas canvas, BackgroundMode backgroundMode) {
        ReflowResult reflowResult;
        ReflowResult reflowResult2 = ReflowResult.RR_ERROR;
        if (this.stale) {
            return reflowResult2;
        }
        ReflowRange nextScreen2 = getNextScreen();
        // Null means the current screen already reaches the end or the position failed to load.
        if (nextScreen2 == null) {
            return reflowResult2;
        }
        int i2 = this.indentLevel + 1;
        ArrayList<ReflowSegment> arrayList = this.indentCache.get(Integer.valueOf(i2));
        reflowResult = render(canvas, backgroundMode, nextScreen2, false, arrayList, i2, true);
        if (arrayList == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(i2, nextScreen2.segments);
                }
            }
        }
        return reflowResult;
    }

    public synchronized ReflowResult drawPrevious(Canvas canvas, BackgroundMode backgroundMode) {
        ReflowResult reflowResult;
        ReflowResult reflowResult2 = ReflowResult.RR_ERROR;
        if (this.stale) {
            return reflowResult2;
        }
        ReflowRange previousScreen2 = getPreviousScreen();
        if (previousScreen2 == null) {
            return reflowResult2;
        }
        int i2 = this.indentLevel - 1;
        ArrayList<ReflowSegment> arrayList = this.indentCache.get(Integer.valueOf(i2));
        reflowResult = render(canvas, backgroundMode, previousScreen2, true, arrayList, i2, true);
        if (arrayList == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(i2, previousScreen2.segments);
                }
            }
        }
        // The bitmap-background result is never cached at this level but is still reported as
        // success.
        if (reflowResult == ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE) {
            return ReflowResult.RR_OK;
        }
        return reflowResult;
    }

    /**
     * The canvas must be a BitmapCanvas. Fills with the cached bitmap tiled, or with the
     * background colour when none is usable, then renders the reset range forward with an uncached
     * page.
     */
    public synchronized ReflowResult drawWithBitmapBackground(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange) {
        Bitmap cachedBitmap;
        Paint paint2 = this.paint;
        paint2.reset();
        cachedBitmap = ((BitmapCanvas) canvas).getCachedBitmap();
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            this.paint.setColor(backgroundMode.getBackColor());
            canvas.drawPaint(this.paint);
        } else {
            Paint paint3 = this.paint;
            Bitmap bitmap = cachedBitmap;
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            paint3.setShader(new BitmapShader(bitmap, tileMode, tileMode));
            canvas.drawPaint(this.paint);
        }
        reflowRange.reset();
        ReflowResult reflowResult = render(canvas, backgroundMode, reflowRange, false, (ArrayList<ReflowSegment>) null, 0, false);
        if (reflowResult == ReflowResult.RR_OK) {
            // Tells drawPrevious not to store this forward layout in the backward history.
            return ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE;
        }
        return reflowResult;
    }

    public void setPagingDisabled(boolean z) {
        this.pagingDisabled = z;
    }

    /**
     * Reads only the cache, returning 0 instead of laying the page out.
     */
    public int getScrollOffset() {
        ReflowRange currentScreen2 = getCurrentScreen();
        int startIndex = currentScreen2.getStartIndex();
        int startOffset = currentScreen2.getStartOffset();
        PDFPageReflow cachedReflow = this.pageLoader.getCachedReflow(startIndex);
        if (cachedReflow != null) {
            return cachedReflow.getSubPageOffset(startOffset);
        }
        return 0;
    }

    /**
     * nextScreen must hold the range last drawn by drawNext; the three ranges rotate by copy.
     */
    public synchronized void enterIndent() {
        if (!this.stale) {
            setPreviousScreen(getCurrentScreen());
            setCurrentScreen(this.nextScreen);
            this.indentLevel++;
        }
    }

    /**
     * previousScreen must hold the range last drawn by drawPrevious.
     */
    public synchronized void exitIndent() {
        if (!this.stale) {
            setNextScreen(getCurrentScreen());
            setCurrentScreen(this.previousScreen);
            this.indentLevel--;
        }
    }

    public synchronized void stop() {
        cancelAsync();
    }

    public int getIndentLevel() {
        return this.indentLevel;
    }

    public ReflowRange getCurrentScreenCopy() {
        return new ReflowRange(this.currentScreen);
    }

    public ReflowRange getCurrentScreen() {
        return this.currentScreen;
    }

    public boolean isPagingDisabled() {
        return this.pagingDisabled;
    }

    public int getNextIndentLevel() {
        return this.indentLevel + 1;
    }

    /**
     * Returns the shared nextScreen object, not a copy; on a load error it returns null.
     */
    public ReflowRange getNextScreen() {
        ReflowRange currentScreen2 = getCurrentScreen();
        try {
            if (this.pageLoader.nextScreenPosition(currentScreen2, this.nextScreen)) {
                return this.nextScreen;
            }
            return null;
        } catch (ReflowException e2) {
            logReflowError(e2);
            return null;
        }
    }

    public ReflowRange getNextScreenCopy() {
        return new ReflowRange(this.nextScreen);
    }

    public int getPageCount() {
        return this.pageLoader.getPageCount();
    }

    public int getPreviousIndentLevel() {
        return this.indentLevel - 1;
    }

    public ReflowRange getPreviousScreen() {
        ReflowRange currentScreen2 = getCurrentScreen();
        try {
            int i2 = this.indentLevel - 1;
            if (this.pageLoader.previousScreenPosition(currentScreen2, this.previousScreen, this.indentCache.get(Integer.valueOf(i2)), i2)) {
                return this.previousScreen;
            }
            return null;
        } catch (ReflowException e2) {
            logReflowError(e2);
            return null;
        }
    }

    public ReflowRange getPreviousScreenCopy() {
        return new ReflowRange(this.previousScreen);
    }

    public ReflowPageLoader getPageLoader() {
        return this.pageLoader;
    }

    public boolean hasNextScreen() {
        ReflowRange currentScreen2 = getCurrentScreen();
        try {
            return this.pageLoader.hasNextScreen(currentScreen2, this.indentLevel);
        } catch (ReflowException e2) {
            logReflowError(e2);
            return false;
        }
    }

    public boolean hasPreviousScreen() {
        return this.pageLoader.hasPreviousScreen(getCurrentScreen());
    }

    /**
     * Clears the page cache, lays out page i2 and maps i3 to a sub-page index before rebuilding
     * history. On failure, the error is only logged.
     */
    public synchronized void setPageLayout(int i2, int i3) {
        this.pageLoader.clearCache();
        try {
            PDFPageReflow pageReflow = this.pageLoader.getPageReflow(i2, 0.0f, 0.0f, false);
            initIndents(i2, pageReflow.getSubPageIndex(i3), pageReflow.getSubPageCount());
        } catch (ReflowException e2) {
            logReflowError(e2);
        }
    }

    public synchronized void reset(int i2, int i3) {
        setPosition(i2, i3);
        this.pageLoader.clearCache();
        this.indentCache.clear();
        this.indentLevel = 0;
        this.horizontal = false;
    }

    /**
     * Marks the state stale until drawCurrent. z2 drops existing caches first; otherwise entries
     * already cached win over the supplied map. Supplied lists are deep-copied.
     */
    public synchronized void restoreState(int i2, int i3, int i4, boolean z, float f2, float f3, boolean z2, HashMap<Integer, ArrayList<ReflowSegment>> hashMap) {
        this.stale = true;
        if (z2) {
            this.pageLoader.clearCache();
            this.indentCache.clear();
        }
        setPosition(i2, i3);
        this.currentScreen.clearSegments();
        // -1, -1 marks next and previous as unset until they are recomputed.
        this.nextScreen.setStart(-1, -1);
        this.nextScreen.clearSegments();
        this.previousScreen.setStart(-1, -1);
        this.previousScreen.clearSegments();
        this.indentLevel = i4;
        this.forwardOffset = f2;
        this.backwardOffset = f3;
        this.horizontal = z;
        for (Map.Entry<Integer, ArrayList<ReflowSegment>> next : hashMap.entrySet()) {
            int intValue = next.getKey().intValue();
            ArrayList<ReflowSegment> arrayList = next.getValue();
            if (this.indentCache.get(Integer.valueOf(intValue)) == null) {
                int size = arrayList.size();
                ArrayList<ReflowSegment> arrayList2 = new ArrayList<>(size);
                for (int i5 = 0; i5 < size; i5++) {
                    ReflowSegment clone = arrayList.get(i5).clone();
                    Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
                    Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", clone.end != -1);
                    arrayList2.add(clone);
                }
                this.indentCache.put(Integer.valueOf(intValue), arrayList2);
            }
        }
    }

    public synchronized ReflowSelector getSelectController() {
        if (this.selectController == null) {
            this.selectController = new ReflowSelector(this);
        }
        return this.selectController;
    }

    public synchronized void setPageIndex(int i2) {
        setPosition(i2, 0);
        prepareCurrentPage();
    }

    /**
     * z selects backward rendering. The page number is drawn after the content, from the range's
     * start page.
     */
    public synchronized ReflowResult render(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean z, ArrayList<ReflowSegment> arrayList, int i2, boolean z2) {
        ReflowResult reflowResult;
        ReflowResult reflowResult2 = ReflowResult.RR_ERROR;
        if (!z) {
            reflowResult = renderForward(canvas, backgroundMode, reflowRange, z, arrayList, i2, z2);
        } else {
            reflowResult = renderBackward(canvas, backgroundMode, reflowRange, z, arrayList, i2, z2);
        }
        if (this.renderEnabled) {
            this.decorator.drawPageNumber(canvas, reflowRange.getStartIndex(), backgroundMode);
        }
        return reflowResult;
    }
}
