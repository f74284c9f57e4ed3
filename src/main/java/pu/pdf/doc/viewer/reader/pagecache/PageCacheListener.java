package pu.pdf.doc.viewer.reader.pagecache;

/**
 * Callback interface for receiving events from the page cache.
 * Listeners are notified when pages change, scroll occurs, or zoom changes.
 *
 * <p>Implementations should handle each method to react to cache state changes.
 */
public interface PageCacheListener {

    /** Called when the next page is available in the cache. */
    void onPageNext(PageCacheEntry next);

    /** Called when the current page becomes visible and ready. */
    void onPageCurrent(PageCacheEntry cur);

    /** Called before the cache advances to the next page. */
    void onBeforeNextPage();

    /** Called after the page cache has been fully cleared. */
    void onCleared();

    /** Called after the cache has advanced to the next page. */
    void onAfterNextPage();

    /** Called after the cache has moved to the previous page. */
    void onAfterPrevPage();

    /**
     * Called when the cached pages are scrolled.
     *
     * @param dx horizontal scroll delta
     * @param dy vertical scroll delta
     */
    void onScrolled(float dx, float dy);

    /**
     * Called when the zoom level changes.
     *
     * @param preScale   horizontal zoom factor of this step
     * @param scale      vertical zoom factor of this step
     * @param mid_x      horizontal focal point of the zoom
     * @param mid_y      vertical focal point of the zoom
     */
    void onZoomed(float preScale, float scale, float mid_x, float mid_y);

    /** Called when the previous page is available in the cache. */
    void onPagePrevious(PageCacheEntry prev);

    /** Called before the cache retreats to the previous page. */
    void onBeforePrevPage();
}
