/*
 * Runs a keyword search over a reflowed PDF one screen at a time. A screen is a ReflowRange built
 * from segments, and each segment names a page, a sub-page, that page's sub-page count and an
 * indent. startSearch searches forward from a given position. searchNext and searchPrev first
 * drain further hits on the page searched last, and only then move one screen forward or back
 * through searchForward or searchBackward. Those loops call searchScreenForward or
 * searchScreenBackward, which load pages through a private ReflowPageLoader, search one sub-page
 * per pass and grow the screen segment by segment; computeNextScreen or computePrevScreen then
 * derive the neighbouring screen. Segment lists of scanned screens are kept in historyMap by
 * screen number, and fields such as cursor, the neighbour screens and the wrap flags carry state
 * between calls; startSearch, searchNext, searchPrev and release are synchronized, while cancel is
 * not.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.base.Pair2;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.reflow.ReflowCache;
import cn.norvavio.moffice.pdf.core.reflow.ReflowException;
import cn.norvavio.moffice.pdf.core.reflow.ReflowPageLoader;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import cn.norvavio.moffice.pdf.core.search.SearchResult.SearchAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReflowSearch {
    static final String logTag = null;
    /**
     * True from reset until finish; isRunning reports it.
     */
    private boolean running;
    /**
     * Set by cancel; the searchForward and searchBackward loops test it once per screen, and
     * finish turns it into the cancel action.
     */
    private boolean canceled;
    /**
     * Non-null once startSearch has run, which is what hasStartPosition reports.
     */
    private ReflowRange startPosition;
    private String keyword;
    /**
     * Screen holding the latest hit, or the screen the next step starts from; searchNext and
     * searchPrev shift it by one screen.
     */
    private ReflowRange currentPosition;
    /**
     * Neighbouring screens found by the last screen scan; null means not yet known, and each scan
     * clears the opposite field whenever a searched page gives no hit.
     */
    private ReflowRange prevScreen;
    private ReflowRange nextScreen;
    private int currentScreen = 0; //当前是第几个屏
    /**
     * Page and sub-page of the last hit, reused by searchNext and searchPrev when more hits remain
     * on that page.
     */
    private int foundPage = -1;
    private int foundSubPage = -1;
    /**
     * Index of a segment in the current screen. searchScreenBackward uses it to find where to
     * resume in a recorded list and moves it as segments are inserted in front, and searchPrev
     * treats cursor 0 as reaching the screen's first segment.
     */
    private int cursor = -1;
    /**
     * Raised when a backward step crosses from the first page to the last; searchBackward then
     * drops the history and numbers screens from -1.
     */
    private boolean backward;
    /**
     * Raised when a forward step crosses from the last page to the first; searchForward then drops
     * the history and numbers screens from 0.
     */
    private boolean forward;
    /**
     * Latched once a loop has run with a wrap flag raised during this search; together with
     * firstSearch it stops a search that comes back round to its start without a hit.
     */
    private boolean wrapped;
    /**
     * Private loader made in the constructor; every page reflow used for searching and for mapping
     * highlights comes from it.
     */
    private ReflowPageLoader reflowEngine;

    /**
     * Search object of the page loaded last; foundForward, foundBackward, searchPage and
     * getHighlights all act on whichever page setReflowSearch stored here.
     */
    private PDFPageReflowSearch reflowSearch;
    /**
     * Maps a screen number to cloned segments, stored the first time that screen is scanned to its
     * end; cleared when a search wraps and by clearHistory.
     */
    private HashMap<Integer, ArrayList<ReflowRange.ReflowSegment>> historyMap = new HashMap<>();

    /**
     * True until the first hit after startSearch; the wrap-around stop test in both loops only
     * runs while it holds.
     */
    private boolean firstSearch = true;
    /**
     * Out value of computeNextScreen and computePrevScreen: the neighbouring screen, and whether
     * reaching it wrapped around the document.
     */
    private Pair2<ReflowRange, Boolean> resultPair = new Pair2<>(null, null);

    /**
     * Only the document and config of the given loader are used; this search gets a second loader
     * with a new ReflowCache(2), and the clearCache calls below are made on that loader.
     */
    public ReflowSearch(ReflowPageLoader reflowEngine) {
        Asserts.assertNotNull(reflowEngine);
        this.reflowEngine = new ReflowPageLoader(reflowEngine.getDocument(), new ReflowCache(2), reflowEngine.getConfig());
    }

    /**
     * Called at the start of each public search, so a cancel from an earlier run does not stop the
     * new one.
     */
    private void reset() {
        running = true;
        canceled = false; // reset flags.
    }

    /**
     * A cancel seen at the end overrides whatever action the search stored in the result.
     */
    private void finish(SearchResult result) {
        if (isCanceled()) {
            setStatus(result, SearchAction.cancel);
        }

        running = false;
    }

    /**
     * True when the page search holds another hit after the current one; searchNext checks this
     * before leaving the page.
     */
    private boolean foundForward() {
        return reflowSearch.collectForward();
    }

    private boolean foundBackward() {
        return reflowSearch.collectBackward();
    }

    /**
     * Starts the keyword search on the loaded page at sub-page start; forward scans pass 0 as end
     * and backward scans pass -1. Hits are only pulled with foundForward or foundBackward when
     * this returns true.
     */
    private boolean searchPage(int start, int end) {
        boolean ret = reflowSearch.startSearch(keyword, 0 ,start, end);
        return ret;
    }

    private boolean isCanceled() {
        return canceled;
    }

    /**
     * Not synchronized, so it can run while a search holds the lock; the running loop sees the
     * flag at its next screen.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Derives the screen after currentScreen into resultPair. If screen nextScreenNum + 1 is
     * recorded, it starts at that screen's first stored segment. Otherwise the last segment
     * decides: with sub-pages left on its page the next screen starts one sub-page further, else
     * at sub-page 0 of the next page, or at page 1 with wrapped set when the last page is reached.
     * Example: a last segment at page 3, sub-page 2 of 5 gives page 3 sub-page 3; sub-page 4 of 5
     * gives page 4 sub-page 0, or page 1 when page 3 is the last page.
     */
    private void computeNextScreen(ReflowRange currentScreen, int nextScreenNum) {
        ReflowRange nextScreenIndex = null;
        resultPair.first = null;
        resultPair.second = null;
        boolean wrapped = false;
        nextScreenNum += 1;

        ArrayList<ReflowRange.ReflowSegment> indentList = historyMap.get(nextScreenNum);
        if (indentList != null) {  // 历史记录有
            ReflowRange.ReflowSegment firstIndent = indentList.get(0);
            nextScreenIndex = new ReflowRange(firstIndent.index, firstIndent.start, -1, -1);
            nextScreenIndex.addSegment(firstIndent);
        } else {
            Asserts.assertTrueWithMessage("nextScreenNum >= 0 should be true.", nextScreenNum >= 0);
            ReflowRange.ReflowSegment lastIndent = currentScreen.getLastSegment(); // 本页的最后一节
            if (lastIndent.start < lastIndent.end - 1) { //本页未搜索完，下一屏有新节
                nextScreenIndex = new ReflowRange(lastIndent.index, lastIndent.start + 1, -1, -1);
                nextScreenIndex.addSegment(lastIndent.indent, lastIndent.index, lastIndent.start + 1, lastIndent.end);
            } else {
                //是否本页是最后一页
                if (lastIndent.index >= reflowEngine.getPageCount()) {
                    // Pages are counted from 1 here, so the wrap goes back to page 1, sub-page 0.
                    nextScreenIndex = new ReflowRange(1, 0, -1, -1);
                    nextScreenIndex.addSegment(0.0f, 1, 0, 0);
                    wrapped = true;
                } else {
                    nextScreenIndex = new ReflowRange(lastIndent.index + 1, 0, -1, -1);
                    nextScreenIndex.addSegment(0.0f, lastIndent.index + 1, 0, 0);
                }
            }
        }
        Asserts.assertNotNullWithMessage("nextScreenIndex should not be null", nextScreenIndex);

        resultPair.first = nextScreenIndex;
        resultPair.second = wrapped;
    }

    /**
     * The returned array elements are later mapped in place by updateResult with the sub-page
     * matrix.
     */
    private RectF[] getHighlights() {
        RectF[] highlights = reflowSearch.getResults();
        Asserts.assertTrueWithMessage("invoke this method only if have found a result", highlights.length > 0);
        return highlights;
    }

    /**
     * Walks screens backward from startScreen until a hit, a cancel, or one full pass without
     * hits. Each pass scans one screen, stores its segments in historyMap when that number has
     * none, then moves to the previous screen the scan computed and lowers currentScreen.
     */
    private void searchBackward(ReflowRange startScreen, SearchResult result) throws ReflowException {
        result.reset();
        setStatus(result, SearchAction.none);
        foundPage = -1;
        foundSubPage = -1;
        ReflowRange screen = new ReflowRange(startScreen);
        boolean historyReset = false;
        while (!isCanceled()) {
            // Once a backward step has wrapped, history and cache are dropped once per call and
            // the count restarts at -1, the number searchScreenBackward requires for an unrecorded
            // screen.
            if (backward) {
                this.wrapped = true;
                // the search went past the first page: the screen history is rebuilt
                if (!historyReset) {
                    historyMap.clear();
                    reflowEngine.clearCache();
                    currentScreen = -1;
                    historyReset = true;
                }
            }

            ArrayList<ReflowRange.ReflowSegment> indentList = historyMap.get(currentScreen);
            ScreenResult screenResult = searchScreen(screen, true, indentList, currentScreen);
            // Only a scan that ran to the end of its screen reports historyChanged;
            // searchScreenBackward returns the computed previous screen in the result's nextScreen
            // field.
            if (screenResult.historyChanged) {
                if (indentList == null) {
                    int size = screen.segments.size();
                    ArrayList<ReflowRange.ReflowSegment> newList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        ReflowRange.ReflowSegment newIndent = screen.segments.get(i).clone();
                        Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.",
                                newIndent.start != -1);
                        Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.",
                                newIndent.end != -1);
                        newList.add(newIndent);
                    }
                    historyMap.put(currentScreen, newList);
                }
                prevScreen = screenResult.nextScreen;
            }

            if (screenResult.found) {
                firstSearch = false;
                // cursor becomes the position of the hit page in this screen, so a later
                // searchPrev resumes from there.
                cursor = screen.indexOfPage(screenResult.pageIndex);
                currentPosition = screen;
                foundPage = screenResult.pageIndex;
                foundSubPage = screenResult.subPageIndex;
                // backwardToLast tells the caller the hit was found after wrapping from the first
                // page to the last.
                SearchAction action = backward ? SearchAction.backwardToLast : SearchAction.normal;
                RectF[] highlights = getHighlights();

                // The reported page and sub-page are the screen's start when known, else its end;
                // a screen with no start is flagged as wrapped.
                int pageNum = currentPosition.getStartIndex() != -1 ?
                        currentPosition.getStartIndex() : currentPosition.getEndIndex();
                int subPageNum = currentPosition.getStartOffset() != -1 ?
                        currentPosition.getStartOffset() : currentPosition.getEndOffset();
                Asserts.assertTrueWithMessage("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.",
                        pageNum != -1 && subPageNum != -1);

                boolean wrapped = currentPosition.getStartIndex() == -1 || currentPosition.getStartOffset() == -1;
                // After a backward wrap the screen's end is reported instead, and the result is
                // always flagged wrapped.
                if (backward) {
                    pageNum = currentPosition.getEndIndex();
                    subPageNum = currentPosition.getEndOffset();
                    wrapped = true;
                }
                updateResult(result, highlights, action, currentPosition, pageNum, subPageNum, wrapped,
                        0.0f, currentPosition.getLastSegment().indent, screenResult.pageIndex,
                        screenResult.subPageIndex, screenResult.pageCount, backward);
                // Keeps the scan's wrap flag for the next call; a hit returned before the scan
                // finished always carries false.
                backward = screenResult.wrapped;
                break;
            }

            if (!screenResult.historyChanged) {
                continue;
            }

            // After a wrap and with no hit since startSearch, stop once the previous screen starts
            // before the start screen, or the scan wrapped again. Example: with the start at page
            // 5 sub-page 2, a previous screen at page 5 sub-page 1 or on page 4 ends the search
            // with action none.
            if (this.wrapped && firstSearch && (prevScreen.getStartIndex() < startScreen.getStartIndex()
                    || prevScreen.getStartIndex() == startScreen.getStartIndex()
                    && prevScreen.getStartOffset() < startScreen.getStartOffset()
                    || screenResult.wrapped)) {
                break;
            }

            // Step one screen back. Setting cursor to the segment count makes searchScreenBackward
            // resume from the last entry of a recorded list.
            nextScreen = screen;
            screen = prevScreen;
            prevScreen = null;
            cursor = screen.getSegmentCount();
            currentScreen -= 1;
            // backward is only raised here, never cleared, so a wrap seen earlier in this call is
            // kept.
            if (!backward) {
                backward = screenResult.wrapped;
            }
        }
    }

    /**
     * Walks screens forward from startScreen until a hit, a cancel, or one full pass without hits.
     * Each pass scans one screen, stores its segments when that number has none, then moves to the
     * next screen the scan computed and raises currentScreen.
     */
    private void searchForward(ReflowRange startScreen, SearchResult result) throws ReflowException {
        result.reset();
        setStatus(result, SearchAction.none);
        foundPage = -1;
        foundSubPage = -1;
        ReflowRange screen = new ReflowRange(startScreen);
        boolean historyReset = false;
        while (screen != null && !isCanceled()) {
            // Once a forward step has wrapped, history and cache are dropped once per call and
            // screens are counted from 0 again.
            if (forward) {
                this.wrapped = true;
                // the search went past the last page: the screen history is rebuilt
                if (!historyReset) {
                    historyMap.clear();
                    reflowEngine.clearCache();
                    currentScreen = 0;
                    historyReset = true;
                }
            }

            ArrayList<ReflowRange.ReflowSegment> indentList = historyMap.get(currentScreen);
            ScreenResult screenResult = searchScreen(screen, false, indentList, currentScreen);
            // searchScreenForward returns the computed next screen in the result's prevScreen
            // field.
            if (screenResult.historyChanged) {
                if (indentList == null) {
                    int size = screen.segments.size();
                    ArrayList<ReflowRange.ReflowSegment> newList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        ReflowRange.ReflowSegment newIndent = screen.segments.get(i).clone();
                        Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.",
                                newIndent.start != -1);
                        Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.",
                                newIndent.end != -1);
                        newList.add(newIndent);
                    }
                    historyMap.put(currentScreen, newList);
                }
                nextScreen = screenResult.prevScreen;
            }

            if (screenResult.found) {
                firstSearch = false;
                currentPosition = screen;
                foundPage = screenResult.pageIndex;
                foundSubPage = screenResult.subPageIndex;
                // forwardToFirst tells the caller the hit was found after wrapping from the last
                // page to the first.
                SearchAction action = forward ? SearchAction.forwardToFirst : SearchAction.normal;
                RectF[] highlights = getHighlights();

                int pageNum = currentPosition.getStartIndex() != -1 ?
                        currentPosition.getStartIndex() : currentPosition.getEndIndex();
                int subPageNum = currentPosition.getStartOffset() != -1 ?
                        currentPosition.getStartOffset() : currentPosition.getEndOffset();
                Asserts.assertTrueWithMessage("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.",
                        pageNum != -1 && subPageNum != -1);

                boolean wrapped = currentPosition.getStartIndex() == -1 || currentPosition.getStartOffset() == -1;
                updateResult(result, highlights, action, currentPosition, pageNum, subPageNum, wrapped,
                        currentPosition.getFirstSegment().indent, 0.0f, screenResult.pageIndex,
                        screenResult.subPageIndex, screenResult.pageCount, forward);
                // A hit returned before the scan finished always carries false here.
                forward = screenResult.wrapped;
                break;
            }

            if (!screenResult.historyChanged) {
                continue;
            }

            // After a wrap and with no hit since startSearch, stop once the next screen starts
            // past the start screen, or the scan wrapped again. Example: with the start at page 5
            // sub-page 2, a next screen at page 5 sub-page 3 or on page 6 ends the search with
            // action none.
            if (this.wrapped && firstSearch && (nextScreen.getStartIndex() > startScreen.getStartIndex()
                    || nextScreen.getStartIndex() == startScreen.getStartIndex()
                    && nextScreen.getStartOffset() > startScreen.getStartOffset()
                    || screenResult.wrapped)) {
                break;
            }

            // Step one screen forward; the scanned screen becomes the previous one.
            prevScreen = screen;
            screen = nextScreen;
            nextScreen = null;
            currentScreen += 1;
            if (!forward) {
                forward = screenResult.wrapped;
            }
        }
    }

    /**
     * Starts a new search for keyword at startPosition, giving that screen the number screenIndex,
     * and fills result with the first hit found going forward. Flags, neighbour screens and the
     * page cache are reset, but historyMap is kept, so screens recorded under the same numbers are
     * replayed.
     */
    public synchronized void startSearch(SearchResult result, ReflowRange startPosition, int screenIndex, String keyword) {
        reset();
        Asserts.assertNotNull(result);

        this.startPosition = new ReflowRange(startPosition, true);
        this.keyword = keyword;
        this.currentPosition = new ReflowRange(this.startPosition);
        this.currentScreen = screenIndex;
        this.nextScreen = null;
        this.prevScreen = null;
        this.firstSearch = true;
        this.forward = false;
        this.backward = false;
        this.wrapped = false;

        reflowEngine.clearCache();

        try {
            searchForward(this.startPosition, result);
            // A wrap on the first search is reported as normal rather than forwardToFirst.
            if (result.getAction() == SearchAction.forwardToFirst) {
                setStatus(result, SearchAction.normal);
            }
        } catch (ReflowException e) {
            Logger2.logException(logTag, "searchFirst", e);
            setStatus(result, SearchAction.none);
        }

        finish(result);
    }

    /**
     * Moves to the next hit. Another hit on the page searched last is reported with the stored
     * page, sub-page and screen number; otherwise the search goes on from the screen after
     * currentPosition.
     */
    public synchronized void searchNext(SearchResult result) {
        reset();

        if (foundForward()) {
            RectF[] highlights = getHighlights();

            int pageNum = currentPosition.getStartIndex() != -1 ?
                    currentPosition.getStartIndex() : currentPosition.getEndIndex();
            int subPageNum = currentPosition.getStartOffset() != -1 ?
                    currentPosition.getStartOffset() : currentPosition.getEndOffset();
            Asserts.assertTrueWithMessage("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.",
                    pageNum != -1 && subPageNum != -1);

            boolean wrapped = currentPosition.getStartIndex() == -1 || currentPosition.getStartOffset() == -1;
            updateResult(result, highlights, SearchAction.normal, currentPosition, pageNum, subPageNum,
                    wrapped, currentPosition.getFirstSegment().indent, 0.0f, foundPage, foundSubPage,
                    currentScreen, false);
        } else {
            try {
                this.prevScreen = null;
                this.backward = false;
                // A next screen starting on an earlier page than the current screen ends means
                // this step wraps from the last page to the first.
                if (this.nextScreen != null) {
                    if (this.nextScreen.getStartIndex() < this.currentPosition.getEndIndex()) {
                        this.forward = true;
                    }
                    this.prevScreen = this.currentPosition;
                    currentPosition = this.nextScreen;  // 当前位置后移一屏
                    this.nextScreen.keepFirstSegment();
                    this.nextScreen = null;
                    // After such a wrap the first segment's indent is zeroed, so its page is
                    // loaded with 0 as the indent argument.
                    if (this.forward) {
                        currentPosition.getSegment(0).indent = 0;
                    }
                    this.currentScreen += 1; // currentScreenNum, 第多少屏
                }

                // When nextScreen is null, the scan starts again from currentPosition itself.
                searchForward(currentPosition, result);
            } catch (ReflowException e) {
                Logger2.logException(logTag, "searchNext", e);
                setStatus(result, SearchAction.none);
            }
        }

        finish(result);
    }

    /**
     * Moves to the previous hit. Another hit on the page searched last is reported directly;
     * otherwise the search goes on from the screen before currentPosition.
     */
    public synchronized void searchPrev(SearchResult result) {
        reset();

        if (foundBackward()) {
            RectF[] highlights = getHighlights();

            int pageNum = currentPosition.getStartIndex() != -1 ?
                    currentPosition.getStartIndex() : currentPosition.getEndIndex();
            int subPageNum = currentPosition.getStartOffset() != -1 ?
                    currentPosition.getStartOffset() : currentPosition.getEndOffset();
            Asserts.assertTrueWithMessage("reflowPageNum != -1 && reflowSubPageNum != -1 should be true.",
                    pageNum != -1 && subPageNum != -1);

            boolean wrapped = currentPosition.getStartIndex() == -1 || currentPosition.getStartOffset() == -1;
            updateResult(result, highlights, SearchAction.normal, currentPosition, pageNum, subPageNum, wrapped,
                    0.0f, currentPosition.getLastSegment().indent, foundPage, foundSubPage,
                    currentScreen, false);
        } else {
            // cursor 0 with no known previous screen means the current screen's first segment was
            // reached, so the previous screen is derived here; resultPair.second marks a wrap from
            // the first page to the last.
            if (cursor == 0 && prevScreen == null) {
                computePrevScreen(currentPosition, currentScreen);
                Asserts.assertNotNullWithMessage("mPair.first should not be null", resultPair.first);

                prevScreen = resultPair.first;
                backward = resultPair.second;
            }

            try {
                this.nextScreen = null;
                this.forward = false;
                if (this.prevScreen != null) {
                    // A previous screen ending on a later page than the current screen starts
                    // means this step wraps backward.
                    if (this.prevScreen.getEndIndex() > this.currentPosition.getStartIndex()) {
                        this.backward = true;
                    }

                    nextScreen = currentPosition;
                    currentPosition = prevScreen;
                    prevScreen.trimToSegment(nextScreen.getStartIndex());
                    prevScreen = null;
                    // After a wrap the last segment gets indent 0 and sub-page -1; when that
                    // segment is also the first one, searchScreenBackward resolves -1 to the
                    // page's last sub-page once the page is loaded.
                    if (this.backward) {
                        currentPosition.getLastSegment().indent = 0.0f;
                        currentPosition.getLastSegment().start = -1;
                        currentPosition.getLastSegment().end = -1;
                        currentPosition.setEndOffset(-1);
                    }

                    currentScreen -= 1;
                    // A count past the last segment makes searchScreenBackward start from the end
                    // of a recorded list.
                    cursor = currentPosition.getSegmentCount();
                }

                searchBackward(currentPosition, result);
            } catch (ReflowException e) {
                Logger2.logException(logTag, "searchPrev", e);
                setStatus(result, SearchAction.none);
            }
        }

        finish(result);
    }


    private ScreenResult searchScreen(ReflowRange currentScreen, boolean backward,
                                      ArrayList<ReflowRange.ReflowSegment> indentList,
                                      int currentScreenNum) {
        return backward ? searchScreenBackward(currentScreen, indentList, currentScreenNum)
                : searchScreenForward(currentScreen, indentList, currentScreenNum);
    }

    private void setReflowSearch(PDFPageReflow pageReflow) throws ReflowException {
        reflowSearch = pageReflow.getSearch();
    }

    /**
     * Scans one screen forward from its last segment, one sub-page per pass. A hit is returned
     * early with historyChanged false. With a recorded list the sub-pages come from the stored
     * segments; without one the screen grows to the next page only after the last sub-page of a
     * page was searched and that page reports a positive next indent. When the loop ends instead,
     * the screen's end is set and computeNextScreen supplies the following screen.
     */
    private ScreenResult searchScreenForward(ReflowRange currentScreen, ArrayList<ReflowRange.ReflowSegment> indentList,
                                             int currentScreenNum) {
        // Recorded screens numbered 0 or more are replayed with the stored indent as nextIndent,
        // negative ones as prevIndent, which changes how getPageReflow is called below.
        boolean currentScreenHasHistory = currentScreenNum >= 0;
        boolean found = false;
        int foundPage = -1;
        int foundSubPage = -1;
        // Pages are counted from 1, so pageNum + 1 <= pageCount tests for a following page.
        int pageCount = reflowEngine.getDocument().getPageCount();
        Integer iHistory = null;

        int pageNum = 0;
        int subPageNum = 0;
        Float prevIndent = null;
        Float nextIndent = null;
        PDFPageReflow pageReflow = null;

        while(true) {
            Integer nextHistory;
            if (indentList != null) {
                // First pass: resume at the recorded entry matching the screen's last segment by
                // page and sub-page, or at entry 0 if none matches.
                if (iHistory == null) {
                    iHistory = 0;

                    for(int i = 0; i < indentList.size(); ++i) {
                        if (indentList.get(i).index == currentScreen.getLastSegment().index
                                && indentList.get(i).start == currentScreen.getLastSegment().start) {
                            iHistory = i;
                            break;
                        }
                    }
                    Asserts.assertTrueWithMessage("iHistory < n should be true.", iHistory < indentList.size());
                } else if (iHistory > indentList.size() - 1) {
                    currentScreen.setEndIndex(pageNum);
                    currentScreen.setEndOffset(subPageNum);
                    break;
                }

                nextHistory = iHistory + 1;
                ReflowRange.ReflowSegment indent = indentList.get(iHistory);
                pageNum = indent.index;
                subPageNum = indent.start;
                int lastSubPage = indent.end;
                if (currentScreenHasHistory) {
                    nextIndent = indent.indent;
                    if (!currentScreen.containsSegment(pageNum, subPageNum)) {
                        currentScreen.addSegment(nextIndent, pageNum, subPageNum, lastSubPage);
                    } else {
                        currentScreen.updateSegment(pageNum, subPageNum, lastSubPage);
                    }
                } else {
                    prevIndent = indent.indent;
                    if (!currentScreen.containsSegment(pageNum, subPageNum)) {
                        currentScreen.addSegment(prevIndent, pageNum, subPageNum, lastSubPage);
                    } else {
                        currentScreen.updateSegment(pageNum, subPageNum, lastSubPage);
                    }
                }

                // A hit from the previous pass is only returned now, after the next recorded
                // segment was added, so the screen already reaches one segment past the hit.
                if (found) {
                    return new ScreenResult(true, false, foundPage, foundSubPage, currentScreenNum);
                } else {
                    cursor = currentScreen.getSegmentCount() - 1;
                }
            } else {
                Asserts.assertTrueWithMessage("If current forward requested screen has no history,"
                        + " then screenNum >= 0 must be true.", currentScreenNum >= 0);
                nextHistory = iHistory;
                if (nextIndent != null) {  //已经不是第一页了，nextIndent可以用来获得新页
                    // pageReflow is the page searched in the previous pass. Example: page 4 with 3
                    // sub-pages, after sub-page 2 and with a next indent of 12, adds page 5
                    // sub-page 0; after sub-page 1 the screen ends at page 4 sub-page 1.
                    int lastSubPage = pageReflow.getSubPageCount();
                    nextIndent = pageReflow.getNextIndent();
                    currentScreen.getLastSegment().end =  lastSubPage;
                    if (subPageNum == lastSubPage - 1 && pageNum + 1 <= pageCount && nextIndent > 0) {
                        currentScreen.addSegment(nextIndent, pageNum + 1, 0, 0);
                        // As with history, a pending hit is returned only after the following page
                        // has been added.
                        if (found) {
                            return new ScreenResult(true, false, foundPage, foundSubPage, currentScreenNum);
                        }

                        subPageNum = 0;
                        pageNum += 1;
                    } else {
                        currentScreen.setEndIndex(pageNum);
                        currentScreen.setEndOffset(subPageNum);
                        break;
                    }
                } else {  //开始刚开始，或者这一屏初次搜索
                    // The first pass searches the screen's last segment with that segment's own
                    // indent.
                    nextIndent = currentScreen.getLastSegment().indent;
                    pageNum = currentScreen.getLastSegment().index;
                    subPageNum = currentScreen.getLastSegment().start;
                }

                cursor = currentScreen.getSegmentCount() - 1;
            }

            try {
                if (nextIndent != null) {
                    // nextIndent goes in as the second argument with false, prevIndent as the
                    // third with true; each pass that gets here has set one of them.
                    pageReflow = reflowEngine.getPageReflow(pageNum, nextIndent, 0.0F, false);
                } else if (prevIndent != null) {
                    pageReflow = reflowEngine.getPageReflow(pageNum, 0.0F, prevIndent, true);
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                }

                setReflowSearch(pageReflow);
                // Only the first hit on the page is taken here; later ones are left in the page
                // search for searchNext to pull through foundForward.
                if (searchPage(subPageNum, 0)) {
                    found = foundForward();
                    if (found) {
                        foundPage = pageNum;
                        foundSubPage = subPageNum;
                    }
                }
            } catch (ReflowException e) {
                Logger2.e(logTag, "PDFReflowException", e);
                Asserts.assertNotEmpty("It should not reach to here.");
            }

            // A page without a hit clears the shared prevScreen and backward fields.
            if (!found) {
                prevScreen = null;
                backward = false;
            }

            // Without a list nextHistory stays null, so only the page checks above end the loop.
            iHistory = nextHistory;
        }

        computeNextScreen(currentScreen, currentScreenNum);
        Asserts.assertNotNullWithMessage("mPair.first should not be null", resultPair.first);
        return new ScreenResult(found, true, foundPage, foundSubPage, currentScreenNum,
                resultPair.first, null, resultPair.second);
    }

    /**
     * Scans one screen backward, one sub-page per pass, inserting segments in front. A hit is
     * returned early with historyChanged false and the end offset set to the last segment's
     * sub-page. With a recorded list the entries are replayed from the back; without one the
     * screen grows to the previous page only after sub-page 0 was searched and the loaded page
     * reports a positive previous indent. When the loop ends, the start is set and
     * computePrevScreen supplies the screen before it.
     */
    private ScreenResult searchScreenBackward(ReflowRange currentScreen, ArrayList<ReflowRange.ReflowSegment> indentList, int currentScreenNum) {
        boolean currentScreenHasHistory = currentScreenNum >= 0;
        boolean found = false;
        int foundPage = -1;
        int foundSubPage = -1;
        Integer iHistory = null;
        int pageNum = 0;
        int subPageNum = 0;
        int pageCount = 0;
        Float prevIndent = null;
        Float nextIndent = null;

        while(true) {
            if (indentList != null) {
                if (iHistory == null) {
                    // First pass: start past the last recorded entry, or at the entry matching the
                    // segment at cursor when cursor is inside the screen; the decrement below then
                    // takes the entry before it.
                    iHistory = indentList.size();
                    if (cursor < currentScreen.getSegmentCount()) {
                        for(int i = 0; i < indentList.size(); ++i) {
                            if (indentList.get(i).index == currentScreen.getSegment(cursor).index
                                    && indentList.get(i).start == currentScreen.getSegment(cursor).start) {
                                iHistory = i;
                                break;
                            }
                        }
                    }
                } else if (iHistory <= 0) {
                    currentScreen.setStartIndex(pageNum);
                    currentScreen.setStartOffset(subPageNum);
                    currentScreen.setEndOffset(currentScreen.getLastSegment().start);
                    break;
                }
                iHistory -= 1;

                ReflowRange.ReflowSegment segment = indentList.get(iHistory);
                pageNum = segment.index;
                subPageNum = segment.start;
                pageCount = segment.end;
                if (currentScreenHasHistory) {
                    prevIndent = segment.indent;
                    if (!currentScreen.containsSegment(pageNum, subPageNum)) {
                        // Inserting in front shifts every segment by one, so cursor is raised to
                        // stay on the same one, and the decrement below then puts it on the
                        // inserted segment.
                        cursor = cursor + 1;
                        currentScreen.addSegmentAt(prevIndent, pageNum, subPageNum, pageCount, true);
                    } else {
                        currentScreen.updateSegment(pageNum, subPageNum, pageCount);
                    }
                } else {
                    nextIndent = segment.indent;
                    if (!currentScreen.containsSegment(pageNum, subPageNum)) {
                        cursor = cursor + 1;
                        currentScreen.addSegmentAt(nextIndent, pageNum, subPageNum, pageCount, true);
                    } else {
                        currentScreen.updateSegment(pageNum, subPageNum, pageCount);
                    }
                }

                // As in the forward scan, a hit from the previous pass is returned only after the
                // next entry was added.
                if (found) {
                    currentScreen.setEndOffset(currentScreen.getLastSegment().start);
                    return new ScreenResult(true, false, foundPage, foundSubPage, currentScreenNum);
                }
                cursor -= 1;
            } else {
                Asserts.assertTrueWithMessage("If current backward requested screen has no history,"
                        + "then screenNum < 0 must be true.", currentScreenNum < 0);

                if (nextIndent == null) {
                    nextIndent = currentScreen.getFirstSegment().indent;
                    pageNum = currentScreen.getFirstSegment().index;
                    subPageNum = currentScreen.getFirstSegment().start;
                } else {
                    // Close the first segment with the sub-page just searched and its page's
                    // sub-page count. Example: on page 6 after sub-page 0 with a previous indent
                    // of 8, page 5 is added in front with sub-page -1, which the load below turns
                    // into its last sub-page; with indent 0 the screen starts at page 6 sub-page
                    // 0.
                    currentScreen.getFirstSegment().start = subPageNum;
                    currentScreen.getFirstSegment().end = pageCount;
                    if (subPageNum == 0 && pageNum > 1 && nextIndent > 0.0f) {
                        pageNum -= 1;
                        if (!currentScreen.containsSegment(pageNum, -1)) {
                            currentScreen.addSegmentAt(nextIndent, pageNum, -1, 0, true);
                            cursor += 1;
                        }

                        if (found) {
                            currentScreen.setEndOffset(currentScreen.getLastSegment().start);
                            return new ScreenResult(true, false, foundPage, foundSubPage, currentScreenNum);
                        }

                        subPageNum = -1;
                    } else {
                        currentScreen.setStartIndex(pageNum);
                        currentScreen.setStartOffset(subPageNum);
                        currentScreen.setEndOffset(currentScreen.getLastSegment().start);
                        break;
                    }
                }
                cursor -= 1;
            }

            PDFPageReflow pageReflow = null;
            try {
                // prevIndent goes in as the second argument with false, nextIndent as the third
                // with true.
                if (prevIndent != null) {
                    pageReflow = reflowEngine.getPageReflow(pageNum, prevIndent, 0.0F, false);
                } else if (nextIndent != null) {
                    pageReflow = reflowEngine.getPageReflow(pageNum, 0.0F, nextIndent, true);
                    // Without a list the loaded page supplies its sub-page count for the next
                    // pass, resolves sub-page -1 to its last sub-page and gives the indent that
                    // decides the next step back.
                    if (indentList == null) {
                        pageCount = pageReflow.getSubPageCount();
                        if (subPageNum == -1) {
                            subPageNum = pageCount - 1;
                        }

                        nextIndent = pageReflow.getPreviousIndent();  //距离这页左边界的距离，来判断是否已到页首。
                    }
                } else {
                    Asserts.assertNotEmpty("It should not reach to here.");
                    pageReflow = null;
                }
            } catch (ReflowException e) {
                Logger2.e(logTag, "PDFReflowException", e);
                Asserts.assertNotEmpty("It should not reach to here.");
            }

            if (pageReflow != null) {
                try {
                    setReflowSearch(pageReflow);
                    // Only one hit is taken here through foundBackward; later ones are left in the
                    // page search for searchPrev.
                    if (searchPage(subPageNum, -1)) {
                        found = foundBackward();
                        if (found) {
                            foundPage = pageNum;
                            foundSubPage = subPageNum;
                        }
                    }
                } catch (ReflowException e) {
                    Logger2.e(logTag, "PDFReflowException", e);
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            }

            // A page without a hit clears the shared nextScreen and forward fields.
            if (!found) {
                nextScreen = null;
                forward = false;
            }
        }

        computePrevScreen(currentScreen, currentScreenNum);
        Asserts.assertNotNullWithMessage("mPair.first should not be null", resultPair.first);
        return new ScreenResult(found, true, foundPage, foundSubPage, currentScreenNum,
                null, resultPair.first, resultPair.second);
    }

    /**
     * Derives the screen before currentScreen into resultPair, anchored by its end, with start
     * index and offset -1. If screen prevScreenNum - 1 is recorded, it ends at its last stored
     * segment. Otherwise the first segment decides: sub-page start - 1 of the same page when start
     * > 0, else the last sub-page of the previous page, or of the last page with wrapped set when
     * the segment is on page 1. Example: page 1 sub-page 0 in a 10-page document loads page 10;
     * with 4 sub-pages the screen ends at page 10 sub-page 3.
     */
    private void computePrevScreen(ReflowRange currentScreen, int prevScreenNum) {
        ReflowRange prevScreenIndex = null;
        boolean wrapped = false;
        resultPair.first = null;
        resultPair.second = null;
        prevScreenNum -= 1;

        ArrayList<ReflowRange.ReflowSegment> indentList = historyMap.get(prevScreenNum);
        if (indentList != null) {
            ReflowRange.ReflowSegment lastIndent = indentList.get(indentList.size() - 1);
            prevScreenIndex = new ReflowRange(-1, -1, lastIndent.index, lastIndent.start);
            prevScreenIndex.addSegment(lastIndent);
        } else {
            Asserts.assertTrueWithMessage("prevScreenNum < 0 should be true.", prevScreenNum < 0);
            ReflowRange.ReflowSegment firstIndent = currentScreen.getFirstSegment();
            if (firstIndent.start > 0) {  // 第一节前面有新节
                prevScreenIndex = new ReflowRange(-1, -1, firstIndent.index, firstIndent.start - 1);
                prevScreenIndex.addSegment(firstIndent.indent, firstIndent.index, firstIndent.start - 1, firstIndent.end);
            } else {
                int prevPage;
                // 前一页
                if (firstIndent.index > 1) {
                    prevPage = firstIndent.index - 1;
                } else {
                    prevPage = reflowEngine.getPageCount();
                    wrapped = true;
                }

                try {
                    // The page is loaded only for its sub-page count; if loading fails,
                    // prevScreenIndex stays null and the assertion below reports it.
                    PDFPageReflow pageReflow = reflowEngine.getPageReflow(prevPage, 0.0f, 0.0f, true);
                    int lastSubPage = pageReflow.getSubPageCount();
                    prevScreenIndex = new ReflowRange(-1, -1, prevPage, lastSubPage - 1);
                    prevScreenIndex.addSegment(0.0f, prevPage, lastSubPage - 1, lastSubPage);
                } catch (ReflowException e) {
                    Logger2.e(logTag, "PDFReflowException", e);
                    Asserts.assertNotEmpty("It should not reach to here.");
                }
            }
        }

        Asserts.assertNotNullWithMessage("prevScreenIndex should not be null", prevScreenIndex);

        resultPair.first = prevScreenIndex;
        resultPair.second = wrapped;
    }

    /**
     * Returns the map itself, so changes made through it reach later searches.
     */
    public HashMap<Integer, ArrayList<ReflowRange.ReflowSegment>> getHistory() {
        return historyMap;
    }

    /**
     * Merges another history into this one: keys already present keep their own lists, and each
     * other key gets a new list holding a clone of every segment.
     */
    public void restoreHistory(HashMap<Integer, ArrayList<ReflowRange.ReflowSegment>> history) {
        for (Map.Entry<Integer, ArrayList<ReflowRange.ReflowSegment>> entry : history.entrySet()) {
            int pageNum = entry.getKey();
            ArrayList<ReflowRange.ReflowSegment> indentList = entry.getValue();

            ArrayList<ReflowRange.ReflowSegment> segments = historyMap.get(pageNum);
            if (segments != null) {
                continue;
            }

            int size = indentList.size();
            segments = new ArrayList<ReflowRange.ReflowSegment>(size);
            for (int i = 0; i < size; ++i) {
                ReflowRange.ReflowSegment oldIndent = indentList.get(i);
                ReflowRange.ReflowSegment newIndent = oldIndent.clone();
                Asserts.assertTrueWithMessage("newIndent.subPageNum != -1 should be true.",
                        newIndent.start != -1);
                Asserts.assertTrueWithMessage("newIndent.subPageCount != -1 should be true.",
                        newIndent.end != -1);
                segments.add(newIndent);
            }

            historyMap.put(pageNum, segments);
        }
    }

    public boolean hasStartPosition() {
        return startPosition != null;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Cancels the private page loader; being synchronized, it waits until a running search
     * returns.
     */
    synchronized public void release() {
        reflowEngine.cancel();
    }

    /**
     * Outcome of one screen scan. historyChanged is true only when the scan ran to the end of its
     * screen and computed a neighbour. pageCount holds the screenIndex argument, forward scans put
     * the next screen in prevScreen, and backward scans put the previous screen in nextScreen.
     */
    static class ScreenResult {
        boolean found;
        boolean historyChanged;
        int pageIndex;
        int subPageIndex;
        int pageCount;
        ReflowRange prevScreen;
        ReflowRange nextScreen;
        boolean wrapped;

        ScreenResult(boolean found, boolean historyChanged, int index, int subIndex, int screenIndex) {
            this(found, historyChanged, index, subIndex, screenIndex, null, null, false);
        }

        ScreenResult(boolean found, boolean historyChanged, int index, int subIndex, int screenIndex,
                     ReflowRange prevScreen, ReflowRange nextScreen, boolean wrapped) {
            this.found = found;
            this.historyChanged = historyChanged;
            this.pageIndex = index;
            this.subPageIndex = subIndex;
            this.pageCount = screenIndex;
            this.prevScreen = prevScreen;
            this.nextScreen = nextScreen;
            this.wrapped = wrapped;
        }
    }

    private void setStatus(SearchResult result, SearchAction action) {
        result.setAction(action);
    }

    /**
     * Fills result for one hit. pageCount and subPageCount receive the page and sub-page chosen by
     * the caller, index and subIndex the hit's page and sub-page, and backward the direction's
     * wrap flag for setRestarted. Each highlight rectangle is mapped in place with the hit
     * sub-page's matrix and then added to the result's list.
     */
    private void updateResult(SearchResult result, RectF[] highlights, SearchAction action, ReflowRange position,
                              int pageCount, int subPageCount, boolean wrapped, float indentPrev, float indentNext,
                              int index, int subIndex, int screenIndex, boolean backward) {
        result.getRects().clear();

        result.setAction(action);
        result.setRange(new ReflowRange(position));
        result.setPageIndex(pageCount);
        result.setSubPageNum(subPageCount);
        result.setWrapped(wrapped);
        result.setPrevIndent(indentPrev);
        result.setNextIndent(indentNext);
        result.setScreenIndex(screenIndex);
        result.setRestarted(backward);
        ArrayList<RectF> rect = result.getRects();

        PDFPageReflow pageReflow = null;
        try {
            pageReflow = reflowEngine.getPageReflow(index, 0.0f, 0.0f, false);
        } catch (ReflowException e) {
            Logger2.logException(logTag, "PDFReflowException", e);
            result.setAction(action);
            return;
        }

        Matrix matrix = pageReflow.getSubPageMatrix(subIndex, pageReflow.getDrawRect(), 0);
        for (int i = 0, len = highlights.length; i < len; i++) {
            matrix.mapRect(highlights[i]);
            rect.add(highlights[i]);
        }
    }

    /**
     * Drops every recorded screen; the page cache is left as it is.
     */
    public void clearHistory() {
        historyMap.clear();
    }
}
