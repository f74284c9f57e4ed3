/*
 * Keeps three screen-sized render tiles for a reflowed document: slot 0 for the previous page, 1
 * for the current page and 2 for the next page. It renders them on a background RenderThread and
 * reports each result to registered LoaderListeners. A load starts from onSizeChanged, reflowTo or
 * reflowWith, which set mBusy, and results are ignored until onReflowReady clears it and requests
 * the current slot. A finished current slot requests the next slot, which then requests a
 * still-pending previous slot. shiftNext and shiftPrevious rotate the slots and reuse the tile
 * that falls off one end for the newly exposed page.
 */
package pu.pdf.doc.viewer.reader.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.pdf.doc.share.util.ViewUtils;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.common.progress.ProgressHelper;
import pu.pdf.doc.viewer.reader.touch.ViewHelper;
import pu.pdf.doc.viewer.reflow.RenderListener;
import pu.pdf.doc.viewer.reflow.RenderThread;
import pu.pdf.doc.viewer.reflow.RenderTile;
import pu.pdf.doc.viewer.reflow.ReflowData;
import pu.pdf.doc.viewer.reflow.ReflowRenderer;
import pu.pdf.doc.viewer.core.render.reflow.TileIndex;

import java.util.ArrayList;

/**
 * 处理Reflow图片加载
 */
public class BitmapLoader implements RenderListener {
    //  inner `loading bitmap` index.

    /**
     * flag: not loaded; slot: previous page
     */
    private static final int LOADING = 0;
    /**
     * flag: loaded; slot: current page
     */
    private static final int EFFECTIVE = 1;
    /**
     * flag: render failed; slot: next page
     */
    private static final int PRELOAD = 2;
    /**
     * mark loading flag,
     *
     * @see #LOADING
     * @see #EFFECTIVE
     * @see #PRELOAD
     */
    private int[] mTileFlags = {LOADING, LOADING, LOADING};
    /**
     * Gates the assertion, the debug logging and dumpInfo, so release builds skip all of them.
     */
    static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    static final String TAG = DEBUG ? BitmapLoader.class.getSimpleName() : null;
    /**
     * Filled by computePointBuffer and then shifted by adjustForStatusBar before ReflowData.create
     * reads it, so both steps must run again before each rebuild, as the constructor and
     * onSizeChanged do.
     */
    private float[] mPointBuffer = new float[4];
    private RenderThread mLoaderThread;
    /**
     * Guards only the slot rotation in shiftNext and shiftPrevious; other reads and writes of
     * mTiles and mTileFlags happen without it.
     */
    private Object mTileLock = new Object();
    private ReflowData mSizeInfo;
    /**
     * Iterated under mListenerLock by each notify method, so a listener that adds another listener
     * from inside a callback would change the list mid-iteration and raise
     * ConcurrentModificationException.
     */
    private ArrayList<LoaderListener> mListeners = new ArrayList<LoaderListener>();
    private Object mListenerLock = new Object();
    private PDFDocument mDocument;
    private RectF mTileRect = new RectF();

    /**
     * current page num.
     */
    private int mCurrentPage;
    /**
     * Created once in the constructor and shared with mLoaderThread; it also answers page queries
     * such as getReflowInfo and getRenderPageCount.
     */
    private ReflowRenderer mRenderEngine;
    private BackgroundMode mPage;
    /**
     * An entry stays null until createTile first allocates its bitmap, and recycleTiles sets it
     * back to null.
     */
    private RenderTile[] mTiles = {null, null, null};
    /**
     * True from startLoading, reflowTo or reflowWith until onReflowReady; while set,
     * onTileRendered drops results and onSizeChanged, shiftNext and shiftPrevious do nothing.
     */
    private boolean mBusy;
    private Context mContext;
    /**
     * Size of every tile bitmap; it starts at the screen size and changes only in onSizeChanged.
     */
    private int mWidth;
    private int mHeight;
    private Bitmap mSharedBitmap;
    /**
     * Document scale from the constructor, kept so onSizeChanged can rebuild ReflowData with the
     * same value.
     */
    private float mScale;
    private boolean mIsPhone = true;

