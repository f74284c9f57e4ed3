/*
 * Keeps up to three tiles in slots that match the page cache's slots, and renders each page into a
 * screen-sized bitmap. Page cache callbacks fill and submit tiles. The before-next and
 * before-previous hooks shift the slots and move the dropped tile to a pool. TileRenderer reports
 * each finished render; this class then marks the tile and starts the next pending slot. It also
 * forwards render events to its own listeners. Tiles that are out of use stay in recycledTiles so
 * their bitmaps can be reused.
 */
package pu.pdf.doc.viewer.reader.page.cache2;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ClipRectListener;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheListener;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class TileManager implements PageCacheListener, TileRenderer.RenderListener, ClipRectListener {
    private TileRenderer renderer;
    private PDFRenderView view;
    private SinglePageCache baseLogic;
    private cn.norvavio.moffice.pdf.core.d.BackgroundMode displayMode;
    /**
     * Pool of tiles out of use. A tile here may still be rendering if its reset was deferred,
     * which is why obtainTile checks the flag.
     */
    private volatile LinkedList<Tile> recycledTiles;
    /**
     * Indexed by PageCacheEntry.slot. getTiles hands out this array itself, so callers see later
     * slot changes.
     */
    private volatile Tile[] visibleTiles;
    private ArrayList<TileRenderer.RenderListener> listeners;
    private int viewWidth;
    private int viewHeight;
    private boolean pendingFlush = false;

    /**
     * Set by onPageCurrent. Until then, onClipRectChanged ignores clip changes.
     */
    private boolean needsRefresh = false;

    public TileManager(PDFRenderView view) {
        this.view = view;
        this.displayMode = cn.norvavio.moffice.pdf.core.d.BackgroundMode.DEFAULT;

        recycledTiles = new LinkedList<>();
        visibleTiles = new Tile[3];
        listeners = new ArrayList<>();

        baseLogic = (SinglePageCache) view.getBaseLogic();
        baseLogic.addListener(this);
        renderer = new TileRenderer();
        renderer.setListener(this);

        // Tiles are sized to the full screen, not to the view.
        viewWidth = ScreenInfo.getScreenWidth();
        viewHeight = ScreenInfo.getScreenHeight();

        ViewportState.getInstance().addVisibleRectListener(this);
    }

    private void releaseVisible() {
        // Each tile keeps its bitmap. Its slot entry is left in place.
        for (final Tile tile : visibleTiles) {
            if (tile != null) {
                tile.clear();
                recycledTiles.add(tile);
            }
        }
    }

    private void recycleAll() {
        synchronized (this) {
            for (int i = 0; i < visibleTiles.length; i++) {
                Tile tile = visibleTiles[i];
                if (tile != null) {
                    // With true, a tile that is still rendering frees its bitmap only when
                    // abortRender's callback runs.
                    tile.resetSafely(true);
                    visibleTiles[i] = null;
                }
            }

            for (Tile tile : recycledTiles) {
                if (tile != null && tile.bitmap != null) {
                    if (!tile.bitmap.isRecycled()) {
                        tile.bitmap.recycle();
                        tile.bitmap = null;
                    }
                }
            }
            recycledTiles.clear();
        }
    }

    /**
     * Takes the first pooled tile that is not rendering. If none is free, it returns a new Tile,
     * which has no bitmap until fillTile sizes it.
     */
    private Tile obtainTile() {
        Tile result = null;
        Iterator<Tile> it = recycledTiles.iterator();
        while (it.hasNext()) {
            Tile tile = it.next();
            // 如果没有在渲染
            if (!tile.rendering) {
                result = tile;
                it.remove();
                break;
            }
        }

        if (result == null) {
            result = new Tile();
        }

        return result;
    }

    public void destroy() {
        // 注销
        ViewportState.getInstance().removeVisibleRectListener(this);
        renderer.removeListener(this);
        renderer.cancelAll();
        recycleAll();
        listeners.clear();
        renderer = null;
        listeners = null;
    }

    public void refresh() {
        invalidateTiles(false);
    }

    public void invalidatePage(int pageIndex) {
        // Only the first tile showing this page is reset. Its bitmap is kept and the tile goes
        // back to the pool.
        for (int i = 0; i < visibleTiles.length; i++) {
            Tile tile = visibleTiles[i];
            if (tile != null && tile.pageIndex == pageIndex) {
                // 取消渲染
                tile.resetSafely(false);
                recycledTiles.add(tile);
                visibleTiles[i] = null;
                break;
            }
        }

        renderVisible();
    }

    public void invalidateTiles(boolean recycle) {
        // With false, tiles keep their bitmaps and return to the pool. With true, every bitmap is
        // freed and the pool is emptied.
        synchronized (this) {
            for (int i = 0; i < visibleTiles.length; i++) {
                Tile tile = visibleTiles[i];
                if (tile != null) {
                    tile.resetSafely(recycle);
                    if (!recycle) {
                        recycledTiles.add(tile);
                    }
                    visibleTiles[i] = null;
                }
            }

            if (recycle) {
                for (Tile tile : recycledTiles) {
                    tile.bitmap.recycle();
                    tile.bitmap = null;
                }
                recycledTiles.clear();
            }
        }

        renderVisible();
    }

    public Tile[] getTiles() {
        return visibleTiles;
    }

    /**
     * Returns true when it took action for slot i, even if bitmap allocation failed and nothing
     * was queued. An empty slot is filled from the cache entry at the same index. An invalid tile
     * that is idle is submitted again.
     */
    private boolean renderSlot(int i) {
        Tile tile = visibleTiles[i];

        // 未初始化的tile
        if (tile == null) {
            PageCacheEntry entry = baseLogic.getPages()[i];
            if (entry != null) {
                tile = obtainTile();
                fillTile(tile, entry);
                submitRender(tile);
                return true;
            }
        }
        else if (!tile.valid && !tile.rendering) {
            submitRender(tile);
            return true;
        }

        return false;
    }

    /**
     * At most one slot is started per call, trying slots 1, 2 and then 0. The next slot starts
     * from onTileRendered, so slots render one after another.
     */
    private void renderVisible() {
        if (!renderSlot(1)) {
            if (!renderSlot(2)) {
                renderSlot(0);
            }
        }
    }

    private void fillTile(Tile tile, PageCacheEntry entry) {
        // Clearing first drops the previous page's fields while keeping a bitmap that may be
        // reused.
        tile.clear();

        tile.setSize(viewWidth, viewHeight);
        // 如果确保Bitmap成功，就填满，
        if (tile.ensureBitmap()) {
            tile.pageIndex = entry.index;
            tile.pageWidth = entry.width;
            tile.pageHeight = entry.height;

            // Example: a 1080x1920 screen gives a tile aspect of 0.5625. A 612x792 page gives
            // about 0.7727, which is larger, so the page fits the width. Bounds become 1080 by
            // (int)(1397.6+0.5) = 1398, and scale = 1080/612 ≈ 1.765.
            float pageAspect = tile.pageWidth / tile.pageHeight;
            float tileAspect = (float) tile.bitmapWidth / tile.bitmapHeight;

            if (pageAspect > tileAspect) { // W
                tile.bounds.set(0, 0, tile.bitmapWidth, (int) (tile.bitmapWidth / pageAspect + 0.5));
            }
            else { // H
                tile.bounds.set(0, 0, (int) (tile.bitmapHeight * pageAspect + 0.5), tile.bitmapHeight);
            }
            tile.scale = tile.bounds.width() / tile.pageWidth;

            // The tile goes into a slot only after its bitmap exists.
            visibleTiles[entry.slot] = tile;
        }

    }

    private void submitRender(Tile tile) {
        // A tile without a bitmap is left invalid and idle, so renderSlot may pick it again.
        if (!tile.hasBitmap()) {
            return;
        }

        // Night mode is captured at submit time, so setDisplayMode only affects renders submitted
        // later.
        tile.nightMode = displayMode.isNightMode();
        tile.rendering = true;
        renderer.requestRender(tile, false);
    }

    private void notifyRenderDone(Tile tile, boolean ok, boolean partial) {
        for (TileRenderer.RenderListener l : listeners) {
            l.onTileRendered(tile, ok, partial);
        }
    }

    private void notifyRectChanged(Tile tile, RectF rect) {
        for (TileRenderer.RenderListener l : listeners) {
            l.onTileRegionUpdated(tile, rect);
        }
    }

    //------------------------------------------------------------------------//
    // implementation @PageCacheListener
    //------------------------------------------------------------------------//
    @Override
    public void onPageNext(PageCacheEntry entry) {
        // The tile is submitted at once, bypassing renderVisible's one-at-a-time order.
        Tile tile = obtainTile();
        fillTile(tile, entry);
        submitRender(tile);
    }

    @Override
    public void onPagePrevious(PageCacheEntry entry) {
        Tile tile = obtainTile();
        fillTile(tile, entry);
        submitRender(tile);
    }

    @Override
    public void onPageCurrent(PageCacheEntry entry) {
        Tile tile = obtainTile();
        fillTile(tile, entry);
        submitRender(tile);

        // From now on, clip rect changes rebuild the tiles.
        needsRefresh = true;
    }

    @Override
    public void onScrolled(float offsetX, float offsetY) {
    }

    @Override
    public void onZoomed(float normalizedWidth, float scale, float focalX, float focalY) {
    }

    @Override
    public void onBeforeNextPage() {
        final Tile next2Tile = visibleTiles[2]; // next2
        final Tile nextTile = visibleTiles[1]; // next
        final Tile currTile = visibleTiles[0]; // current
        // Slots shift down by one: slot 0 goes to the pool, 1 moves to 0, 2 moves to 1, and slot 2
        // is left empty for the next fill.
        if (currTile != null) {
            currTile.clear();
            recycledTiles.add(currTile);
        }

        visibleTiles[0] = nextTile;
        visibleTiles[1] = next2Tile;
        visibleTiles[2] = null;
    }

    @Override
    public void onCleared() {
        releaseVisible();
    }

    @Override
    public void onAfterNextPage() {
    }

    @Override
    public void onBeforePrevPage() {
        final Tile next2Tile = visibleTiles[2]; // next2
        final Tile nextTile = visibleTiles[1]; // next
        final Tile currTile = visibleTiles[0]; // current
        // Slots shift up by one: slot 2 goes to the pool, 1 moves to 2, 0 moves to 1, and slot 0
        // is left empty.
        if (next2Tile != null) {
            next2Tile.clear();
            recycledTiles.add(next2Tile);
        }

        visibleTiles[2] = nextTile;
        visibleTiles[1] = currTile;
        visibleTiles[0] = null;
    }

    @Override
    public void onAfterPrevPage() {
    }

    //------------------------------------------------------------------------//
    // implementation @RenderListener
    //------------------------------------------------------------------------//
    @Override
    public void onTileRendered(Tile tile, boolean ok, boolean partial) {
        // A failed tile stays invalid. Because rendering is cleared, renderVisible may pick it
        // again.
        if (ok) {
            tile.valid = true;
        }
        tile.rendering = false;

        // The next slot is started before listeners are told, so they see the tile with its flags
        // already updated.
        renderVisible();

        notifyRenderDone(tile, ok, partial);
    }

    @Override
    public void onTileRegionUpdated(Tile tile, RectF rect) {
        notifyRectChanged(tile, rect);
    }

    //------------------------------------------------------------------------//
    // implementation @ClipRectListener
    //------------------------------------------------------------------------//
    @Override
    public void onClipRectChanged(Rect oldRect, Rect newRect) {
        if (!needsRefresh) {
            return;
        }

        // Frees every bitmap at once. The rebuild waits 500 ms so that a burst of clip changes
        // does not render in between.
        recycleAll();
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null renderer means destroy has already run.
                if (renderer != null) {
                    renderVisible();
                }
            }
        }, 500);
    }

    //------------------------------------------------------------------------//
    // self implementation
    //------------------------------------------------------------------------//
    public void addListener(TileRenderer.RenderListener l) {
        listeners.add(l);
    }

    public void setDisplayMode(cn.norvavio.moffice.pdf.core.d.BackgroundMode mode) {
        displayMode = mode;
    }
}
