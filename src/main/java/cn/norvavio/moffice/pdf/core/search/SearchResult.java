/*
 * Holds the outcome of one search step for both page search and reflow search. It carries the
 * matched rects, the page index, an action saying how the match was reached, and reflow layout
 * fields such as range, indents, offsetY and positions. All fields are plain values set and read
 * through accessors, with no checks between them.
 */
package cn.norvavio.moffice.pdf.core.search;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

import java.util.ArrayList;

public class SearchResult {
    private float indentLeft;
    private ReflowRange range;
    private float offsetY;
    private int startPosition;
    private int endPosition;
    /**
     * getRects returns this list directly and callers fill it in place, so clearing or adding
     * through getRects changes this result.
     */
    private ArrayList<RectF> rects = new ArrayList<RectF>();
    private SearchAction action = SearchAction.normal;
    private int pageIndex = 0;
    private boolean atFirst;
    private boolean atLast;
    private int matchCount;
    private int subPageNum;
    private boolean wrapped;
    private float prevIndent;
    private float nextIndent;
    private int screenIndex;
    private boolean restarted;

    /**
     * normal marks a regular match, and forwardToFirst and backwardToLast mark a match reached
     * after wrapping. none means no match was found, and cancel means the search was cancelled.
     */
    public enum SearchAction {
        normal, forwardToFirst, backwardToLast, none, cancel
    }

    public int getMatchCount() {
        return this.matchCount;
    }

    public float getIndentLeft() {
        return this.indentLeft;
    }

    public boolean isAtLast() {
        return this.atLast;
    }

    public boolean isAtFirst() {
        return this.atFirst;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public ArrayList<RectF> getRects() {
        return this.rects;
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public int getEndPosition() {
        return this.endPosition;
    }

    public ReflowRange getRange() {
        return this.range;
    }

    public SearchAction getAction() {
        return this.action;
    }

    public boolean isActionable() {
        SearchAction action = getAction();
        // Returns true for normal and both wrap actions, and false for none and cancel.
        return (SearchAction.none == action || SearchAction.cancel == action) ? false : true;
    }

    public void clearRects() {
        this.rects.clear();
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setIndentLeft(float indentLeft) {
        this.indentLeft = indentLeft;
    }

    public void setAtLast(boolean atLast) {
        this.atLast = atLast;
    }

    public void setAtFirst(boolean atFirst) {
        this.atFirst = atFirst;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setRange(ReflowRange range) {
        this.range = range;
    }

    public void setAction(SearchAction action) {
        this.action = action;
    }

    /**
     * Back to the state before a search step: no rects, no match, normal action.
     */
    public void reset() {
        // Range, start and end positions, indents, offsetY and screenIndex are left as they were.
        this.rects.clear();
        this.action = SearchAction.normal;
        this.pageIndex = 0;
        this.subPageNum = 0;
        this.matchCount = 0;
        this.atFirst = false;
        this.atLast = false;
        this.wrapped = false;
        this.restarted = false;
    }

    public int getSubPageNum() {
        return this.subPageNum;
    }

    public void setSubPageNum(int subPageNum) {
        this.subPageNum = subPageNum;
    }

    /**
     * True when the search went past the last (or first) page and started again at the other end.
     */
    public boolean isWrapped() {
        return this.wrapped;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public float getPrevIndent() {
        return this.prevIndent;
    }

    public void setPrevIndent(float prevIndent) {
        this.prevIndent = prevIndent;
    }

    public float getNextIndent() {
        return this.nextIndent;
    }

    public void setNextIndent(float nextIndent) {
        this.nextIndent = nextIndent;
    }

    public int getScreenIndex() {
        return this.screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public boolean isRestarted() {
        return this.restarted;
    }

    public void setRestarted(boolean restarted) {
        this.restarted = restarted;
    }

    @Override
    public String toString() {
        String rectStr;
        // Only the first rect is printed; with no rects the text "null" is shown instead.
        if (this.rects == null || this.rects.size() == 0) {
            rectStr = "null";
        } else {
            rectStr = this.rects.get(0).toString();
        }
        // range must be set, since its start index and start offset are read here.
        return String.format("num:%d-%d, type:%s, pos:%s", new Object[]{Integer.valueOf(this.range.getStartIndex()), Integer.valueOf(this.range.getStartOffset()), this.action.toString(), rectStr});
    }
}