    /**
     * Each notify method returns early on an empty list and otherwise calls every listener in
     * registration order while holding mListenerLock, so callbacks run on the thread that
     * triggered the notification.
     */
    private void notifyProgress(int which) {
        synchronized (mListenerLock) {
            if (mListeners.isEmpty()) {
                return;
            }
            for (LoaderListener listener : mListeners) {
                listener.onProgress(which);
            }
        }
    }

    private void notifyReset() {
        synchronized (mListenerLock) {
            if (mListeners.isEmpty()) {
                return;
            }
            for (LoaderListener listener : mListeners) {
                listener.onReset();
            }
        }
    }

    private void notifyTileLoaded(RenderTile bitmap) {
        synchronized (mListenerLock) {
            if (mListeners.isEmpty()) {
                return;
            }
            for (LoaderListener listener : mListeners) {
                listener.onTileLoaded(bitmap);
            }
        }
    }

    private void notifyTileExpired(RenderTile bitmap) {
        synchronized (mListenerLock) {
            if (mListeners.isEmpty()) {
                return;
            }
            for (LoaderListener listener : mListeners) {
                listener.onTileExpired(bitmap);
            }
        }
    }

    private void notifyTileAdded(RenderTile bitmap) {
        synchronized (mListenerLock) {
            if (mListeners.isEmpty()) {
                return;
            }
            for (LoaderListener listener : mListeners) {
                listener.onTileAdded(bitmap);
            }
        }
    }

    /**
     * 渲染失败时标记该帧，并按需加载相邻帧
     */
    private void onRenderFailure(RenderTile bitmap, int which) {
        // A failed current page still reaches listeners through onTileLoaded and still requests
        // the next page, so neighbouring pages keep loading; its flag becomes 2, the failed value.
        if (which == EFFECTIVE) {
            mTileFlags[which] = PRELOAD;
            notifyTileLoaded(bitmap);
            // also decode next page
            loadTile(PRELOAD);
        } else if (!isTilePending(EFFECTIVE)) {
            // Reached only when the current slot has left the not-loaded state; otherwise the last
            // branch drops the result and no progress is reported.
            mTileFlags[which] = PRELOAD;
            // A failed next page still goes on to a pending previous page, as the success path
            // does.
            if (which == PRELOAD && mTileFlags[LOADING] == LOADING) {
                // load the previous page if it is still not loaded
                loadTile(LOADING);
            }
        } else {
            return;
        }
        // Progress is reported for the failed slot after any follow-up load has been queued.
        notifyProgress(which);
    }

    /**
     * 渲染成功时标记该帧并通知监听
     */
    private void onRenderSuccess(RenderTile bitmap, int which) {
        // The current slot is always accepted, but results for the previous and next slots are
        // dropped while the current slot is still not loaded.
        switch (which) {
            case LOADING:
                //判断渲染状态
                if (isTilePending(EFFECTIVE)) {
                    return;
                } else {
                    //保存状态
                    mTileFlags[which] = EFFECTIVE;
                    //通知监听
                    notifyTileAdded(bitmap);
                }
                break;

            case EFFECTIVE:
                // Loading the current page ends the progress shown by startLoading and requests
                // the next slot.
                mTileFlags[which] = EFFECTIVE;
                //停止loadingDialog
                ProgressHelper.dismiss();
                //通知监听
                notifyTileLoaded(bitmap);
                // also decode next page
                loadTile(PRELOAD);
                break;

            case PRELOAD:
                if (isTilePending(EFFECTIVE)) {
                    return;
                } else {
                    mTileFlags[which] = EFFECTIVE;
                    // Listeners learn of a finished next page through onTileExpired, and a
                    // still-pending previous slot is requested only now, so pages load in the
                    // order current, next, previous.
                    notifyTileExpired(bitmap);
                    if (mTileFlags[LOADING] == LOADING) {
                        loadTile(LOADING);
                    }
                }
                break;
        }
    }

