/*
 * Keeps a small cache of loaded PDFPage objects, keyed by page number, for a subclass's page
 * calls. getOrLoadPage returns a cached page or loads it from the document, tells listeners the
 * page's box and caches it. Caching evicts the oldest pages that the subclass does not report as
 * in use. stopWorking cancels the work of all cached pages under the render engine's write lock.
 * destroy marks the cache dead, empties it and closes the document on a background thread. Page
 * indices are 1-based: only 1 through the page count are accepted.
 */
package cn.norvavio.moffice.pdf.core.shared.page;

import android.graphics.RectF;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.shared.PDFCacheOwner;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

public abstract class PageCacheBase
{
    private static final String TAG = null;
    /**
     * A soft limit: eviction skips pages in use, so the cache can grow beyond this when all of
     * them are busy.
     */
    private static final int PAGE_CACHE_MAX = 8;

    public interface PageChangeListener
    {
        public void onPageChanged(int pageIndex, RectF box);
    }

    private PDFDocument document;
    private PDFCacheOwner pageService;
    /**
     * Insertion order makes iteration start from the oldest loaded page, which eviction removes
     * first.
     */
    private Map<Integer, PDFPage> pageCache = new LinkedHashMap<Integer, PDFPage>();
    private ArrayList<PageChangeListener> listeners = new ArrayList<PageChangeListener>();
    /**
     * Guards pageCache. getOrLoadPage also holds the instance monitor, so loads run one at a time.
     */
    private Object lock = new Object();
    /**
     * Set by destroy; once true, getOrLoadPage returns null and clearCache does nothing.
     */
    private volatile boolean destroyed;
    
    public void setDocument(PDFDocument document)
    {
        this.document = document;
    }
    
    protected PageCacheBase()
    {
        
    }
    
    public void addListener(PageChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(PageChangeListener listener)
    {
        listeners.remove(listener);
    }
    
    protected PDFPage getCachedPage(int pageIndex)
    {
        // Returns null for 0, negatives, indexes past the end, or when there is no document; it
        // never loads.
        if (pageIndex <= 0 || pageIndex > getPageCount())
            return null;
        
        synchronized(lock)
        {
            return pageCache.get(pageIndex);
        }
    }
    
    protected synchronized PDFPage getOrLoadPage(int pageIndex)
    {
        if (pageIndex <= 0 || pageIndex > getPageCount() || destroyed)
            return null;
        // Also returns null, without loading, when the render strategy asks to stop.
        if (RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) return null;
        
        synchronized(lock)
        {
            PDFPage ret = pageCache.get(pageIndex);
            if (null != ret)
            {
                return ret;
            }
            
            ret = loadPage(pageIndex);
            // A failed load returns null and is not cached, so the next call tries again.
            cachePage(ret);
            return ret;
        }
    }

    /**
     * When the document returns no page, listeners still get the document's default rect for that
     * index. An exception is logged and gives null without notifying.
     */
    private PDFPage loadPage(int pageIndex)
    {
        if (null == document) return null;
        pageService = null;
        RectF box = null;
        PDFPage ret = null;
        try
        {
            ret = document.getPage(pageIndex);
            box = new RectF();
            if (null == ret)
                document.copyDefaultRect(box);
            else
                ret.getPageBox(box);
            notifyPageChanged(pageIndex, box);
            return ret;
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "", e);
        }
        return null;
    }
    
    /**
     * Evicts oldest first until the size drops below PAGE_CACHE_MAX, closing each removed page and
     * skipping busy ones. For example, with 8 cached and the oldest two busy, the third oldest is
     * closed, leaving 7 before the new page makes 8.
     */
    private void cachePage(PDFPage page)
    {
        if (null == page)
            return;
        
        if (pageCache.size() >= PAGE_CACHE_MAX)
        {
            for (Iterator<Map.Entry<Integer, PDFPage>> itor = pageCache.entrySet().iterator(); itor.hasNext() && pageCache.size() >= PAGE_CACHE_MAX;)
            {
                Map.Entry<Integer, PDFPage> entry = itor.next();
                if (isPageInUse(entry.getValue()))
                    continue;
                entry.getValue().close();
                itor.remove();
            }
        }

        // Keyed by the page's own number, which the lookups then match against the requested
        // index.
        pageCache.put(page.getPageNumber(), page);
    }

    public void clearCache()
    {
        if (destroyed) return;
        synchronized (lock)
        {
            pageCache.clear();
        } 
    }
    
    /**
     * Runs on the calling thread and blocks. It holds the render engine write lock until every
     * cached page reports its cancel done or 10 seconds pass, then calls callback. A timeout is
     * not treated as an error; when logging is on, pages still busy are listed.
     */
    public void stopWorking(final PdfCallback callback)
    {
        final Lock writeLock = RenderEngineHolder.getInstance().getLock().writeLock();
        try
        {
            writeLock.lock();
            int size = pageCache.size();
            if (size > 0)
            {
                final PDFPage[] pages = new PDFPage[size];
                // One count per page; each page's cancel callback counts down once.
                final CountDownLatch latch = new CountDownLatch(size);
                long stamp = BuildFlags.ENABLE_LOG ? System.currentTimeMillis() : 0;
                pageCache.values().toArray(pages);
                for (int i = 0; i < size; i++)
                {
                    pages[i].cancelAll(new PdfCallback() {
                        
                        @Override
                        public void onComplete()
                        {
                            latch.countDown();
                        }
                    });
                }
                latch.await(10, TimeUnit.SECONDS);
                if (BuildFlags.ENABLE_LOG)
                {
                    stamp = System.currentTimeMillis() - stamp;
                    Logger2.debug(TAG, "stopWorkingBlocked use time : " + stamp);
                    for (int i = 0; i < size; i++)
                    {
                        if (pages[i].hasPendingWork())
                        {
                            Logger2.debug(TAG, "stopWorkingBlocked error , page " + pages[i].getPageNumber() + " isWorking !!!");
                        }
                    }

                }
            }
            
            if (null != callback)
                callback.onComplete();
        }
        catch (Exception e)
        {
            if (BuildFlags.ENABLE_LOG)
                Logger2.error(TAG, "stopWorkingBlocked error ", e);
            // Any exception here, including an interrupted wait, is treated as unreachable, and
            // the callback is then not called.
            Asserts.assertUnreachable();
        }
        finally
        {
            writeLock.unlock();
        }
    }
    
    /**
     * The cache is emptied before the background task starts, so that task's stopWorking finds no
     * pages and closes the document once it holds the render write lock.
     */
    private void stopAndClear()
    {
        destroyed = true;
        pageCache.clear();
        if (null == document) return;
        ThreadPools.executeOnSinglePool(new Runnable() {
            
            @Override
            public void run()
            {
                stopWorking(new PdfCallback() {
                    
                    @Override
                    public void onComplete()
                    {
                        document.close();
                    }
                });               
            }
        });
    }
    
    /**
     * Listeners are dropped first, so nothing is notified during teardown.
     */
    protected void destroy()
    {
        listeners.clear();
        stopAndClear();
    }
    
    private void notifyPageChanged(int pageIndex, RectF box)
    {
        for(PageChangeListener listener : listeners)
        {
            listener.onPageChanged(pageIndex, box);
        }
    }
    
    private int getPageCount()
    {
        return null == document ? 0 : document.getPageCount();
    }
    
    /**
     * Returning true keeps a page from being evicted.
     */
    protected abstract boolean isPageInUse(PDFPage page);
}
