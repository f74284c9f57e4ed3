/*
 * Keeps up to three pages around the current one in a fixed three-slot array. It also converts
 * between page and screen coordinates using each entry's scale and bitmapRect, where screen = page
 * × scale + bitmapRect's top-left. loadPage builds an entry for a 1-based index, sizes it from
 * PageService and hands it to the subclass's onPageLoaded, which picks its slot; preloadNeighbors
 * fills at most one empty slot per call. Listeners added with addListener are called through the
 * notify methods that subclasses fire on page moves, scrolls, zooms and clears. The shared matrix
 * field is reset and reused by several mapping methods, so a Matrix returned by getPageMatrix is
 * valid only until the next such call.
 */
package pu.pdf.doc.viewer.reader.pagecache;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.util.CoreUtils;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.render.PageRenderer;

import java.util.ArrayList;

/**
 *
 * Page memory cache management base class
 *
 */
public abstract class AbstractPageCache extends PageRenderer {

    private static final String TAG = null;

    private static final float GAP = CoreUtils.dpToPx(20);

    /**
     * 1-based index of the page held in slot 1; onPageLoaded and preloadNeighbors work out
     * neighbours relative to it.
     */
    protected int currentPage;
    /**
     * Visible area in screen pixels that pages are laid out and clamped against; it starts as the
     * full screen and is replaced by setVisibleRect.
     */
    protected RectF viewRect = new RectF();

    private ArrayList<PageCacheListener> listeners = new ArrayList<>();

    // Slots: 0 previous, 1 current, 2 next
    protected PageCacheEntry[] pages = new PageCacheEntry[]{ null, null, null };

    /**
     * Scratch matrix shared by getPageMatrix, mapVisibleRect, mapRectUnclipped and subclass layout
     * code; each use resets it first.
     */
    protected Matrix matrix = new Matrix();

    /**
     * Current set zoom
     */
    protected float scale = 1;

    /**
     * Number of pages in the document; valid page indices run from 1 to this value inclusive.
     */
    protected int pageCount;