    /**
     * clear tiles and bitmaps
     */
    private final void recycleTiles() {
        // Recycles and drops each allocated tile so createTile builds new ones at the current
        // mWidth and mHeight; a slot whose tile has no bitmap is left in place.
        for (int i = 0; i < mTiles.length; ++i) {
            if (mTiles[i] != null && mTiles[i].getBitmap() != null) {
                mTiles[i].getBitmap().recycle();
                mTiles[i] = null;
            }
        }
        if (mSharedBitmap != null) {
            mSharedBitmap.recycle();
            mSharedBitmap = null;
        }
    }

    /**
     * Marks all three slots as not loaded and tells listeners through onReset; tiles and their
     * bitmaps are kept for reuse.
     */
    private void resetTileFlags() {
        mTileFlags[LOADING] = LOADING;
        mTileFlags[EFFECTIVE] = LOADING;
        mTileFlags[PRELOAD] = LOADING;
        notifyReset();
    }


    /**
     * 设置 文字绘制的边框距离， 4个值按顺序为：左、上、右、下
     */
    private void computePointBuffer(float[] pointBuffer, int width, int height) {
        // In debug builds the cached mIsPhone must still match the context check made in the
        // constructor.
        if (DEBUG) {
            Asserts.assertTrue(mIsPhone == !ViewHelper.checkContext(mContext));
        }
        // Left and right margins are always 6% of the width; top and bottom are 5% of the height
        // only when mIsPhone is set and zero otherwise. For a 1080 by 1920 phone screen this gives
        // 64.8 and 96.
        if (!mIsPhone) {
            float left = width * 0.06f;
            pointBuffer[0] = left;
            pointBuffer[1] = 0;
            pointBuffer[2] = left;
            pointBuffer[3] = 0;
        } else {
            float left = width * 0.06f;
            float top = height * 0.05f;
            pointBuffer[0] = left;
            pointBuffer[1] = top;
            pointBuffer[2] = left;
            pointBuffer[3] = top;
        }
    }

    private void startLoading(ReflowData reflowData) {
        // A second call while a load runs is ignored. Otherwise the method shows progress, marks
        // the loader busy, resets the flags and asks the thread to render from the start index of
        // the renderer's current page.
        if (mBusy) {
            return;
        }
        ProgressHelper.show();
        mBusy = true;
        resetTileFlags();
        ReflowRange reflowInfo = getReflowInfo();
        mCurrentPage = reflowInfo.getStartIndex();
        mLoaderThread.requestTileRender(reflowData, mCurrentPage);
    }

    private void adjustForStatusBar() {
        // In multi-window mode the top margin grows by the difference between the stored screen
        // height and the real screen height; mContext must be an Activity, or the cast throws
        // ClassCastException.
        if (ViewUtils.isInMultiWindowMode((Activity) mContext)) {
            mPointBuffer[1] += ScreenInfo.getScreenHeight() - ViewUtils.getRealScreenHeight(mContext);
        }
    }

    private RenderThread.RenderTask createTile(int which) {
        try {

            // Bitmaps are allocated lazily, once per slot, at mWidth by mHeight in ARGB_8888 and
            // then reused by every later task for that slot.
            if (mTiles[which] == null) {
                Bitmap bitmap =
                        Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                mTiles[which] = new RenderTile(bitmap, null);

            }

            Bitmap sharedBitmap = getSharedBitmap();
            return new RenderThread.RenderTask(mTiles[which], mPage, sharedBitmap, mTileRect);

        } catch (OutOfMemoryError e) {
            if (DEBUG) {
                Logger2.e(TAG, "OOM on create hd bmp", e);
            }
        }
        // Reached only after an OutOfMemoryError, so callers get null instead of a task.
        return null;
    }

