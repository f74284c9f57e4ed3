/*
 * Gives process-wide page access on top of PageCacheBase. Each method looks up a page by its
 * 1-based index and forwards to one PDFPage call, returning false, 0 or null when the page is
 * unavailable. Most methods load the page on demand through getOrLoadPage. The task, task-state
 * and rotation methods only use an already cached page and do nothing if it is absent. A page
 * counts as in use, and so survives eviction, while it has pending work or the optional filter
 * accepts it.
 */
package cn.norvavio.moffice.pdf.core.shared.page;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

public class PageService extends PageCacheBase
{
    private static final String TAG2 = BuildFlags.ENABLE_LOG ? "PDFPageService" : null;

    /**
     * Created lazily by getInstance and cleared by destroy, so the next getInstance builds a fresh
     * service with no document.
     */
    private static PageService sInstance;
    
    private PageFilter filter;

    protected PageService()
    {
        super();
    }
    
    public static synchronized PageService getInstance()
    {
        if (null == sInstance) {
            sInstance = new PageService();
            Logger2.info(TAG2, "getInstance new: " + sInstance);
        }
        return sInstance;
    }
    
    /**
     * Checks whether a task with the given params is running on the cached page.
     */
    public boolean isToolEnabled(int pageIndex, RenderParams param) {
        PDFPage page = getCachedPage(pageIndex);
        return (null == page) ? false : page.isTaskRunning(param);
    }

    /**
     * True only if the page is already cached and has a pending task for these params.
     */
    public boolean isToolActive(int pageIndex, RenderParams param) {
        PDFPage page = getCachedPage(pageIndex);
        return (null == page) ? false : page.isTaskPending(param);
    }
    
    /**
     * Loads the page if needed and passes the flag to its parse call.
     */
    public void setPageHighlight(int pageIndex, boolean highlight)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        if (null != page)
        {
            page.parse(highlight);
        }
    }
    
    /**
     * Acts only on a cached page, passing the rotation to clearPending.
     */
    public void setPageRotation(int pageIndex, int rotation)
    {
        PDFPage page = getCachedPage(pageIndex);
        if (null != page)
        {
            page.clearPending(rotation);
        }
    }
    
    /**
     * Sets the pending flags of the page, loading it if needed.
     */
    public void setPageFlags(int pageIndex, int pendingFlags){
        PDFPage page = getOrLoadPage(pageIndex);
        if (null != page) {
            page.setPending(pendingFlags);
        }
    }
    
    /**
     * Loads the page if needed and renders it with the given params.
     */
    public void applyTool(int pageIndex, RenderParams param) {
        PDFPage page = getOrLoadPage(pageIndex);
        if (null == page) {
            return;
        }
        page.render(param);
    }
    
    /**
     * Uses only a cached page, handing params and callback to finishTask; the callback is not
     * called when the page is not cached.
     */
    public void startTask(int pageIndex, RenderParams param, PdfCallback callback)
    {
        PDFPage page = getCachedPage(pageIndex);
        if (null == page) {
            return;
        }
        page.finishTask(param, callback);
    }
    
    /**
     * Uses only a cached page, handing params and callback to cancelTask; it never loads the page.
     */
    public void startTaskAsync(int pageIndex, RenderParams param, PdfCallback callback) {
        PDFPage page = getCachedPage(pageIndex);
        if (null == page) {
            return;
        }
        page.cancelTask(param, callback);
    }

    /**
     * sInstance is cleared before the base teardown, so getInstance stops returning this instance.
     */
    @Override
    public void destroy()
    {
        filter = null;
        sInstance = null;
        super.destroy();
    }

    @Override
    protected boolean isPageInUse(PDFPage page)
    {
        if (page.hasPendingWork()) return true;
        if (null != filter)
        {
            return filter.accept(page);
        }
        return false;
    }

    public RectF getPageBox(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        if (null != page)
            return page.getBox();
        return null;
    }
    
    public Matrix getPageMatrix(int pageIndex, RectF rect, int rotation)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.createDisplayMatrix(rect, rotation) : null; 
    }

    public long getPageHandle(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.getHandle() : 0;
    }
    
    /**
     * Returns the loaded page's getBottom value, or 0.
     */
    public float getPageZoom(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.getBottom() : 0;
    }
    
    /**
     * Returns the page's getImage result for these coordinates, or false when the page cannot be
     * loaded.
     */
    public boolean isPageRectInside(int pageIndex, float dx, float dy, RectF rectF)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return null != page ? page.getImage(dx, dy, rectF) : false;
    }
    
    /**
     * Direct Access to the PDFPage instance. CAUTION.
     */
    public PDFPage getPage(int pageIndex)
    {
        return getOrLoadPage(pageIndex);
    }

    public PDFPageSearch getPageSearch(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.getPageSearch() : null;
    }

    /**
     * Returns the page's getPopupCount value, or 0.
     */
    public int getPageRotation(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.getPopupCount() : 0;
    }
    
    /**
     * Returns the page's getRight value, or 0.
     */
    public float getPageDensity(int pageIndex)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.getRight() : 0.0f;
    }

    /**
     * Returns null when the page cannot be loaded; otherwise returns whatever the page's hitTest
     * returns.
     */
    public PDFPage.HitResult hitTestPageObject(int pageIndex, float dx, float dy, int tolerance)
    {
        PDFPage page = getOrLoadPage(pageIndex);
        return (null != page) ? page.hitTest(dx, dy, tolerance) : null;
    }
    
    /**
     * Lets the owner pin extra pages in the cache: while a filter is set, pages it accepts are not
     * evicted.
     */
    public interface PageFilter
    {
        public boolean accept(PDFPage page);
    }
}
