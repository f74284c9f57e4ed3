/*
 * Keeps an image of the visible pages plus a margin up to date using two bitmaps. The back buffer
 * is handed to RenderThread as the draw target. When onRenderDone arrives, the back buffer is
 * swapped with the front buffer, which callers read through getFrontBuffer. Scroll and zoom events
 * post-transform both buffer matrices and call refresh. refreshPage measures how far the front
 * image has drifted from viewBounds and then starts a partial render that reuses the shifted front
 * image, a full render, or nothing. Only one task runs at a time. Tile requests that arrive
 * meanwhile are merged in pendingRects and replayed one per finished task.
 */
package pu.pdf.doc.viewer.reader.page.cache;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.geometry.DirectionRect;
import pu.pdf.doc.viewer.geometry.MatrixUtils;
import pu.pdf.doc.viewer.reader.BackgroundColors;
import pu.pdf.doc.viewer.reader.ClipRectListener;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.render.layout.PageLayoutListener;
import pu.pdf.doc.viewer.manager.ViewerStateManager;

/**
 * Renders the visible pages into a front/back pair of bitmaps on a background thread.
 */
public class TileRenderer implements ClipRectListener, RenderThread.RenderCallback, PageLayoutListener {

    /**
     * Holds one bitmap, the matrix that places it on the view, and the area of it that holds page
     * content. The matrix starts as the margin offset.
     */
    public class TileBuffer {

        public Bitmap bitmap;

        public Matrix matrix = new Matrix();

        public RectF dirtyRect = new RectF();

        public TileBuffer() {
            TileRenderer.this.resetMatrix(matrix);
        }
    }

    private PDFRenderView renderView;
    private PageLayout logic;
    /**
     * The visible area grown by 10% of its size on each side, in view coordinates. For example, a
     * 1080x1920 view gives (-108,-192,1188,2112).
     */
    private RectF viewBounds = new RectF();
    private TileBuffer frontBuffer = new TileBuffer();
    private TileBuffer backBuffer = new TileBuffer();
    /**
     * Pages that the last finished task skipped; hasUncoveredTiles treats visible pages outside
     * this set as missing.
     */
    private HashSet<Integer> pendingPages = new HashSet<>();
    private RectF scratchRect = new RectF();
    /**
     * Same size as viewBounds but placed at the origin, so it is in bitmap coordinates:
     * (0,0,1296,2304) for that view. Mapping it through a buffer matrix shows where that bitmap
     * now lies on screen.
     */
    private RectF extendedBounds = new RectF();
    /**
     * True once the front buffer holds a completed render that refreshPage may shift and reuse.
     */
    private boolean busy = false;
    private boolean bitmapsValid = false;
    /**
     * Set while a task is running so that onRenderDone discards its result.
     */
    private boolean cancelRequested = false;
    /**
     * True from submitTask until onRenderDone, and blocks any new task.
     */
    private boolean taskRunning = false;
    private float marginX, marginY;
    private RenderThread renderThread;
    private ArrayList<RenderThread.RenderCallback> listeners;
    private boolean enabled = false;
    private cn.norvavio.moffice.pdf.core.d.BackgroundMode readMode = cn.norvavio.moffice.pdf.core.d.BackgroundMode.DEFAULT;
    private HdPage currentTask;
    private int hdReadyCount, pendingRefresh;
    public int requestCount;
    public boolean taskQueued = false;
    private boolean userRequested = false;
    /**
     * Tile rects per page waiting for the running task to finish, kept in insertion order.
     */
    private LinkedHashMap<Integer, RectF> pendingRects = new LinkedHashMap<>();