    /**
     * Debug-only log of each slot's tile identity and flag name.
     */
    private void dumpInfo() {
        if (!DEBUG) {
            return;
        }
        if (mTiles == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("BitmapDataLoader Dump info : ").append("\n");

        ArrayList<Integer> loadingFlags = new ArrayList<>();
        loadingFlags.add(0);
        loadingFlags.add(1);
        loadingFlags.add(2);
        for (int flag : loadingFlags) {

            RenderTile reflowBitmap = mTiles[flag];
            int markFlag = mTileFlags[flag];
            sb.append(TileIndex.nameOf(flag)).append(" : ")
                    .append("id = ").append(System.identityHashCode(reflowBitmap))
                    .append(" , ").append(reflowBitmap)
                    .append(" , mark_flag = ").append(flagName(markFlag))
                    .append("\n");
        }
        Logger2.debug(TAG, sb.toString());
    }

    /**
     * Labels follow the values' meaning as flags rather than as slot indexes: 2 prints as FAILURE
     * and 0 as INVALID.
     */
    private String flagName(int flag) {
        switch (flag) {
            case EFFECTIVE:
                return "EFFECTIVE";
            case PRELOAD:
                return "FAILURE";
            case LOADING:
                return "INVALID";
        }
        return "error flag";
    }


    public BitmapLoader(Context context, PDFDocument document, BackgroundMode page, float scale) {
        // Uses the current ReflowZoom.scale as the reflow scale and the given value as the
        // document scale.
        this(context, document, page, ReflowZoom.scale, scale);
    }

    public BitmapLoader(Context context, PDFDocument document, BackgroundMode page, float reflowScale, float docScale) {
        mContext = context;
        mDocument = document;
        mPage = page;
        this.mScale = docScale;
        ReflowZoom.setScale(reflowScale);

        mWidth = ScreenInfo.getScreenWidth();
        mHeight = ScreenInfo.getScreenHeight();
        mIsPhone = !ViewHelper.checkContext(context);
        // The margins must be computed and adjusted before ReflowData.create reads them, and the
        // renderer receives that data before the thread that drives it is created and started.
        computePointBuffer(mPointBuffer, mWidth, mHeight);
        adjustForStatusBar();
        mSizeInfo = ReflowData.create(document, mWidth, mHeight,
                mPointBuffer, ReflowZoom.computeScale(context), docScale);
        mRenderEngine = new ReflowRenderer();
        mRenderEngine.replaceReflow(mSizeInfo);
        mLoaderThread = new RenderThread(mRenderEngine);
        mLoaderThread.setListener(this);
        mLoaderThread.start();
    }

    @Deprecated
    private Bitmap getSharedBitmap() {
        return mSharedBitmap;
    }

    /**
     * start load bitmap by which .
     */
    public synchronized void loadTile(int which) {
        // Each case requests a reflow for its own slot with a task from createTile, which may be
        // null after an out-of-memory error; being synchronized, calls from different threads run
        // one at a time.
        switch (which) {
            case LOADING:
                mLoaderThread.requestReflow(createTile(LOADING), LOADING);
                break;
            case EFFECTIVE:
                mLoaderThread.requestReflow(createTile(EFFECTIVE), EFFECTIVE);
                break;
            case PRELOAD:
                mLoaderThread.requestReflow(createTile(PRELOAD), PRELOAD);
                break;
        }
    }

    public void onSizeChanged(int w, int h) {
        // A resize to the same size, or one that arrives while busy, is ignored; in the busy case
        // the new size is not stored, so a later call with the same values still reloads.
        if (mWidth == w && mHeight == h) {
            return;
        }
        if (mBusy) {
            return;
        }
        mWidth = w;
        mHeight = h;

        computePointBuffer(mPointBuffer, w, h);
        adjustForStatusBar();
        // Old bitmaps are recycled first so that createTile allocates them at the new size.
        recycleTiles();
        mSizeInfo = ReflowData.create(mDocument, mWidth, mHeight,
                mPointBuffer, ReflowZoom.computeScale(mContext), mScale);
        startLoading(mSizeInfo);
    }

    /**
     * shift tiles to the next page
     */
    public void shiftNext() {
        if (mBusy) {
            return;
        }
        if (DEBUG) {
            Logger2.debug(TAG, "[loading_debug] shiftNext ");
        }
        // Slots move one step toward previous, and the old previous tile becomes the new next
        // slot, marked not loaded: pages 4, 5 and 6 become 5, 6 and a stale bitmap awaiting page
        // 7.
        synchronized (mTileLock) {
            RenderTile tile = mTiles[LOADING];
            mTiles[LOADING] = mTiles[EFFECTIVE];
            mTiles[EFFECTIVE] = mTiles[PRELOAD];
            mTiles[PRELOAD] = tile;

            mTileFlags[LOADING] = mTileFlags[EFFECTIVE];
            mTileFlags[EFFECTIVE] = mTileFlags[PRELOAD];
            mTileFlags[PRELOAD] = LOADING;
        }
        mLoaderThread.requestRelayout(createTile(PRELOAD));
    }

    /**
     * opposite to shiftNext
     */
    public void shiftPrevious() {
        if (mBusy) {
            return;
        }
        if (DEBUG) {
            Logger2.debug(TAG, "[loading_debug] shiftPre ");
        }
        // Evaluated before the rotation, so it inspects the tile that is about to become the
        // current slot.
        boolean shouldPrefetchPrevious = shouldPrefetchPrevious();
        synchronized (mTileLock) {
            RenderTile tile = mTiles[PRELOAD];
            mTiles[PRELOAD] = mTiles[EFFECTIVE];
            mTiles[EFFECTIVE] = mTiles[LOADING];
            mTiles[LOADING] = tile;

            mTileFlags[PRELOAD] = mTileFlags[EFFECTIVE];
            mTileFlags[EFFECTIVE] = mTileFlags[LOADING];
            mTileFlags[LOADING] = LOADING;
        }
        mLoaderThread.requestRefresh(createTile(LOADING));
        if (!shouldPrefetchPrevious) {
            mLoaderThread.requestClear();
        }
    }

    public int getRenderPageCount() {
        return mRenderEngine.getTotalPages();
    }

    /**
     * Unlike reflowTo and reflowWith, this does not set mBusy, so the current slot is requested
     * straight away instead of waiting for onReflowReady.
     */
    public void reset() {
        mLoaderThread.cancelPending();
        resetTileFlags();
        reloadCurrent();
    }

    /**
     * Skips empty slots and incomplete tiles; bounds start at the offset and extend by
     * mSizeInfo.getPageIndex() across and getPageCount() down.
     */
    public void updatePageRect(int which, float offsetX, float offsetY) {

        RenderTile loadingBitmap = getTile(which);
        if (loadingBitmap == null) {
            return;
        }

        if (loadingBitmap.isIncomplete()) {
            return;
        }

        loadingBitmap.setBounds(offsetX, offsetY, offsetX + mSizeInfo.getPageIndex(), offsetY + 0 + mSizeInfo.getPageCount());
        if (DEBUG) {
            Logger2.debug(TAG, "updatePageRect " + loadingBitmap.getBounds() + " , " + TileIndex.nameOf(which));
        }
    }

    @Override
    public void onTileRendered(final RenderTile reflowBitmap, final ReflowController.ReflowResult result,
                               final int which) {
        Asserts.assertNotNull(mListeners);
        // Results that arrive while busy are ignored; loading resumes from onReflowReady.
        if (mBusy) {
            return;
        }
        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[loading_debug] onRenderBitmapDone : ")
                    .append(" , reflowBitmap = ").append(reflowBitmap)
                    .append(" , bitmaps[").append(TileIndex.nameOf(which)).append("] = ").append(mTiles[which])
                    .append(" , result = ").append(result)
                    .append(" , isExpired = ").append(mTiles[which] != reflowBitmap);
            Logger2.debug(TAG, sb.toString());
        }
        dumpInfo();
        // A result for a tile that is no longer in that slot, for example after a shift or
        // recycleTiles, is stale and dropped; the identity check works because slots hold reused
        // tile objects.
        if (mTiles[which] != reflowBitmap) {
            return;
        }
        if (result == ReflowController.ReflowResult.RR_OK) {
            onRenderSuccess(mTiles[which], which);
        } else {
            onRenderFailure(mTiles[which], which);
        }

    }

