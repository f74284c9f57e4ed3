/*
 * Snapshot of one rendered reflow tile used for hit tests and selection. It keeps the ReflowRange
 * the tile shows and the screen index the controller looked up for it. The tile's rectangle is
 * copied into the inherited bounds, and its left and top are also stored as the item's offsets.
 * The PageItem base is keyed by the range's start index.
 */
package pu.pdf.doc.viewer.reader.loader;

import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public class ReflowCacheInfo extends PageItem {
    private ReflowRange subPage = null;
    /**
     * Stays -1 when the controller could not resolve a screen for the tile.
     */
    private int screenNumber = -1;

    public ReflowCacheInfo(ReflowRange pageIndex, int screenNumber, RectF rect) {
        super(pageIndex.getStartIndex());
        Asserts.assertNotNull(pageIndex);
        this.subPage = pageIndex;
        this.screenNumber = screenNumber;
        bounds.set(rect.left, rect.top, rect.right, rect.bottom);
        left = rect.left;
        top = rect.top;
    }

    public int getScreenNumber() {
        return screenNumber;
    }

    public ReflowRange getSubPage() {
        return subPage;
    }

    @Override
    public String toString() {
        return "[ReflowCacheinfo: " +
                "mSubPageIndex = " + subPage +
                " , mScreenNumber = " + screenNumber +
                " , offsetX = " + left +
                " , offsetY = " + top +
                " , rect = " + bounds +
                "]";
    }
}
