/*
 * Gives other components narrow, read-only access to a render logic's SinglePageCache: current
 * page, scale, page lookup and coordinate mapping, each passed straight through. The constructor
 * refuses any other base logic, and after dispose every accessor dereferences null.
 */
package pu.pdf.doc.viewer.reader.page;

import android.graphics.PointF;

import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class PageLogicAccessor {

    private SinglePageCache pagesLogic;
    private PDFRenderView_Logic renderLogic;

    public PageLogicAccessor(PDFRenderView_Logic renderLogic) {
        this.renderLogic = renderLogic;
        // Checked with instanceof so a wrong logic type fails here with a clear message rather
        // than as a later cast error.
        if (!(renderLogic.getBaseLogic() instanceof SinglePageCache))
            throw new IllegalArgumentException("the base logic is not SglPagesMgr");
        this.pagesLogic = (SinglePageCache) renderLogic.getBaseLogic();
    }

    public void dispose() {
        // Drops both references; the accessor cannot be used afterwards.
        renderLogic = null;
        pagesLogic = null;
    }

    public cn.norvavio.moffice.pdf.core.d.RectInfo getVisibleRect() {
        return pagesLogic.getCurrentPage();
    }

    public float getScale() {
        return pagesLogic.getScale();
    }

    public cn.norvavio.moffice.pdf.core.d.RectInfo getPage(int pageIndex) {
        return pagesLogic.getPage(pageIndex);
    }

    public float[] toPageCoords(PageCacheEntry page, float screenX, float screenY) {
        return pagesLogic.toPageCoords(page, screenX, screenY);
    }

    public PointF getScreenMappingPoint(int pageIndex, PointF pos) {
        return pagesLogic.getScreenMappingPoint(pageIndex, pos);
    }
}
