/*
 * Draws reflowed PDF content screen by screen. It keeps the current, previous and next screen as
 * ReflowRange objects, plus a history per level of the segments each drawn screen used, so a
 * screen can later be redrawn exactly. drawCurrent, drawNext and drawPrevious pick a level
 * (indentLevel, or one above or below it) and look up that level's history. They then call render,
 * which walks pages forward or backward through ReflowPageLoader, draws one sub-page per step onto
 * the canvas and stamps the page number. enterIndent and exitIndent then shift the three ranges
 * and the level, so drawing a neighbour normally comes before the shift. restoreState, reset,
 * setPageLayout and refreshIndents rebuild this state, and the drawing and state-changing methods
 * synchronize on the controller.
 */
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
    /**
     * Used as the backward flag when drawCurrent renders the current screen; reset and initIndents
     * set it to false.
     */
    private boolean horizontal;
    /**
     * When false, a backward walk that reaches sub-page 0 of page 1 redraws that screen forward
     * from scratch through drawWithBitmapBackground.
     */
    private boolean pagingDisabled;
    /**
     * Set by restoreState and cleared only by drawCurrent; while it is set, drawNext and
     * drawPrevious return RR_ERROR and enterIndent and exitIndent do nothing.
     */
    private boolean stale;
    /**
     * Starting indents for a walk over currentScreen itself, set by restoreState; each is zeroed
     * at the end of any walk in its direction that completes without error, so it affects at most
     * one such walk.
     */
    private float forwardOffset, backwardOffset;
    private PDFDocument document;
    private ReflowPageLoader pageLoader;
    private ReflowSelector selectController;
    private ReflowRange currentScreen = new ReflowRange();
    private ReflowRange previousScreen = new ReflowRange();
    private ReflowRange nextScreen = new ReflowRange();
    /**
     * Key into indentCache for the current screen; its neighbours use one more and one less, and
     * exitIndent can take it below zero, which makes history-less walks at that level run
     * backward.
     */
    private int indentLevel = 0;
    private PageNumberPainter decorator;
    private boolean drawPageNumbers = true;
    /**
     * Maps a level to the segments a screen at that level was drawn with; a render given such a
     * list replays it instead of discovering page breaks again. Some writes lock this map as well
     * as the controller.
     */
    public HashMap<Integer, ArrayList<ReflowSegment>> indentCache = new HashMap<>();
    /**
     * For the tiled background bitmap.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * RR_OK_NOT_ADD_TO_INDENT_CACHE is an RR_OK from drawWithBitmapBackground, marked so
     * drawPrevious does not store the redrawn screen as history; drawPrevious turns it back into
     * RR_OK for its caller.
     */
    public enum ReflowResult {
        RR_ERROR,
        RR_OK,
        RR_FALSE,
        RR_OK_NOT_ADD_TO_INDENT_CACHE
    }

    /**
     * margins must hold at least four values. The page-number painter gets margins[2] and 40% of
     * margins[3], so 50 gives 20. The controller also registers itself as the document's reflow
     * listener.
     */
    public ReflowController(PDFDocument document, int width, int height, float[] margins, float density, float scale, boolean drawPageNumbers) {
        ReflowCache reflowCache = new ReflowCache(4);
        this.document = document;
        // Config takes scale and density; margins are the four values in margins truncated to int.
        this.pageLoader = new ReflowPageLoader(document, reflowCache, new ReflowConfig(scale, 0.0f, width, height, density, new ReflowMargins((int) margins[0], (int) margins[1], (int) margins[2], (int) margins[3])));
        this.decorator = new PageNumberPainter(getPageCount());
        this.decorator.setMargins(margins[2], margins[3] * 0.4f);
        this.document.setReflowListener(this);
        this.drawPageNumbers = drawPageNumbers;
    }

    /**
     * Draws reflowRange backward from its end position and sets the range start where the walk
     * stops. With history, entries are visited from last to first: for level >= 0 each entry is
     * added and its page loaded with forward layout, while for level < 0 only the last entry is
     * added here and pages use backward layout. Without history, the walk starts at the range end,
     * and each loaded page's previous indent becomes the layout indent of the page before it.
     */
    private ReflowResult renderBackward(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean backward, ArrayList<ReflowSegment> history, int level, boolean cached) {
        boolean forwardLayout = level >= 0;
        ReflowResult reflowResult = ReflowResult.RR_ERROR;
        reflowRange.clearSegments();
        Integer historyIndex = null;
        Float backwardIndent = null;
        Float forwardIndent = null;
        PDFPageReflow pageReflow = null;
        int pageIndex = 0;
        int subPage = 0;
        int subPageCount = 0;
        while (true) {
            if (history != null) {
                if (historyIndex == null) {
                    historyIndex = history.size() - 1;
                } else if (historyIndex.intValue() < 0) {
                    // History is exhausted, so the last entry replayed marks the screen start.
                    reflowRange.setStartIndex(pageIndex);
                    reflowRange.setStartOffset(subPage);
                    break;
                }
                Integer nextIndex;
                if (forwardLayout) {
                    nextIndex = historyIndex.intValue() - 1;
                    ReflowSegment reflowSegment = history.get(historyIndex);
                    forwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    subPageCount = reflowSegment.end;
                    reflowRange.addSegmentAt(forwardIndent, pageIndex, subPage, subPageCount, true);
                } else {
                    nextIndex = historyIndex.intValue() - 1;
                    ReflowSegment reflowSegment = history.get(historyIndex);
                    backwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    subPageCount = reflowSegment.end;
                    // Only the first pass, at the last history entry, adds a segment here; earlier
                    // pages add theirs after loading, when pageIndex is below the range end.
                    if (nextIndex.intValue() == history.size() - 2) {
                        reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, subPageCount, true);
                    }
                }
                historyIndex = nextIndex;
            } else {
                // A backward walk without history is expected only at negative levels.
                Asserts.assertTrueWithMessage("If current backward requested screen has no history,then screenNum < 0 must be true.", level < 0);
                if (backwardIndent == null) {
                    float seedIndent;
                    // The seed is the current screen's first segment indent when the current
                    // screen starts past sub-page 0 and this range is a different one while the
                    // current screen is non-empty; otherwise it is 0. When this range is
                    // currentScreen itself, backwardOffset replaces the seed.
                    if (this.currentScreen.getStartOffset() > 0) {
                        ReflowRange current = this.currentScreen;
                        if (reflowRange != current && current.getSegmentCount() > 0) {
                            seedIndent = this.currentScreen.getFirstSegment().indent;
                        } else {
                            seedIndent = 0.0f;
                        }
                    } else {
                        seedIndent = 0.0f;
                    }
                    backwardIndent = seedIndent;
                    if (reflowRange == this.currentScreen) {
                        backwardIndent = this.backwardOffset;
                    }
                    pageIndex = reflowRange.getEndIndex();
                    subPage = reflowRange.getEndOffset();
                    // The page's sub-page count is unknown until it is loaded, so end starts at 0
                    // and is filled in on the next pass.
                    reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, 0, true);
                } else {
                    reflowRange.getFirstSegment().end = subPageCount;
                    // The walk stops once the drawn sub-page was not sub-page 0, page 1 is
                    // reached, or the previous indent is negative. For example, ending at page 5
                    // sub-page 0 with previous indent 0.3 steps to page 4 and draws its last
                    // sub-page; if page 4 has three sub-pages, that is sub-page 2, so the next
                    // pass stops with start (4, 2).
                    if (subPage != 0 || pageIndex == 1 || backwardIndent < 0.0f) {
                        reflowRange.setStartIndex(pageIndex);
                        reflowRange.setStartOffset(subPage);
                        // At the document start the screen is redrawn forward over a background
                        // fill, and that result replaces the rest of this walk.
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
                    pageReflow = this.pageLoader.getPageReflow(pageIndex, forwardIndent, 0.0f, false);
                } else if (backwardIndent != null) {
                    pageReflow = this.pageLoader.getPageReflow(pageIndex, 0.0f, backwardIndent, true);
                    subPageCount = pageReflow.getSubPageCount();
                    // Pages before the range end are shown from their last sub-page.
                    if (pageIndex < reflowRange.getEndIndex()) {
                        subPage = subPageCount - 1;
                        reflowRange.addSegmentAt(backwardIndent, pageIndex, subPage, subPageCount, true);
                    }
                    backwardIndent = pageReflow.getPreviousIndent();
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            } catch (ReflowException e) {
                // Any load failure, including a cancelled loader, ends the walk with RR_ERROR and
                // leaves backwardOffset unchanged.
                logReflowError(e);
                return ReflowResult.RR_ERROR;
            }
            // Each pass draws one sub-page onto the same canvas under ReflowLocks.readLock; the
            // method returns the result of the last draw.
            synchronized (ReflowLocks.readLock) {
                reflowResult = pageReflow.draw(canvas, subPage, backgroundMode);
            }
        }
        this.backwardOffset = 0.0f;
        return reflowResult;
    }

    /**
     * Mirror of renderBackward, walking forward from the screen start. cached chooses cached pages
     * (true) or a single uncached page that is released once the walk ends.
     */
    private ReflowResult renderForward(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean backward, ArrayList<ReflowSegment> history, int level, boolean cached) {
        boolean forwardLayout = level >= 0;
        int pageCount = this.document.getPageCount();
        ReflowResult reflowResult = ReflowResult.RR_ERROR;
        reflowRange.clearSegments();
        Integer historyIndex = null;
        Float forwardIndent = null;
        PDFPageReflow pageReflow = null;
        Float backwardIndent = null;
        int pageIndex = 0;
        int subPage = 0;
        while (true) {
            if (history != null) {
                if (historyIndex == null) {
                    // History is replayed from first to last entry; once past the end, the last
                    // entry replayed marks the screen end.
                    historyIndex = 0;
                } else if (historyIndex.intValue() > history.size() - 1) {
                    reflowRange.setEndIndex(pageIndex);
                    reflowRange.setEndOffset(subPage);
                    break;
                }
                Integer nextIndex;
                if (forwardLayout) {
                    nextIndex = historyIndex.intValue() + 1;
                    ReflowSegment reflowSegment = history.get(historyIndex);
                    forwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    int end = reflowSegment.end;
                    reflowRange.addSegment(forwardIndent, pageIndex, subPage, end);
                } else {
                    nextIndex = historyIndex.intValue() + 1;
                    ReflowSegment reflowSegment = history.get(historyIndex);
                    backwardIndent = reflowSegment.indent;
                    pageIndex = reflowSegment.index;
                    subPage = reflowSegment.start;
                    int end = reflowSegment.end;
                    reflowRange.addSegment(backwardIndent, pageIndex, subPage, end);
                }
                historyIndex = nextIndex;
            } else {
                // A forward walk without history is expected only at levels >= 0.
                Asserts.assertTrueWithMessage("If current forward requested screen has no history, then screenNum >= 0 must be true.", level >= 0);
                if (forwardIndent != null) {
                    int subPageCount = pageReflow.getSubPageCount();
                    // Once a page is drawn, its sub-page count completes the last segment, and its
                    // next indent becomes the layout indent of the following page.
                    forwardIndent = pageReflow.getNextIndent();
                    reflowRange.getLastSegment().end = subPageCount;
                    int nextPage;
                    // The walk continues only when the drawn sub-page was the page's last, a next
                    // page exists (pages run from 1 to pageCount) and the next indent is
                    // non-negative. For example, starting at page 3 sub-page 2 of 3 with next
                    // indent 0.4 and 10 pages adds page 4 at sub-page 0 with indent 0.4; if page 4
                    // has two sub-pages, sub-page 0 is not its last, so the end becomes (4, 0).
                    if (subPage != subPageCount - 1 || (nextPage = pageIndex + 1) > pageCount || forwardIndent < 0.0f) {
                        reflowRange.setEndIndex(pageIndex);
                        reflowRange.setEndOffset(subPage);
                        if (!cached) {
                            this.pageLoader.releaseCurrentPage();
                        }
                        break;
                    }
                    reflowRange.addSegment(forwardIndent, nextPage, 0, 0);
                    pageIndex = nextPage;
                    subPage = 0;
                } else {
                    float seedIndent;
                    // Mirrors the backward seed. It uses the current screen's last segment indent
                    // when this range starts past sub-page 0 and differs from a non-empty current
                    // screen, and 0 otherwise; forwardOffset replaces it when this range is
                    // currentScreen.
                    if (reflowRange.getStartOffset() > 0) {
                        ReflowRange current = this.currentScreen;
                        if (reflowRange != current && current.getSegmentCount() > 0) {
                            seedIndent = this.currentScreen.getLastSegment().indent;
                        } else {
                            seedIndent = 0.0f;
                        }
                    } else {
                        seedIndent = 0.0f;
                    }
                    forwardIndent = seedIndent;
                    if (reflowRange == this.currentScreen) {
                        forwardIndent = this.forwardOffset;
                    }
                    pageIndex = reflowRange.getStartIndex();
                    subPage = reflowRange.getStartOffset();
                    // end stays 0 until the page's sub-page count is known on the next pass.
                    reflowRange.addSegment(forwardIndent, pageIndex, subPage, 0);
                }
            }
            try {
                if (forwardIndent != null) {
                    // Among the calls in this class, only drawWithBitmapBackground passes cached
                    // as false; it builds one page outside the cache and replaces it at each page.
                    if (cached) {
                        pageReflow = this.pageLoader.getPageReflow(pageIndex, forwardIndent, 0.0f, false);
                    } else {
                        pageReflow = this.pageLoader.createPageReflow(pageIndex, forwardIndent);
                    }
                } else if (backwardIndent != null) {
                    // Replayed entries at negative levels are loaded with backward layout.
                    pageReflow = this.pageLoader.getPageReflow(pageIndex, 0.0f, backwardIndent, true);
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            } catch (ReflowException e) {
                logReflowError(e);
                return ReflowResult.RR_ERROR;
            }
            synchronized (ReflowLocks.readLock) {
                reflowResult = pageReflow.draw(canvas, subPage, backgroundMode);
            }
        }
        this.forwardOffset = 0.0f;
        return reflowResult;
    }

    private void setPosition(int pageIndex, int subPage) {
        this.currentScreen.setStart(pageIndex, subPage);
    }

    private void setCurrentScreen(ReflowRange reflowRange) {
        this.currentScreen.copyFrom(reflowRange);
    }

    private void setNextScreen(ReflowRange reflowRange) {
        this.nextScreen.copyFrom(reflowRange);
    }

    /**
     * Copies each segment with clone, so later changes to the range do not touch the stored
     * history, and replaces any list already stored for level. Every segment must have a known
     * start and end.
     */
    private void cacheIndent(int level, ArrayList<ReflowSegment> segments) {
        boolean hasEnd;
        int size = segments.size();
        ArrayList<ReflowSegment> copies = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ReflowSegment clone = segments.get(i).clone();
            Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
            if (clone.end != -1) {
                hasEnd = true;
            } else {
                hasEnd = false;
            }
            Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", hasEnd);
            copies.add(clone);
        }
        this.indentCache.put(Integer.valueOf(level), copies);
    }

    private void setPreviousScreen(ReflowRange reflowRange) {
        this.previousScreen.copyFrom(reflowRange);
    }

    private void logReflowError(ReflowException reflowException) {
        Logger2.error(logTag, "showReflowErr", reflowException);
    }

    /**
     * Takes the controller lock, so cancelling waits until any synchronized draw in progress has
     * returned.
     */
    private synchronized void cancelReflow() {
        this.pageLoader.cancel();
    }

    private void cancelAsync() {
        // Cancelling on a new thread keeps the caller from blocking behind a draw that holds the
        // controller lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReflowController.this.cancelReflow();
            }
        }).start();
    }

    /**
     * Positions at pageIndex, subPage and prebuilds history for each earlier sub-page, so backing
     * up replays them. For example, subPage = 2 and subPageCount = 5 give levels 0 and 1, each one
     * segment on page pageIndex starting at sub-page 0 or 1 with end 5, and indentLevel 2.
     */
    private synchronized void initIndents(int pageIndex, int subPage, int subPageCount) {
        setPosition(pageIndex, subPage);
        // Earlier history is dropped, because levels now count from this position.
        this.indentCache.clear();
        int level = 0;
        this.indentLevel = 0;
        this.horizontal = false;
        if (subPage > 0) {
            this.indentLevel = subPage;
            for (; level < subPage; level++) {
                ArrayList<ReflowSegment> segments = new ArrayList<>();
                ReflowSegment reflowSegment = new ReflowSegment();
                reflowSegment.indent = 0.0f;
                reflowSegment.index = pageIndex;
                reflowSegment.start = level;
                reflowSegment.end = subPageCount;
                segments.add(reflowSegment);
                this.indentCache.put(Integer.valueOf(level), segments);
            }
        }
    }

    /**
     * Loads the current start page into the cache with zero indents, so later cache hits for that
     * page use this layout; errors are only logged.
     */
    private synchronized void prepareCurrentPage() {
        ReflowRange current = getCurrentScreen();
        try {
            this.pageLoader.getPageReflow(current.getStartIndex(), 0.0f, 0.0f, false);
        } catch (ReflowException e) {
            logReflowError(e);
        }
    }

    /**
     * Drops every cached page and all history, keeps the current screen's segments as the history
     * of level 0 and makes the current screen level 0. The next drawCurrent then replays those
     * segments on freshly laid out pages.
     */
    public synchronized void refreshIndents() {
        this.pageLoader.clearCache();
        this.indentLevel = 0;
        synchronized (this.indentCache) {
            this.indentCache.clear();
            int size = this.currentScreen.segments.size();
            ArrayList<ReflowSegment> segments = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                ReflowSegment clone = this.currentScreen.segments.get(i).clone();
                boolean hasEnd = false;
                Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
                if (clone.end != -1) {
                    hasEnd = true;
                }
                Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", hasEnd);
                segments.add(clone);
            }
            this.indentCache.put(0, segments);
            if (this.selectController != null) {
                this.selectController.clearPages();
            }
        }
    }

    public synchronized ReflowResult drawCurrent(Canvas canvas, BackgroundMode backgroundMode) {
        ReflowResult reflowResult;
        // Drawing the current screen is what ends the stale state left by restoreState.
        this.stale = false;
        ReflowRange current = getCurrentScreen();
        Asserts.assertNotNullWithMessage("index should not be null.", current);
        int level = this.indentLevel;
        ArrayList<ReflowSegment> history = this.indentCache.get(Integer.valueOf(level));
        reflowResult = render(canvas, backgroundMode, current, this.horizontal, history, this.indentLevel, true);
        // Only the first successful draw at a level becomes that level's history; a replay leaves
        // the stored list as it is.
        if (history == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(this.indentLevel, current.segments);
                }
            }
        }
        return reflowResult;
    }

    public synchronized ReflowResult drawNext(Canvas canvas, BackgroundMode backgroundMode) {
        ReflowResult reflowResult;
        ReflowResult reflowResult2 = ReflowResult.RR_ERROR;
        // After restoreState, neighbours are not drawn until drawCurrent has rebuilt the current
        // screen.
        if (this.stale) {
            return reflowResult2;
        }
        ReflowRange next = getNextScreen();
        // Null means the current screen already reaches the end or the position failed to load.
        if (next == null) {
            return reflowResult2;
        }
        int level = this.indentLevel + 1;
        ArrayList<ReflowSegment> history = this.indentCache.get(Integer.valueOf(level));
        // The next screen is always walked forward from the start that getNextScreen wrote, one
        // level above the current screen.
        reflowResult = render(canvas, backgroundMode, next, false, history, level, true);
        if (history == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(level, next.segments);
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
        ReflowRange previous = getPreviousScreen();
        if (previous == null) {
            return reflowResult2;
        }
        int level = this.indentLevel - 1;
        ArrayList<ReflowSegment> history = this.indentCache.get(Integer.valueOf(level));
        // The previous screen is walked backward from the end that getPreviousScreen wrote, one
        // level below the current screen.
        reflowResult = render(canvas, backgroundMode, previous, true, history, level, true);
        if (history == null) {
            synchronized (this.indentCache) {
                if (reflowResult == ReflowResult.RR_OK) {
                    cacheIndent(level, previous.segments);
                }
            }
        }
        // drawWithBitmapBackground marks its result so the caching check above is skipped, while
        // the caller still sees RR_OK.
        if (reflowResult == ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE) {
            return ReflowResult.RR_OK;
        }
        return reflowResult;
    }

    /**
     * canvas must be a BitmapCanvas. The canvas is filled with that canvas's cached bitmap tiled
     * in both directions, or with the mode's back color when the bitmap is missing or recycled.
     * reflowRange is then reset and walked forward with no history on an uncached page.
     */
    public synchronized ReflowResult drawWithBitmapBackground(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange) {
        Bitmap cachedBitmap;
        // Clears any shader or color left from the previous fill.
        this.paint.reset();
        cachedBitmap = ((BitmapCanvas) canvas).getCachedBitmap();
        if (cachedBitmap == null || cachedBitmap.isRecycled()) {
            this.paint.setColor(backgroundMode.getBackColor());
            canvas.drawPaint(this.paint);
        } else {
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            this.paint.setShader(new BitmapShader(cachedBitmap, tileMode, tileMode));
            canvas.drawPaint(this.paint);
        }
        reflowRange.reset();
        ReflowResult reflowResult = render(canvas, backgroundMode, reflowRange, false, null, 0, false);
        if (reflowResult == ReflowResult.RR_OK) {
            return ReflowResult.RR_OK_NOT_ADD_TO_INDENT_CACHE;
        }
        return reflowResult;
    }

    public void setPagingDisabled(boolean disabled) {
        this.pagingDisabled = disabled;
    }

    /**
     * Offset of the current start sub-page within its page, read only from a layout already in the
     * cache; returns 0 when that page is not cached.
     */
    public int getScrollOffset() {
        ReflowRange current = getCurrentScreen();
        int startIndex = current.getStartIndex();
        int startOffset = current.getStartOffset();
        PDFPageReflow cachedReflow = this.pageLoader.getCachedReflow(startIndex);
        if (cachedReflow != null) {
            return cachedReflow.getSubPageOffset(startOffset);
        }
        return 0;
    }

    /**
     * Moves forward one screen: the current screen becomes previous, and the next screen as
     * getNextScreen and drawNext left it becomes current. Copying current into previous first
     * keeps it from being lost.
     */
    public synchronized void enterIndent() {
        if (!this.stale) {
            setPreviousScreen(getCurrentScreen());
            setCurrentScreen(this.nextScreen);
            this.indentLevel++;
        }
    }

    /**
     * Mirror of enterIndent: the current screen becomes next and the previous screen becomes
     * current.
     */
    public synchronized void exitIndent() {
        if (!this.stale) {
            setNextScreen(getCurrentScreen());
            setCurrentScreen(this.previousScreen);
            this.indentLevel--;
        }
    }

    /**
     * Returns at once. The loader's cancelled flag is never cleared in ReflowPageLoader, so every
     * later page load fails with ReflowException.
     */
    public synchronized void stop() {
        cancelAsync();
    }

    public int getIndentLevel() {
        return this.indentLevel;
    }

    /**
     * Returns a new range built from currentScreen; getCurrentScreen hands out the live object
     * instead.
     */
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
        ReflowRange current = getCurrentScreen();
        try {
            if (this.pageLoader.nextScreenPosition(current, this.nextScreen)) {
                return this.nextScreen;
            }
            return null;
        } catch (ReflowException e) {
            logReflowError(e);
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

    /**
     * Writes the previous screen's end into previousScreen, using the history of level indentLevel
     * - 1 when one exists; returns null at the document start or on a load error.
     */
    public ReflowRange getPreviousScreen() {
        ReflowRange current = getCurrentScreen();
        try {
            int level = this.indentLevel - 1;
            if (this.pageLoader.previousScreenPosition(current, this.previousScreen, this.indentCache.get(Integer.valueOf(level)), level)) {
                return this.previousScreen;
            }
            return null;
        } catch (ReflowException e) {
            logReflowError(e);
            return null;
        }
    }

    public ReflowRange getPreviousScreenCopy() {
        return new ReflowRange(this.previousScreen);
    }

    public ReflowPageLoader getPageLoader() {
        return this.pageLoader;
    }

    /**
     * indentLevel decides whether the end page is loaded with forward or backward layout if it
     * must be loaded; a load error counts as having no next screen.
     */
    public boolean hasNextScreen() {
        ReflowRange current = getCurrentScreen();
        try {
            return this.pageLoader.hasNextScreen(current, this.indentLevel);
        } catch (ReflowException e) {
            logReflowError(e);
            return false;
        }
    }

    public boolean hasPreviousScreen() {
        return this.pageLoader.hasPreviousScreen(getCurrentScreen());
    }

    /**
     * Clears the page cache, lays out page pageIndex and maps offset to a sub-page index before
     * rebuilding history. On failure, the error is only logged.
     */
    public synchronized void setPageLayout(int pageIndex, int offset) {
        this.pageLoader.clearCache();
        try {
            PDFPageReflow pageReflow = this.pageLoader.getPageReflow(pageIndex, 0.0f, 0.0f, false);
            // The sub-page holding offset becomes the start, and each earlier sub-page of the page
            // is prefilled as history.
            initIndents(pageIndex, pageReflow.getSubPageIndex(offset), pageReflow.getSubPageCount());
        } catch (ReflowException e) {
            logReflowError(e);
        }
    }

    /**
     * Unlike setPageLayout, this takes the sub-page directly and builds no history for earlier
     * sub-pages, so drawPrevious must walk backward without history to reach them.
     */
    public synchronized void reset(int pageIndex, int subPage) {
        setPosition(pageIndex, subPage);
        this.pageLoader.clearCache();
        this.indentCache.clear();
        this.indentLevel = 0;
        this.horizontal = false;
    }

    /**
     * Marks the state stale until drawCurrent. clearCaches drops existing caches first; otherwise entries
     * already cached win over the supplied map. Supplied lists are deep-copied.
     */
    public synchronized void restoreState(int pageIndex, int subPage, int level, boolean horizontal, float forwardOffset, float backwardOffset, boolean clearCaches, HashMap<Integer, ArrayList<ReflowSegment>> savedCache) {
        this.stale = true;
        if (clearCaches) {
            this.pageLoader.clearCache();
            this.indentCache.clear();
        }
        setPosition(pageIndex, subPage);
        this.currentScreen.clearSegments();
        // Neighbour ranges get start -1, -1 and no segments, so no screen from before the restore
        // is reused.
        this.nextScreen.setStart(-1, -1);
        this.nextScreen.clearSegments();
        this.previousScreen.setStart(-1, -1);
        this.previousScreen.clearSegments();
        this.indentLevel = level;
        this.forwardOffset = forwardOffset;
        this.backwardOffset = backwardOffset;
        this.horizontal = horizontal;
        for (Map.Entry<Integer, ArrayList<ReflowSegment>> entry : savedCache.entrySet()) {
            int savedLevel = entry.getKey().intValue();
            ArrayList<ReflowSegment> segments = entry.getValue();
            if (this.indentCache.get(Integer.valueOf(savedLevel)) == null) {
                int size = segments.size();
                ArrayList<ReflowSegment> copies = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    ReflowSegment clone = segments.get(i).clone();
                    Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.", clone.start != -1);
                    Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.", clone.end != -1);
                    copies.add(clone);
                }
                this.indentCache.put(Integer.valueOf(savedLevel), copies);
            }
        }
    }

    /**
     * Created on first request and kept; refreshIndents clears its pages.
     */
    public synchronized ReflowSelector getSelectController() {
        if (this.selectController == null) {
            this.selectController = new ReflowSelector(this);
        }
        return this.selectController;
    }

    /**
     * Moves to sub-page 0 of pageIndex and warms the cache for that page, leaving the level and
     * the history untouched.
     */
    public synchronized void setPageIndex(int pageIndex) {
        setPosition(pageIndex, 0);
        prepareCurrentPage();
    }

    /**
     * backward selects backward rendering. The page number is drawn after the content, from the
     * range's start page.
     */
    public synchronized ReflowResult render(Canvas canvas, BackgroundMode backgroundMode, ReflowRange reflowRange, boolean backward, ArrayList<ReflowSegment> history, int level, boolean cached) {
        ReflowResult reflowResult;
        if (!backward) {
            reflowResult = renderForward(canvas, backgroundMode, reflowRange, backward, history, level, cached);
        } else {
            reflowResult = renderBackward(canvas, backgroundMode, reflowRange, backward, history, level, cached);
        }
        // The page number comes from the range's start page as it stands after the walk.
        if (this.drawPageNumbers) {
            this.decorator.drawPageNumber(canvas, reflowRange.getStartIndex(), backgroundMode);
        }
        return reflowResult;
    }
}
