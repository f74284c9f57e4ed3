/*
 * Holds one character position: a page number and a character index, plus an optional sub-page
 * number, screen number and ReflowRange; it exposes only getters.
 */
package cn.norvavio.moffice.pdf.core.select;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

public class TextPosition {

    protected int pageNum;
    protected int subPageNum;
    protected int index;
    protected int screenNum;
    protected ReflowRange reflowInfo;


    /**
     * A plain position uses -1 for both the sub-page and the screen number and carries no reflow
     * range.
     */
    public TextPosition(int pageNum, int index) {
        this(pageNum, -1, index, null, -1);
    }

    public TextPosition(int pageNum, int subPageNum, int index, ReflowRange info, int screenNum) {
        this.pageNum = pageNum;
        this.subPageNum = subPageNum;
        this.index = index;
        this.reflowInfo = info;
        this.screenNum = screenNum;
    }

    public int getIndex() {
        return index;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Builds a new ReflowRange from the stored one on each call, so the caller never receives the
     * held instance.
     */
    public ReflowRange copyReflowInfo() {
        return new ReflowRange(reflowInfo);
    }

    public int getScreenNum() {
        return screenNum;
    }

    public int getSubPageNum() {
        return subPageNum;
    }

    @Override
    public String toString() {
        return new StringBuilder(50).append("pagenum : ").append(pageNum)
                .append(" subpagenum : ").append(subPageNum)
                .append(" mScreenNum : ").append(screenNum)
                .append(" index : ").append(index).toString();
    }
}
