/*
 * Wraps a PDFRenderView_Logic and forwards scale, rectangle, page lookup and coordinate mapping
 * queries to its layout navigator. The navigator is fetched once in the constructor and cleared by
 * release.
 */
package pu.pdf.doc.viewer.reader.navigation;

import android.graphics.PointF;
import android.graphics.RectF;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

public class RenderViewAdapter {

    private PDFRenderView_Logic renderLogic;
    private PageNavigator baseLogic;

    public RenderViewAdapter(PDFRenderView_Logic Logic) {
        renderLogic = Logic;
        // baseLogic is set only when the base logic is a PageLayout, which is then cast to
        // PageNavigator; otherwise it stays null.
        if (Logic.getBaseLogic() instanceof PageLayout) {
            baseLogic = (PageNavigator) Logic.getBaseLogic();
        }
    }

    /**
     * After release, getCurrentScale returns 1.0 and getPageRect returns null.
     */
    public void release() {
        renderLogic = null;
        baseLogic = null;
    }
    
    public float getMinScale() {
        return baseLogic.getScale();
    }

    public float getCurrentScale() {
        // Falls back to 1.0 when no navigator was captured.
        return (null == baseLogic ? 1.0f : baseLogic.getDefaultScale());
    }

    public boolean isRectVisible(float x, float y, RectF outputRect) {
        return baseLogic.selectTextAt(x, y, outputRect);
    }

    public RectF getViewRect() {
        return baseLogic.getContentRect();
    }

    public RectF getDocRect(boolean key) {
        return baseLogic.computeContentRect(key);
    }

    public PageItem getPageAt(float absoluteX, float y) {
        return baseLogic.findPageAt(absoluteX, y);
    }

    public PageItem getPageInfo(int pageIndex) {
        return baseLogic.getPage(pageIndex);
    }

    public RectF getPageRect(int pageIndex) {
        // Returns null when there is no navigator, no page list, or no laid-out page for
        // pageIndex.
        if (baseLogic != null && baseLogic.getPages() != null) {
            PageItem pageInfo = baseLogic.getPage(pageIndex);
            if (pageInfo != null) {
                return pageInfo.bounds;
            }
        }
        return null;
    }

    public float[] getPageOffset(PageItem pageItem, float x, float y) {
        return baseLogic.mapToPage(pageItem,x,y);
    }

    public PointF toPageCoords(int pageIndex, PointF point) {
        return baseLogic.mapPoint(pageIndex, point);
    }

}
