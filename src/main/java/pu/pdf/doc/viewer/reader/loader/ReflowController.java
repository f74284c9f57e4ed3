/*
 * Drives the reflowed reading view as three stacked tiles, previous (0), current (1) and next (2),
 * which a BitmapLoader renders. Scroll deltas add up in offset and move all three tiles together.
 * When a neighbour tile arrives or fails, applyLoadResult may shift the loader's window, tells
 * LoadingListeners, and brings offset back to zero by a fling or at once. The loader reports
 * through the LoaderListener methods, and results go out to one ReflowCallback, which scrollBy
 * requires. Size changes resize the loader at once or are deferred 500 ms; when not enabled, only
 * tile 1 is positioned and reported.
 */
package pu.pdf.doc.viewer.reader.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.reflow.page.LoadStatus;
import pu.pdf.doc.viewer.reflow.ReflowRenderer;
import pu.pdf.doc.viewer.reflow.RenderTile;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

import java.util.ArrayList;
import java.util.List;

public class ReflowController extends PageRenderer implements LoaderListener {
    private static final String TAG;
    private static final boolean DEBUG;

    static {
        // TAG is left null when debugging is off.
        DEBUG = ViewHelper.debugEnabled;
        TAG = DEBUG ? ReflowController.class.getSimpleName() : null;
    }