    public TileRenderer(PDFRenderView pdfView) {
        renderView = pdfView;
        logic = (PageLayout) renderView.getBaseLogic();
        logic.addListener(this);
        renderThread = new RenderThread();
        renderThread.setCallback(this);
        renderThread.start();
        ViewportState.getInstance().addVisibleRectListener(this);
        final int width = ViewportState.getInstance().getVisibleRect().width();
        final int height = ViewportState.getInstance().getVisibleRect().height();
        // Each margin is 10% of the matching dimension; onClipRectChanged recomputes them.
        marginX = width * 0.10f;
        marginY = height * 0.10f;
        viewBounds.set(0 - marginX, 0 - marginY, width + marginX, height + marginY);
        extendedBounds.set(0f, 0f,
                width + 2f * marginX, height + 2f * marginY);
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void setReadMode(cn.norvavio.moffice.pdf.core.d.BackgroundMode mode) {
        readMode = mode;
    }

    private void resetMatrix(Matrix matrix) {
        // Translating by minus the margins maps bitmap pixel (0,0) to the view point
        // (-marginX,-marginY), which is the corner of viewBounds.
        matrix.reset();
        matrix.preTranslate(0 - marginX, 0 - marginY);
    }

    public void refresh(boolean refreshAll) {
        refreshPage(refreshAll, false);
    }

    @Override
    public void onRenderDone(HdPage result) {
        userRequested = false;
        taskRunning = false;
        taskQueued = false;
        // A cancelled result is thrown away and busy is cleared, so the next refresh does a full
        // render.
        if (cancelRequested) {
            cancelRequested = false;
            busy = false;
        } else {
            busy = true;
            bitmapsValid = true;
            hdReadyCount++;
            // The bitmaps are swapped, not copied. The new front takes the back's matrix and dirty
            // rect, which submitTask reset and later scroll or zoom events kept in step.
            Bitmap swap = frontBuffer.bitmap;
            frontBuffer.bitmap = backBuffer.bitmap;
            backBuffer.bitmap = swap;
            pendingRefresh = 0;
            frontBuffer.matrix.set(backBuffer.matrix);
            frontBuffer.dirtyRect.set(backBuffer.dirtyRect);

        }

        currentTask = null;
        // Skipped pages only matter when the front buffer is usable.
        if (busy) {
            result.copyPendingTo(pendingPages);
        } else {
            pendingPages.clear();
        }
        // The bitmaps may have been recycled while the task ran, for example by onClipRectChanged,
        // so they are re-created before a refresh catches up with any movement made during
        // drawing.
        boolean ensured = ensureBuffers();
        if (ensured) {
            refresh(false);
        } else {
            cn.norvavio.base.assertions.Asserts.fail("onHDBitmapReady--has not hd bmp, try to create again");
        }
        ViewerStateManager.getInstance().runLoadCallbacks();
        dispatchRenderDone(result);
        // Queued tile requests are replayed last. If the refresh above already started a task,
        // renderTile queues them again.
        processNextPending();
    }

    public void restart() {
        stopRendering(null);
        refresh(true);
    }

    private boolean isWaitingForTask() {
        // True only after a stop with a non-zero pendingMode, while the front buffer is not busy
        // and a task is still in flight.
        return pendingRefresh != 0 && !busy && taskRunning;
    }

    private boolean isVisibleVertically(RectF bounds) {
        // Checks vertical overlap only; horizontal position is ignored.
        return bounds.bottom > viewBounds.top && bounds.top < viewBounds.bottom;
    }

    public boolean isDisplayable() {
        // The scroll condition is false only while the scroller is both moving and settling.
        return frontBuffer.bitmap != null && bitmapsValid && (userRequested || busy || isWaitingForTask())
                && (!renderView.getScrollMgr().isMoving() || !renderView.getScrollMgr().isSettling());
    }

    private final boolean intersects(RectF renderBounds, RectF refRect) {
        return RectF.intersects(renderBounds, refRect);
    }

    private boolean hasUncoveredTiles() {
        // Only when the front render's height differs from viewBounds does this look for visible
        // pages that the last task left out.
        if (frontBuffer.dirtyRect.height() != viewBounds.height()) {
            LinkedList<PageItem> renderPages = logic.getPages();
            if (renderPages != null && renderPages.size() != 0) {
                for (PageItem curPage : renderPages) {
                    if (isVisibleVertically(curPage.bounds) && !pendingPages.contains(curPage.index)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void dispatchRenderDone(HdPage task) {
        // Listeners run after the buffers are swapped and the next refresh has been requested.
        for (RenderThread.RenderCallback callback : listeners) {
            callback.onRenderDone(task);
        }
    }

    private void renderWithRegion(DirectionRect direction, boolean updateOnly) {
        // Returns while a task is in flight; the next onRenderDone calls refresh again.
        if (taskRunning) {
            return;
        }

        Bitmap destBitmap = backBuffer.bitmap;
        if (destBitmap == null || destBitmap.isRecycled()) {
            return;
        }

        boolean isMarkDirty = readMode.isNightMode();
        // Pages inside renderRect are redrawn. Pages that only touch unionRect are recorded as
        // pending, and their pixels come from the thumbnail.
        RectF eraseRect = direction.unionRect;
        RectF renderRect = direction.renderRect;

        RectF pageRect;
        HdPage task = new HdPage();
        ListIterator<PageItem> it = logic.getPages().listIterator();
        float[] logicMatrixValues = logic.getMatrixValues();
        while (it.hasNext()) {
            PageItem next = it.next();
            pageRect = next.bounds;
            if (intersects(pageRect, renderRect)) {
                scratchRect.set(renderRect);
                // Clips the region to this page, then converts it to page coordinates. The page's
                // left/top are written into the translation slots (indices 2 and 5 of the Android
                // Matrix value layout) before the inverse mapping.
                scratchRect.intersect(next.bounds);
                RectF srcRect = new RectF();
                logicMatrixValues[2] = next.left;
                logicMatrixValues[5] = next.top;
                MatrixUtils.mapRectInverse(srcRect, scratchRect, logicMatrixValues);
                RectF drawnRect = offsetByMargin(srcRect, next);
                task.addEntry(next.left, next.top, next.index, drawnRect, next.marginLeft, next.marginTop);
            } else if (intersects(pageRect, eraseRect)) {
                task.addPendingIndex(next.index);
            }
        }

        // pageWidth/pageHeight carry the margins, which RenderThread applies last when it builds
        // each tile matrix.
        task.pageWidth = marginX;
        task.pageHeight = marginY;
        task.dirty = isMarkDirty;
        RectF src = direction.sourceRect;
        // This offset moves the old front image from sourceRect to targetRect when RenderThread
        // draws it as the thumbnail.
        float dx = src.left - direction.targetRect.left;
        float dy = src.top - direction.targetRect.top;
        task.thumbnail = frontBuffer.bitmap;
        task.offsetX = dx;
        task.offsetY = dy;
        // The field named pageIndex carries a background color here. Setting cancelled makes
        // RenderThread clear the bitmap with that color before drawing.
        task.pageIndex = BackgroundColors.colorForMode(renderView.getReadBGMode());
        task.cancelled = true;
        submitTask(task, updateOnly);
    }

    private void renderFullView(boolean updateOnly) {
        if (taskRunning) {
            return;
        }

        Bitmap destBitmap = backBuffer.bitmap;
        if (destBitmap == null || destBitmap.isRecycled()) {
            return;
        }

        HdPage task = new HdPage();
        ListIterator<PageItem> it = logic.getPages().listIterator();
        float[] logicMatrixValues = logic.getMatrixValues();
        // A full render rebuilds the dirty rect from scratch.
        backBuffer.dirtyRect.setEmpty();

        while (it.hasNext()) {
            PageItem next = it.next();
            if (isVisibleVertically(next.bounds)) {
                scratchRect.set(next.bounds);
                scratchRect.intersect(viewBounds);
                // Builds the union of visible page areas in view coordinates.
                backBuffer.dirtyRect.union(scratchRect);
                scratchRect.set(viewBounds);
                scratchRect.intersect(next.bounds);

                RectF srcRect = new RectF();
                logicMatrixValues[2] = next.left;
                logicMatrixValues[5] = next.top;
                MatrixUtils.mapRectInverse(srcRect, scratchRect, logicMatrixValues);
                RectF drawnRect = offsetByMargin(srcRect, next);
                task.addEntry(next.left, next.top, next.index, drawnRect, next.marginLeft, next.marginTop);
            }
        }
        // Shifts the union into bitmap coordinates. For example, a page at (0,100,1080,1500) with
        // margins 108/192 becomes (108,292,1188,1692).
        backBuffer.dirtyRect.left += marginX;
        backBuffer.dirtyRect.right += marginX;
        backBuffer.dirtyRect.top += marginY;
        backBuffer.dirtyRect.bottom += marginY;

        task.pageWidth = marginX;
        task.pageHeight = marginY;
        task.dirty = readMode.isNightMode();
        task.pageIndex = BackgroundColors.colorForMode(renderView.getReadBGMode());

        task.cancelled = true;
        submitTask(task, updateOnly);
    }

    public void refreshPage(boolean updateOnly, boolean forceFull) {
        // Does nothing until setEnabled(true) is called.
        if (!enabled) {
            return;
        }

        if (taskRunning) {
            // While a task runs, it is cancelled only once the front image's mapped area no longer
            // overlaps the unmoved area. Otherwise the refresh waits for onRenderDone.
            if (currentTask != null && !cancelRequested) {
                scratchRect.set(extendedBounds);
                frontBuffer.matrix.mapRect(scratchRect);
                if (!RectF.intersects(scratchRect, extendedBounds)) {
                    cancelTask(null);
                }
            }
            return;
        }

        // Returns if the bitmaps cannot be allocated, for example while the view size is still
        // zero.
        if (!ensureBuffers()) {
            return;
        }

        scratchRect.set(extendedBounds);
        frontBuffer.matrix.mapRect(scratchRect);
        // The cast applies before the arithmetic: marginX 108 gives 72 and marginY 192 gives 128.
        // Drift below these on every edge keeps the current image.
        int trackLimitX = (int) marginX * 2 / 3;
        int trackLimitY = (int) marginY * 2 / 3;
        boolean missingCoverage = hasUncoveredTiles();

        // Example: after onScrollBy(0,-50), the front area's top maps to -242 against -192. That
        // 50 px drift is under 128, so nothing is rendered.
        if (!forceFull && busy && !missingCoverage
                && Math.abs(scratchRect.top - viewBounds.top) < trackLimitY
                && Math.abs(scratchRect.left - viewBounds.left) < trackLimitX
                && Math.abs(scratchRect.bottom - viewBounds.bottom) < trackLimitY
                && Math.abs(scratchRect.right - viewBounds.right) < trackLimitX) {
            return;
        }

        // With a reusable front image, a DirectionRect result means only its renderRect is drawn
        // and the rest is copied from the shifted front image. The dirty rect then grows to the
        // whole bitmap.
        if (busy && !missingCoverage) {
            DirectionRect dirRect = DirectionRect.obtain();
            DirectionRect regionRect = DirectionRect.computeDirection(scratchRect, viewBounds, dirRect);
            if (regionRect != null) {
                backBuffer.dirtyRect.union(extendedBounds);
                renderWithRegion(regionRect, updateOnly);
            } else {
                renderFullView(updateOnly);
            }
            // The DirectionRect is returned through recycle after either branch.
            dirRect.recycle();
        } else {
            renderFullView(updateOnly);
        }
    }

    private void processNextPending() {
        if (pendingRects.isEmpty()) {
            return;
        }

        // Takes the oldest entry, removes it, and replays it as a high-quality tile request.
        Iterator<Map.Entry<Integer, RectF>> iter = pendingRects.entrySet().iterator();
        if (iter.hasNext()) {
            Map.Entry<Integer, RectF> entry = iter.next();
            pendingRects.remove(entry.getKey());
            renderTile(entry.getKey(), entry.getValue(), true);
        }
    }

    private void scheduleTile(int pageIndex, RectF refRect, boolean highQuality, boolean dirtyOnly) {
        // Low-quality requests are never queued.
        if (!highQuality) {
            return;
        }

        // If the running task is being cancelled, its bounds are queued again under the page of
        // its first entry, so that tile is not lost.
        if (cancelRequested) {
            HdPage cur = currentTask;
            if (cur != null && cur.getBounds() != null) {
                Iterator<HdPage.TileEntry> iter = currentTask.entryIterator();
                if (iter.hasNext()) {
                    HdPage.TileEntry e = iter.next();
                    markTileDirty(e.pageIndex, currentTask.getBounds());
                }
            }
        }

        // dirtyOnly calls only re-queue the cancelled work and add nothing for refRect.
        if (!dirtyOnly) {
            markTileDirty(pageIndex, refRect);
        }
    }

    private void markTileDirty(int pageIndex, RectF refRect) {
        // Requests for the same page merge into one bounding rect: (0,0,100,100) and then
        // (50,50,200,200) leave (0,0,200,200). A new rect is stored, so the caller's object is not
        // kept.
        Integer key = pageIndex;
        RectF existing = pendingRects.get(key);
        if (existing != null) {
            existing.union(refRect);
        } else {
            pendingRects.put(key, new RectF(refRect));
        }
    }

    /** Returns a copy of the rect shifted by the page's margins. */
    private RectF offsetByMargin(RectF rect, PageItem page) {
        RectF shifted = new RectF();
        shifted.set(rect.left + page.marginLeft, rect.top + page.marginTop, rect.right + page.marginLeft,
                rect.bottom + page.marginTop);
        return shifted;
    }

    private void submitTask(HdPage task, boolean userRequest) {
        userRequested = userRequest;
        taskQueued = true;
        // The back buffer gets the plain margin matrix because the new image is drawn for the
        // current view position; later scroll or zoom events move it from there.
        resetMatrix(backBuffer.matrix);
        task.bitmap = backBuffer.bitmap;
        // Index 0 is the layout matrix's horizontal scale, and RenderThread applies it to both
        // axes.
        task.scale = logic.getMatrixValues()[0];
        task.points = new float[]{viewBounds.width(), viewBounds.height()};
        requestCount++;
        taskRunning = true;
        renderThread.requestRender(task);
        currentTask = task;
    }

    protected void stopRendering(cn.norvavio.moffice.pdf.core.std.PdfCallback callback) {
        stopRenderingWithMode(callback, 0);
    }

    protected void stopRenderingWithMode(cn.norvavio.moffice.pdf.core.std.PdfCallback callback, int pendingMode) {
        stopRenderingInternal(callback, pendingMode, false);
    }

    protected void stopRenderingInternal(cn.norvavio.moffice.pdf.core.std.PdfCallback callback, int pendingMode, boolean skipDirty) {
        // Clearing busy makes the next refresh render the full view. pendingMode feeds
        // isWaitingForTask.
        busy = false;
        pendingRefresh = pendingMode;
        // With skipDirty set, the current task is left untouched and the callback is never
        // invoked.
        if (skipDirty) {
            return;
        }
        if (currentTask != null) {
            // The callback is handed to the current task. With no task, it fires at once.
            currentTask.flushReverse(callback);
            if (taskRunning) {
                cancelRequested = true;
            }
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /** cancel the task */
    protected void cancelTask(cn.norvavio.moffice.pdf.core.std.PdfCallback callback) {
        // Works like stopRenderingInternal, but calls flush and leaves pendingRefresh unchanged.
        busy = false;
        if (currentTask != null) {
            currentTask.flush(callback);
            if (taskRunning) {
                cancelRequested = true;
            }
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    @Override
    public void onStrategyChanged() {
        // Marks the task as no longer running so a new one can start at once. Cancellation is
        // flagged so the next result is discarded.
        stopRenderingInternal(null, 0, true);
        taskRunning = false;
        cancelRequested = true;
    }

    public void resetAndRefresh() {
        // pendingMode 1 lets isDisplayable keep the old front image while the replacement task
        // runs.
        stopRenderingWithMode(null, 1);
        refresh(true);
    }

    public void renderTile(int pageIndex, RectF refRect, boolean highQuality) {
        // A high-quality request first re-queues any cancelled work. A low-quality one stops the
        // current render instead.
        if (highQuality) {
            if (!taskRunning) {
                scheduleTile(pageIndex, refRect, highQuality, true);
            }
        } else {
            stopRendering(null);
        }
        // While a task runs, the request is stored in pendingRects and replayed after
        // onRenderDone.
        if (taskRunning) {
            scheduleTile(pageIndex, refRect, highQuality, false);
            return;
        }
        Bitmap dest = backBuffer.bitmap;
        if (dest == null || dest.isRecycled()) {
            return;
        }

        scratchRect.set(extendedBounds);
        frontBuffer.matrix.mapRect(scratchRect);
        float deltaX = scratchRect.left - viewBounds.left;
        float deltaY = scratchRect.top - viewBounds.top;
        // The front image must sit on viewBounds (within 1 px in size and under half a pixel in
        // offset) before one tile can be drawn over a copy of it. Otherwise a full render starts
        // first, and the tile is queued only if that task carries a thumbnail.
        if (Math.abs(scratchRect.height() - viewBounds.height()) > 1
                || Math.abs(scratchRect.width() - viewBounds.width()) > 1 || Math.abs(deltaX) >= 0.5
                || Math.abs(deltaY) >= 0.5) {
            refreshPage(true, true);
            // refreshPage can return without starting a task, for example when disabled, so a full
            // render is tried directly.
            if (!taskRunning) {
                renderFullView(true);
            }
            if (taskRunning) {
                if (currentTask != null && currentTask.thumbnail != null) {
                    scheduleTile(pageIndex, refRect, true, false);
                }
                return;
            }
        }
        boolean markDirty = readMode.isNightMode();
        boolean isDrawingAll = ViewerStateManager.getInstance().isDrawing();
        HdPage task = new HdPage();
        ListIterator<PageItem> it = logic.getPages().listIterator();
        while (it.hasNext()) {
            PageItem next = it.next();

            if (next.index == pageIndex) {
                float[] logicMatrixValues = logic.getMatrixValues();
                scratchRect.set(viewBounds);
                scratchRect.intersect(next.bounds);
                RectF srcRect = new RectF();
                logicMatrixValues[2] = next.left;
                logicMatrixValues[5] = next.top;
                MatrixUtils.mapRectInverse(srcRect, scratchRect, logicMatrixValues);
                RectF drawnRect = offsetByMargin(srcRect, next);
                // Only the part of the page inside refRect, in margin-shifted page coordinates, is
                // drawn.
                drawnRect.intersect(refRect);
                task.addEntry(next.left, next.top, next.index, drawnRect, next.marginLeft, next.marginTop);
            } else {
                if (isVisibleVertically(next.bounds)) {
                    // Other visible pages are listed as pending, and their pixels come from the
                    // front-buffer thumbnail.
                    task.addPendingIndex(next.index);
                }
            }
        }
        task.pageWidth = marginX;
        task.pageHeight = marginY;
        task.dirty = markDirty;
        task.loaded = isDrawingAll;
        task.cancelled = true;
        task.pageIndex = BackgroundColors.colorForMode(renderView.getReadBGMode());
        task.thumbnail = frontBuffer.bitmap;
        // The bounds are kept so scheduleTile can re-queue this tile if it is cancelled.
        task.setBounds(refRect);
        submitTask(task, true);
    }

    public void addListener(RenderThread.RenderCallback value) {
        // Created on the first add.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(value);
    }

    public void removeListener(RenderThread.RenderCallback value) {
        ArrayList<RenderThread.RenderCallback> current = listeners;
        if (current != null) {
            current.remove(value);
        }
    }

    private int bytesPerPixel(Bitmap.Config config) {
        // Bytes per pixel for the reuse check in onClipRectChanged: 2 for RGB_565 and 4 for any
        // other config.
        if (Bitmap.Config.RGB_565 == config) {
            return 2;
        }
        return 4;
    }

    private boolean ensureBuffers() {
        if (!hasBuffers()) {
            return allocateBuffers();
        }
        return true;
    }

    private boolean hasBuffers() {
        return frontBuffer.bitmap != null && backBuffer.bitmap != null;
    }

    private boolean allocateBuffers() {
        if (frontBuffer.bitmap == null || backBuffer.bitmap == null) {
            // Both bitmaps are sized to viewBounds, the view plus margins: 1296x2304 for a
            // 1080x1920 view.
            int visibleWidth = (int) viewBounds.width();
            int visibleHeight = (int) viewBounds.height();

            if (visibleWidth == 0 || visibleHeight == 0) {
                return false;
            }

            // a failed allocation leaves the buffer null, which the final check reports
            if (frontBuffer.bitmap == null) {
                try {
                    frontBuffer.bitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                }
            }
            if (backBuffer.bitmap == null) {
                try {
                    backBuffer.bitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                }
            }
        }
        return frontBuffer.bitmap != null && backBuffer.bitmap != null;
    }

    private void recycleBuffers() {
        synchronized (TileRenderer.this) {
            if (frontBuffer.bitmap != null) {
                frontBuffer.bitmap.recycle();
                frontBuffer.bitmap = null;
            }

            if (backBuffer.bitmap != null) {
                backBuffer.bitmap.recycle();
                backBuffer.bitmap = null;
            }
            // Also clears bitmapsValid, so isDisplayable reports false until a new render
            // completes.
            bitmapsValid = false;
        }
    }

    public TileBuffer getFrontBuffer() {
        return frontBuffer;
    }

    public void destroy() {
        // The delayed refresh is removed first. The bitmaps are recycled through stopRendering's
        // callback rather than directly.
        MainThreadHandler.getInstance().removeCallback(refreshRunnable);
        renderThread.clearCallback(this);
        logic.removeListener(this);
        ViewportState.getInstance().removeVisibleRectListener(this);
        stopRendering(new cn.norvavio.moffice.pdf.core.std.PdfCallback() {

            @Override
            public void onFinished() {
                recycleBuffers();
            }
        });
        pendingPages.clear();
        listeners.clear();
        // After shutdown, results that are still queued or in flight no longer reach this object.
        renderThread.shutdown();
        renderThread = null;
    }

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refresh(false);
        }
    };

    @Override
    public void onClipRectChanged(Rect oldVisibleRect, Rect visibleRect) {
        // An empty viewBounds means no size was known yet, so there are no bitmaps to resize and a
        // plain refresh follows.
        boolean isFirstly = viewBounds.isEmpty();
        boolean needListToRefresh = true;
        final int width = visibleRect.width();
        final int height = visibleRect.height();
        marginX = width * 0.1f;
        marginY = height * 0.1f;
        viewBounds.set(0 - marginX, 0 - marginY, width + marginX, height + marginY);
        extendedBounds.set(0f, 0f, width + 2f * marginX, height + 2f * marginY);
        if (isFirstly) {
            refresh(false);
        } else {
            // Bitmap.reconfigure needs API 19
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (frontBuffer.bitmap != null && backBuffer.bitmap != null) {
                    int tmpWidth = (int) viewBounds.width();
                    int tmpHeight = (int) viewBounds.height();
                    // Reuse needs the same width and enough allocated bytes. A 1296x2304 ARGB_8888
                    // bitmap holds 11,943,936 bytes, and a new height of 2000 needs 10,368,000, so
                    // it fits.
                    boolean isValidBitmapConfig = (tmpWidth == frontBuffer.bitmap.getWidth() && tmpWidth * tmpHeight
                            * bytesPerPixel(frontBuffer.bitmap.getConfig()) <= frontBuffer.bitmap
                            .getAllocationByteCount());
                    if (isValidBitmapConfig) {
                        final int newWidth = tmpWidth;
                        final int newHeight = tmpHeight;
                        needListToRefresh = false;
                        // The bitmaps are reconfigured once the running task has stopped.
                        stopRenderingWithMode(new cn.norvavio.moffice.pdf.core.std.PdfCallback() {

                            @Override
                            public void onFinished() {
                                frontBuffer.bitmap.reconfigure(newWidth, newHeight, frontBuffer.bitmap.getConfig());
                                backBuffer.bitmap.reconfigure(newWidth, newHeight, backBuffer.bitmap.getConfig());
                            }
                        }, 1);
                        refresh(true);
                        // A second refresh is posted after 500 ms in addition to the immediate
                        // one.
                        MainThreadHandler.getInstance().postDelayed(refreshRunnable, 500L);
                    } else {
                        needListToRefresh = true;
                    }
                }
            }
            // the bitmaps cannot be reused: drop them once the task is stopped and refresh later
            if (needListToRefresh) {
                // Also reached when the bitmaps are missing or the API level is below 19.
                cancelTask(new cn.norvavio.moffice.pdf.core.std.PdfCallback() {

                    @Override
                    public void onFinished() {
                        recycleBuffers();
                        MainThreadHandler.getInstance().postDelayed(refreshRunnable, 500L);
                    }
                });
            }
        }
    }

    @Override
    public void onPageAdded(PageItem item) {
        refresh(false);
    }

    @Override
    public void onPageRemoved(PageItem item) {
        LinkedList<PageItem> pages = logic.getPages();
        // Rendering stops only when the last page is removed.
        if (pages.isEmpty()) {
            busy = false;
            stopRendering(null);
        }
    }

    @Override
    public void onRegionChanged(float ratioX, float ratioY, float valueX, float valueY) {
        // Both matrices follow the zoom, so the front image can be shown transformed and the back
        // matrix stays correct for the swap after the running task.
        frontBuffer.matrix.postScale(ratioX, ratioY, valueX, valueY);
        backBuffer.matrix.postScale(ratioX, ratioY, valueX, valueY);
        refresh(false);
    }

    @Override
    public void onScrollBy(float dx, float dy) {
        // Both matrices follow the scroll for the same reason, so refreshPage can measure the
        // resulting drift.
        frontBuffer.matrix.postTranslate(dx, dy);
        backBuffer.matrix.postTranslate(dx, dy);
        refresh(false);
    }

}