    /**
     * The page count is read once here; initLayout reads it again, so call that if the document's
     * page count can change after construction.
     */
    public AbstractPageCache() {
        super();
        pageCount = DocumentManager.getInstance().getPageCount();
        viewRect.set(0, 0, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
    }

    
    @Override
	public void initLayout() {
		pageCount = DocumentManager.getInstance().getPageCount();
	}

	public void addListener(PageCacheListener listener) {
    	listeners.add(listener);
    }
    
    public void removeListener(PageCacheListener listener) {
    	listeners.remove(listener);
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    public PageCacheEntry getCurrentPage() {
    	return pages[1];
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public PageCacheEntry getNextPage() {
        return pages[2];
    }

    /**
     * Linear search over the three slots; returns null when the index is not cached, so callers
     * must handle pages outside previous, current and next.
     */
    public PageCacheEntry getPage(int index) {
        for (PageCacheEntry page : getPages()) {
            if(page != null && page.index == index) {
                return page;
            }
        }
        return null;
    }

    public float getScale() {
        return scale;
    }

    /**
     * get all cached page
     */
    public PageCacheEntry[] getPages() {
    	return pages;
    }

    /**
     * Inverts the page-to-screen mapping: page = (screen − bitmapRect origin) / scale. For
     * example, bitmapRect.left 100, scale 2 and screenX 300 give pageX 100. A null page or null
     * bitmapRect yields {0, 0}.
     */
    public float[] toPageCoords(PageCacheEntry page, float screenX, float screenY) {
    	float[] xy =new float[2];
    	if (page != null) {
    		RectF pageViewRegion = page.bitmapRect;
    		if (pageViewRegion != null) {
    			float pageScale = page.scale;

    			float pageX = (screenX - pageViewRegion.left) / pageScale;
    			float pageY = (screenY - pageViewRegion.top) / pageScale;
    			xy[0] = pageX;
    			xy[1] = pageY;
    		}
    	}
    	return xy;
    }
    
    /**
     * Builds the same scale-then-translate matrix as getPageMatrix, but in a local Matrix. It
     * inverts that matrix and maps screenBounds back into page space. If the matrix cannot be
     * inverted, as with page scale 0, the result is an empty RectF. page must be non-null.
     */
    public RectF toPageRect(PageCacheEntry page, RectF screenBounds) {
    	Matrix matrix = new Matrix();
    	float pageScale = page.scale;
    	matrix.postScale(pageScale, pageScale);
    	RectF pageViewRegion = page.bitmapRect;
    	matrix.postTranslate(pageViewRegion.left, pageViewRegion.top);
    	Matrix toScreenMatrix = new Matrix();
    	boolean invert = matrix.invert(toScreenMatrix);
    	RectF pageBounds = new RectF();
    	if (invert) {
    		toScreenMatrix.mapRect(pageBounds, screenBounds);
    	}
		return pageBounds;
	}

    public PageCacheEntry getPrevPage() {
    	return pages[0];
    }

    /**
     * Returns the shared matrix field, not a copy. mapVisibleRect, mapRectUnclipped and subclass
     * methods reset it, so read or copy the result before calling them. Returns null when the
     * index is not cached.
     */
    public Matrix getPageMatrix(int index) {
        PageCacheEntry found = null;
        for (PageCacheEntry page : getPages()) {
            if (page != null && page.index == index) {
            	found = page;
                break;
            }
        }

        if (found == null) {
            return null;
        }
        matrix.reset();
        float pageScale = found.scale;
        matrix.postScale(pageScale, pageScale);
        RectF pageViewRegion = found.bitmapRect;
        matrix.postTranslate(pageViewRegion.left, pageViewRegion.top);
		return matrix;
	}

	/**
	 * Forward mapping from page to screen: with scale 1.5 and bitmapRect origin (40, 60), page
	 * point (100, 200) maps to (190, 360). Logs and returns null when the page is in no slot.
	 */
	public PointF getScreenMappingPoint(int index, PointF pageP) {
		PageCacheEntry cache = getPage(index);
		if (cache != null && cache.index == index) {
			PointF point = new PointF();
			float s = cache.scale;
			RectF region = cache.bitmapRect;
			point.x = pageP.x * s + region.left;
			point.y = pageP.y * s + region.top;
			return point;
		}
        Logger2.d(TAG, "error , getScreenMappingPointF cache = " + cache);
		return null;
	}
	
	/**
	 * Delegates to mapVisibleRect, so the result is clipped to the page's on-screen bitmap and is
	 * null when none of it is visible.
	 */
	public RectF getScreenMappingRect(int index, RectF pageRect) {
		PageCacheEntry cache = getPage(index);
        if (cache != null && cache.index == index) {
            return mapVisibleRect(cache, pageRect);
        }
        Logger2.d(TAG, "error , getScreenMappingPointF cache = " + cache);
		return null;
	}

	/**
	 * 将rect映射到界面上，并且返回实际展示到界面上的区域
     */
	public RectF mapVisibleRect(PageCacheEntry cache, RectF rect) {
		if (cache == null) {
			return null;
		}
		matrix.reset();
		float pageScale = cache.scale;
		matrix.postScale(pageScale, pageScale);
		RectF bitmapRegion = cache.bitmapRect;
		matrix.postTranslate(bitmapRegion.left, bitmapRegion.top);
        RectF mappedRect = new RectF();
		matrix.mapRect(mappedRect, rect);
        // intersect overwrites mappedRect with the overlap and returns false when there is none,
        // so a rect lying wholly outside the bitmap yields null.
        if (mappedRect.intersect(cache.bitmapRect)) {
            return mappedRect;
        } else {
            return null;
        }
	}

	/**
	 * Same mapping as mapVisibleRect, but it looks the page up by index and does not clip, so the
	 * result may extend past the page bitmap or off screen.
	 */
	public RectF mapRectUnclipped(int index, RectF rect) {
        PageCacheEntry found = null;
        for (PageCacheEntry page : getPages()) {
            if (page != null && page.index == index) {
            	found = page;
                break;
            }
        }

        if (found == null) {
            return null;
        }
		matrix.reset();
		float pageScale = found.scale;
		matrix.postScale(pageScale, pageScale);
		RectF bitmapRegion = found.bitmapRect;
		matrix.postTranslate(bitmapRegion.left, bitmapRegion.top);
        RectF mappedRect = new RectF();
		matrix.mapRect(mappedRect, rect);
        return mappedRect;
	}

    /**
     * Indices outside 1..pageCount give null and notify no one. Width and height come from
     * PageService; the entry then goes to onPageLoaded, which must assign it to a slot, because
     * loadPage itself never stores it.
     */
    protected PageCacheEntry loadPage(int index) {
        if(index < 1 || index > pageCount) {
            return null;
        }

        PageCacheEntry entry = new PageCacheEntry(index);
        float width = PageService.getInstance().getPageDensity(entry.index);
        float height = PageService.getInstance().getPageZoom(entry.index);
        entry.width = width;
        entry.height = height;
        releasePage(entry, true);
        onPageLoaded(entry);
        return entry;
    }
    
    protected void notifyCleared() {
    	for (PageCacheListener listener : listeners) {
    		listener.onCleared();
    	}
    }
    
    /**
     * State 1 maps to onPageCurrent, 0 to onPagePrevious and any other value to onPageNext,
     * matching the slot numbers.
     */
    protected void notifyPageState(PageCacheEntry cacheEntry, int state) {
    	for (PageCacheListener listener : listeners) {
            if(state == 1) {
                listener.onPageCurrent(cacheEntry);
            } else if(state == 0) {
                listener.onPagePrevious(cacheEntry);
            } else {
                listener.onPageNext(cacheEntry);
            }
    	}
    }
    
    protected void notifyZoom(float preScale, float scale, float midX, float midY) {
    	for (PageCacheListener listener : listeners) {
			listener.onZoomed(preScale, scale, midX, midY);
    	}
    }
    
    /**
     * Listeners are removed before clear(), so its onCleared notification reaches none of them.
     */
    @Override
    public void dispose() {
        super.dispose();
        listeners.clear();
        clear();
    }
    
    protected void notifyScroll(float dx, float dy) {
    	for (PageCacheListener listener : listeners) {
			listener.onScrolled(dx, dy);
    	}
    }

    /**
     * Subclasses decide here which slot a newly loaded entry belongs in, by comparing entry.index
     * with currentPage.
     */
    protected abstract void onPageLoaded(PageCacheEntry entry);

    /**
     * Loads at most one missing page per call, checking current, then next, then previous. Filling
     * all three slots relies on the subclass calling this again from onPageLoaded, so that each
     * loaded page triggers the next check.
     */
    protected void preloadNeighbors() {
        if(getCurrentPage() == null) {
            loadPage(currentPage);
        } else if(getNextPage() == null && currentPage + 1 <= pageCount) {
            loadPage(currentPage + 1);
        } else if(getPrevPage() == null && currentPage - 1 >= 1) {
            loadPage(currentPage - 1);
        }
    }

    @Override
    public void setVisibleRect(RectF visibleRect) {
        this.viewRect.set(visibleRect);
    }

    protected void notifyAfterNextPage() {
    	for (PageCacheListener listener : listeners) {
			listener.onAfterNextPage();
    	}
    }

    protected void notifyBeforeNextPage() {
    	for (PageCacheListener listener : listeners) {
			listener.onBeforeNextPage();
    	}
    }
    
    protected void notifyAfterPrevPage() {
    	for (PageCacheListener listener : listeners) {
			listener.onAfterPrevPage();
    	}
    }

    protected void notifyBeforePrevPage() {
    	for (PageCacheListener listener : listeners) {
			listener.onBeforePrevPage();
    	}
    }

    /**
     * Only the current page is tested; a point outside its bitmapRect returns null before any
     * PageService call.
     */
    public PDFPage.HitResult hitTestPage(float x, float y) {
        // Determine whether x and Y are in a valid canvas area
        PageCacheEntry currentPage = getCurrentPage();
        if (currentPage == null) return null;
        if (!currentPage.bitmapRect.contains(x, y)) {
            return null;
        }
        float[] pxy = toPageCoords(currentPage, x, y);
        return PageService.getInstance().hitTestPageObject(currentPage.index, pxy[0], pxy[1], 1);
    }
    
    /**
     * Unlike hitTestPage, the point is not checked against bitmapRect first; it is converted and
     * passed to PageService as it is. false comes back directly only when there is no current
     * page.
     */
    public boolean hitTestCurrent(float x, float y, RectF size) {
        PageCacheEntry currentPage = getCurrentPage();
        if (currentPage != null) {
            float[] pxy = toPageCoords(currentPage, x, y);
            return PageService.getInstance().isPageRectInside(currentPage.index, pxy[0], pxy[1], size);
        }
        return false;
    }

    /**
     * A null entry is ignored; otherwise PageService.getPage is called with the entry's index. The
     * prebuild flag is not read here.
     */
    protected void releasePage(PageCacheEntry entry, boolean prebuild) {
        if (entry != null) {
            PageService.getInstance().getPage(entry.index);
        }
    }

	/**
	 * Calls releasePage on each slot before nulling it; listeners get onCleared only after all
	 * three slots are empty.
	 */
	public void clear() {
        releasePage(getPrevPage(), false);
        releasePage(getCurrentPage(), false);
        releasePage(getNextPage(), false);
    	pages[0] = null;
        pages[1] = null;
    	pages[2] = null;
        notifyCleared();
    }


}