    private Context context;
    private BitmapLoader renderer;
    private ReflowCallback callback;
    /**
     * Vertical displacement of the tiles in pixels; a positive value moves them down and reveals
     * tile 0, a negative one reveals tile 2.
     */
    private float offset;
    /**
     * Set only when showNextPage finds tile 2 still pending, and cleared in applyLoadResult once
     * that tile is settled.
     */
    private boolean nextLoading;
    private boolean prevLoading;
    /**
     * Starts as the full screen and is overwritten by every onPageRectChanged call.
     */
    private RectF pageRect = new RectF(0, 0, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
    private float maxOffset = Float.MAX_VALUE;

    /**
     * Computed once in the constructor; when false the controller behaves as single-tile, with no
     * neighbours positioned and offsets reset immediately.
     */
    private volatile boolean enabled = false;

    /**
     * Non-null only while a deferred size update is queued; updateRunnable clears it after
     * running.
     */
    private RectF pendingRect;
    private List<LoadingListener> listeners = new ArrayList<>(4);
    /**
     * Guards listeners; notifications iterate the list while holding it, so a listener must not
     * add or remove listeners from inside its own callback.
     */
    private Object listenerLock = new Object();
    /**
     * Runs on the main thread after the debounce delay and reads the latest pageRect rather than
     * pendingRect, so the most recent size wins.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            int[] tileSize = new int[2];
            renderer.getTileSize(tileSize);
            // tileSize[0] is compared with the height and tileSize[1] with the width; only a
            // mismatch triggers a resize and a relayout of the host's render view.
            boolean needFeedback = tileSize[0] != (int) pageRect.height() || tileSize[1] != (int) pageRect.width();
            if (needFeedback) {
                renderer.onSizeChanged((int) pageRect.width(), (int) pageRect.height());
                if (ReaderHostManager.getInstance().getHost() != null) {
                    View view = ReaderHostManager.getInstance().getHost().getRenderView();
                    if (view != null) {
                        view.requestLayout();
                    }
                }
            }
            pendingRect = null;
        }
    };

    public ReflowController(Context context) {
        this.context = context;
        ReaderSettings settings = ViewerStateManager.getInstance().getReaderSettings();
        // Alpha comes from the layout mode setting and background from the reader settings; both
        // are handed to every BitmapLoader variant below.
        float alpha = new cn.norvavio.moffice.pdf.core.d.AlphaValue.AlphaFactory(settings.getLayoutMode()).toAlphaValue().getValue();
        cn.norvavio.moffice.pdf.core.d.BackgroundMode background = settings.getBackground();

        // When a switch is allowed, the cached config's reflow font is used if present, and
        // disableSwitch makes that cached font apply only to this one construction.
        if (ViewerStateManager.getInstance().canSwitch()) {
            CacheEntry entry = ViewerStateManager.getInstance().getConfig();
            renderer = entry != null && entry.reflowData != null
                    ? new BitmapLoader(context, DocumentManager.getInstance().getDocument(),
                                       background, entry.reflowData.font,
                                       alpha)
                    : new BitmapLoader(context, DocumentManager.getInstance().getDocument(), background, alpha);
            ViewerStateManager.getInstance().disableSwitch();
        } else {
            renderer = new BitmapLoader(context, DocumentManager.getInstance().getDocument(), background, alpha);
        }
        // Registering here is what routes tile events back into onTileAdded, onTileLoaded,
        // onTileExpired and onProgress.
        renderer.addListener(this);
        enabled = ViewHelper.checkContext(this.context);
    }

    /**
     * Returns the offset to zero only when it points toward a neighbour that exists. The next-page
     * test runs when the previous-page test does not apply.
     */
    private void tryResetOffset(int which, boolean animated) {
        if (!isEnabled()) {
            return;
        }

        // don't reset loading page
        if (renderer.isTilePending(1)) {
            return;
        }

        // Example: offset 40 with a previous page flings back to zero; offset 40 with no previous
        // page matches neither branch, so the offset stays at 40.
        if (canScroll(true) && getOffset() > 0) {
            scrollToZeroOffset(animated);
        } else if (canScroll(false) && getOffset() < 0) {
            scrollToZeroOffset(animated);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Maps a slot to the start index of the reflow engine's previous, current or next screen;
     * returns -1 when no reflow is available or the slot is unknown.
     */
    private int getPageNumberAt(int which) {
        cn.norvavio.moffice.pdf.core.reflow.ReflowController pageInfo = getLayoutInfo().getReflow();
        Asserts.assertNotNull(pageInfo);
        if (pageInfo == null) {
            return -1;
        }

        int pageNumber = -1;
        switch (which) {
            case 0:
                pageNumber = pageInfo.getPreviousScreen().getStartIndex();
                break;
            case 1:
                pageNumber = pageInfo.getCurrentScreen().getStartIndex();
                break;
            case 2:
                pageNumber = pageInfo.getNextScreen().getStartIndex();
                break;
            default:
                Asserts.fail("error pageIndex = " + which);
                break;
        }
        return pageNumber;
    }

    private void notifyLoading(int which) {
        if (DEBUG) {
            Logger2.debug(TAG, "[loading_debug] notifyLoading  " + LoadStatus.describe(which));
        }
        synchronized (listenerLock) {
            for (LoadingListener listener : listeners) {
                listener.onLoadingStart(which);
            }
        }
    }

    private void notifyLoadingFinish(int which) {
        if (DEBUG) {
            Logger2.debug(TAG, "[loading_debug] notifyLoadingFinish  " + LoadStatus.describe(which));
        }
        synchronized (listenerLock) {
            for (LoadingListener listener : listeners) {
                listener.onLoadingFinish(which);
            }
        }
    }

    private void finishLoading(int which) {
        applyLoadResult(which, true, false);
    }

    /**
     * Handles slots 0 and 2 only. If that side was loading, the flag is cleared, the loader window
     * shifts on success so the neighbour becomes current, listeners learn it finished, and the
     * offset resets. If nothing was loading, it only tries a reset and reports the current offset
     * as settled.
     */
    private void applyLoadResult(int which, boolean success, boolean animated) {
        if (which == 0) {
            if (prevLoading) {
                prevLoading = false;
                if (success) {
                    renderer.shiftPrevious();
                }
                notifyLoadingFinish(which);

                // When disabled the reset is unconditional, since there are no neighbours to
                // check.
                if (!isEnabled()) {
                    scrollToZeroOffset(animated);
                } else {
                    tryResetOffset(which, animated);
                }
            } else {
                tryResetOffset(which, animated);
                if (callback != null) {
                    callback.onOffsetSettled(offset);
                }
            }
        } else if (which == 2) {
            if (nextLoading) {
                nextLoading = false;
                if (success) {
                    renderer.shiftNext();
                }
                notifyLoadingFinish(which);

                if (!isEnabled()) {
                    scrollToZeroOffset(animated);
                } else {
                    tryResetOffset(which, animated);
                }
            } else {
                tryResetOffset(which, animated);
                if (callback != null) {
                    callback.onOffsetSettled(offset);
                }
            }
        }
    }

    // tile 0 lies above the current tile 1, tile 2 below it
    private void updatePageOffsets() {
        // Example: height 800 and offset 100 put tile 1 at y 100, tile 0 at -700 and tile 2 at
        // 900.
        if (isEnabled()) {
            renderer.updatePageRect(1, 0, offset);
            renderer.updatePageRect(0, 0, offset - getPageRect().height());
            renderer.updatePageRect(2, 0, offset + getPageRect().height());
        } else {
            // Disabled mode pins the single tile at zero whatever the offset holds.
            renderer.updatePageRect(1, 0, 0);
        }
    }

    @Override
    public void onReset() {
        if (callback != null) {
            callback.onReset();
        }
    }

    public boolean canScroll(boolean previous) {
        return previous ? renderer.hasPreviousPage() : renderer.hasNextPage();
    }

    /**
     * Loading is flagged and announced only when tile 2 is still pending; the return value tells
     * showNextPage whether it must shift directly instead.
     */
    public boolean startNextLoading() {
        boolean willStart = renderer.isTilePending(2);
        if (willStart) {
            nextLoading = true;
            notifyLoading(2);
        }
        return willStart;
    }

    public boolean startPrevLoading() {
        boolean willStart = renderer.isTilePending(0);
        if (willStart) {
            prevLoading = true;
            notifyLoading(0);
        }
        return willStart;
    }

    /**
     * Pending or incomplete tiles are skipped, so the list can be shorter than the slots or empty.
     */
    public ArrayList<ReflowCacheInfo> getCacheInfos() {
        ArrayList<Integer> slots = new ArrayList<Integer>();
        if (isEnabled()) {
            slots.add(0);
            slots.add(1);
            slots.add(2);
        } else {
            slots.add(1);
        }

        ArrayList<ReflowCacheInfo> reflowCacheInfoList = new ArrayList<>();
        for (int i : slots) {
            ReflowCacheInfo reflowCacheInfo = createCacheInfo(i);
            if (reflowCacheInfo != null) {
                reflowCacheInfoList.add(reflowCacheInfo);
            }
        }

        return reflowCacheInfoList;
    }

    public BitmapLoader getRenderer() {
        return renderer;
    }

    public float getOffset() {
        return offset;
    }

    public ReflowRange getReflowRange() {
        return renderer.getReflowInfo();
    }

    public RectF getPageRect() {
        return pageRect;
    }

    public ReflowRenderer getLayoutInfo() {
        return renderer.getRenderer();
    }

    /**
     * Checks tiles in slot order 0, 1, 2 and returns the first whose bounds contain the point, or
     * null.
     */
    public ReflowCacheInfo getPageAtPoint(float x, float y) {
        ArrayList<ReflowCacheInfo> reflowCacheInfoList = getCacheInfos();
        for (ReflowCacheInfo info : reflowCacheInfoList) {
            if (info.bounds.contains(x, y)) {
                if (DEBUG) {
                    Logger2.debug(TAG, "[reflow_selection] getPageAtPoint hit cache " +
                            " x = " + x +
                            " , y = " + y +
                            " , ReflowCache = " + info.toString()
                    );
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Returns null for a pending, missing or incomplete tile, so callers see only fully rendered
     * tiles.
     */
    public ReflowCacheInfo createCacheInfo(int which) {
        // internal check
        if (renderer.isTilePending(which)) {
            return null;
        }

        RenderTile bitmap = renderer.getTile(which);
        if (bitmap == null || bitmap.isIncomplete()) {
            return null;
        }

        return new ReflowCacheInfo(bitmap.getPage(), getPageNumberAt(which), bitmap.getBounds());
    }

    public RectF getPendingRect() {
        return pendingRect;
    }

    public boolean isLoadingAny() {
        return nextLoading || prevLoading;
    }

    public void setViewSize(int width, int height) {
        renderer.reflowTo(width, height);
    }

    /**
     * Reports a failed tile load. For slots 0 and 2, disabled mode still completes through
     * finishLoading, which shifts the window, while enabled mode settles without shifting and
     * animates the reset. Every slot is then forwarded to the callback.
     */
    @Override
    public void onProgress(int type) {
        if (DEBUG) {
            Logger2.debug(TAG, "onBitmapLoadFailure " + LoadStatus.describe(type));
        }
        if (type == 0 || type == 2) {
            if (!isEnabled()) {
                finishLoading(type);
            } else {
                applyLoadResult(type, false, true);
            }
        }
        if (callback != null) {
            callback.onBitmapLoadFailure(type);
        }
    }

    public void setPageSize(int width, int height) {
        renderer.reflowWith(new ReflowRange(width, height));
    }

    /**
     * The pending runnable is removed before the renderer is released because the runnable calls
     * into it; after this, addListener and removeListener would hit the null list.
     */
    @Override
    public void dispose() {
        super.dispose();
        listeners.clear();
        listeners = null;
        MainThreadHandler.getInstance().removeCallback(updateRunnable);
        renderer.release();
    }

    /**
     * Previous tile is ready; an incomplete tile is dropped with no callback and no settle.
     * Otherwise the bitmap goes out first, then slot 0 is settled: shifted when disabled, not
     * shifted when enabled.
     */
    @Override
    public void onTileAdded(RenderTile tile) {
        if (tile.isIncomplete()) {
            Logger2.info(TAG, "onPreBitmapReady get invalied page");
            return;
        }
        if (callback != null) {
            callback.onPreBitmapReady(tile.getPage(), tile.getBitmap());
        }

        if (!isEnabled()) {
            finishLoading(0);
        } else {
            applyLoadResult(0, false, true);
        }
    }

    /**
     * Always stores the new rect, but returns early when the tile size already matches.
     */
    public void onPageRectChanged(RectF old, RectF rect) {
        pageRect.set(rect);

        int[] tileSize = new int[2];
        renderer.getTileSize(tileSize);
        boolean needFeedback = tileSize[0] != (int) pageRect.height() || tileSize[1] != (int) pageRect.width();
        if (!needFeedback) {
            return;
        }

        boolean inSplitMode = false;
        if (SystemUtil.isAndroidNOrLater()) {
            // The context must be an Activity here, or the cast throws.
            boolean inMultiWindowMode = ViewUtils.isInMultiWindowMode((Activity)context);
            inSplitMode = inMultiWindowMode;
        }

        // In multi-window mode the update is always deferred; otherwise it runs at once only when
        // the loader is idle.
        if (inSplitMode) {
            scheduleLayoutUpdate(rect);
        } else {
            if (renderer.isIdle()) {
                renderer.onSizeChanged((int) pageRect.width(), (int) pageRect.height());
            } else {
                scheduleLayoutUpdate(rect);
            }
        }
    }

    /**
     * Debounces resizes: removing before posting means three calls 100 ms apart produce one run,
     * 500 ms after the last.
     */
    public void scheduleLayoutUpdate(RectF rect) {
        pendingRect = new RectF(rect);
        MainThreadHandler.getInstance().removeCallback(updateRunnable);
        MainThreadHandler.getInstance().postDelayed(updateRunnable, 500L);
    }

    public void addListener(LoadingListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }

    /**
     * A new current tile always zeroes the offset and reports it settled, whatever the offset was.
     */
    @Override
    public void onTileLoaded(RenderTile tile) {
        if (callback != null) {
            callback.onCurrentBitmapReady(tile.getPage(), tile.getBitmap());
        }

        resetAndNotify();
    }

    public void setCallback(ReflowCallback callback) {
        this.callback = callback;
    }

    public void resetAndNotify() {
        resetScrollState();

        if (callback != null) {
            callback.onOffsetSettled(offset);
        }
    }

    /**
     * Mirrors onTileAdded for the next tile, settling slot 2.
     */
    @Override
    public void onTileExpired(RenderTile tile) {
        if (tile.isIncomplete()) {
            Logger2.info(TAG, "onNextBitmapReady get invalied page");
            return;
        }
        if (callback != null) {
            callback.onNextBitmapReady(tile.getPage(), tile.getBitmap());
        }
        if (!isEnabled()) {
            finishLoading(2);
        } else {
            applyLoadResult(2, false, true);
        }
    }

    /**
     * Zeroes the offset, restores maxOffset to Float.MAX_VALUE, and repositions the tiles to
     * match.
     */
    private void resetScrollState() {
        offset = 0;
        maxOffset = Float.MAX_VALUE;

        updatePageOffsets();

        if (DEBUG) {
            Logger2.debug(TAG, "[loading_debug] _resetOffset ");
        }
    }

    /**
     * A fling is used only when animated, enabled, the offset is non-zero and a host exists. In
     * that case the offset is left for the scroll manager to change; for example, offset 120
     * passes -120 to fling. Every other path zeroes it at once.
     */
    public void scrollToZeroOffset(boolean animated) {
        if (animated) {
            if (offset == 0) {
                resetAndNotify();
            } else if (!isEnabled()) {
                resetAndNotify();
            } else {

                ReaderViewHost host = ReaderHostManager.getInstance().getHost();
                if (host == null) {
                    resetAndNotify();
                } else {
                    if (DEBUG) {
                        Logger2.debug(TAG, "[loading_debug] resetOffset old mOffset = " + offset);
                    }
                    host.getRenderView().getScrollMgr().fling(0, -offset, 1000, false);
                }

            }
        } else {
            resetAndNotify();
        }
    }

    /**
     * A zero delta returns false without touching the callback. Otherwise the callback must be set
     * because it is dereferenced. Example: offset 0 and scrollBy(-30) gives -30, moving tile 2 up
     * to height minus 30.
     */
    public boolean scrollBy(float offsetY) {
        if (offsetY == 0) {
            return false;
        }
        Asserts.assertNotNull(callback);
        offset += offsetY;

        updatePageOffsets();
        callback.onOffsetChanged(offset, false);

        return true;
    }

    public void setMaxOffset(float maxOffset) {
        this.maxOffset = maxOffset;
    }

    /**
     * If tile 2 is still loading, the shift waits for applyLoadResult; otherwise the ready tile
     * becomes current immediately.
     */
    public void showNextPage() {
        boolean nextStarted = startNextLoading();
        if (!nextStarted) {
            renderer.shiftNext();
        }
    }

    public void showPrevPage() {
        boolean prevStarted = startPrevLoading();
        if (!prevStarted) {
            renderer.shiftPrevious();
        }
    }

    public int getPageCount() {
        return renderer.getRenderPageCount();
    }

    @Override
    public void updateRect(RectF newRect, boolean updateOnly) {
        onPageRectChanged(null, newRect);
    }

    @Override
    public void setVisibleRect(RectF visibleRect) {
        // nothing to do
    }

    @Override
    public void initLayout() {
        // nothing to do
    }

    @Override
    public int getDisplayMode() {
        // reflow display mode
        return 2;
    }

    public void removeListener(LoadingListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerLock) {
            listeners.remove(listener);
        }
    }

    /**
     * Clears only when the same instance is passed, so an old owner cannot unset a newer callback.
     */
    public void removeCallback(ReflowCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void clearCaches() {
        renderer.reset();
    }

    /**
     * In the shown code, which is always slot 0 or 2, since only the neighbour loads are
     * announced.
     */
    public interface LoadingListener {
        void onLoadingStart(int which);
        void onLoadingFinish(int which);
    }
}