    @Override
    public void onReflowReady() {
        // Ends the busy phase, and rendering restarts from the current slot and moves outward from
        // there.
        mBusy = false;
        //加载激活帧
        loadTile(EFFECTIVE);
    }

    @Override
    public void onReflowCleared() {
        // Marks only the next slot as not loaded and renders it again.
        mTileFlags[PRELOAD] = LOADING;
        //加载预加载帧
        loadTile(PRELOAD);
    }

    public void addListener(LoaderListener listener) {
        // The unlocked contains check is only a fast path; the second check under the lock keeps
        // duplicates out.
        if (mListeners.contains(listener)) {
            return;
        }
        synchronized (mListenerLock) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public boolean isIdle() {
        return !mBusy;
    }

    public boolean shouldPrefetchPrevious() {
        // Returns false only when the previous tile's page starts at index 1 with offset 0 and the
        // renderer's page count is negative; an empty previous slot gives true.
        RenderTile reflowBitmap = mTiles[LOADING];
        ReflowRange reflowInfo = reflowBitmap != null ? reflowBitmap.getPage() : null;
        return !(reflowInfo != null
                && reflowInfo.getStartIndex() == 1
                && reflowInfo.getStartOffset() == 0 && mRenderEngine.getPageCount() < 0);
    }

    public final void release() {
        // Pending work is cancelled and the thread quit before the bitmaps are recycled, so queued
        // tasks are gone before their bitmaps are freed.
        mLoaderThread.cancelPending();
        mLoaderThread.releaseRenderer(mRenderEngine);
        mLoaderThread.quit();
        recycleTiles();
        mListeners.clear();
        mContext = null;
        mDocument = null;
    }

    public void drawPage(Canvas canvas) {
        // Builds the current slot's task, allocating its bitmap if needed, only to hand that
        // bitmap to the renderer's background drawing.
        RenderThread.RenderTask previewed = createTile(EFFECTIVE);
        mRenderEngine.drawBackground(canvas, mPage, previewed.bitmap);
    }

    public BackgroundMode getPage() {
        return mPage;
    }

    public void getTileSize(int size[]) {
        // Writes the height into size[0] and the width into size[1], and leaves the array
        // untouched when the current slot has no tile; size needs at least two entries.
        if (mTiles[EFFECTIVE] != null) {
            size[0] = mTiles[EFFECTIVE].getBitmap().getHeight();
            size[1] = mTiles[EFFECTIVE].getBitmap().getWidth();
        }
    }


    public ReflowRenderer getRenderer() {
        return mRenderEngine;
    }

    public RenderTile getTile(int which) {
        return mTiles[which];
    }

    public ReflowData getSizeInfo() {
        return mSizeInfo;
    }

    public ReflowRange getReflowInfo() {
        // Asks the renderer for the page at index 1, the current slot.
        return mRenderEngine.getRenderPage(EFFECTIVE);
    }

    public boolean isTileLoaded(int which) {
        return mTileFlags[which] == PRELOAD;
    }

    public boolean hasNextPage() {
        return !mRenderEngine.hasContent();
    }

    public boolean hasPreviousPage() {
        return !mRenderEngine.isLayoutDone();
    }

    public boolean isTilePending(int which) {
        // True while the slot's flag is 0, as set by resetTileFlags, the shifts and
        // onReflowCleared, until a result changes it.
        return mTileFlags[which] == LOADING;
    }

    public void reflowTo(int pageWidth, int pageHeight) {
        // Flags are reset and mBusy is set before the request, so results from the old layout are
        // ignored until onReflowReady.
        resetTileFlags();
        mBusy = true;
        mLoaderThread.requestViewSize(pageWidth, pageHeight);
    }

    public void reflowWith(ReflowRange reflowRange) {
        // Same sequence as reflowTo, but asks the thread to lay out from the given range.
        resetTileFlags();
        mBusy = true;
        mLoaderThread.requestPage(reflowRange);
    }

    public void reloadCurrent() {
        loadTile(EFFECTIVE);
    }
}
