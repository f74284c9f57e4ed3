/*
 * Keeps one PageRenderTask per laid-out page, keyed by page index, and adds or drops them as the
 * PageNavigator reports pages added or removed. scheduleRender picks a page that needs work (a
 * visible one first), gives it a bitmap from PageBitmapPool or a new allocation, computes its clip
 * rect and scale, and hands it to PageRenderer. Each completion comes back through onPageRendered,
 * which decrements activeCount and schedules the next page, so renders chain one after another. No
 * more than maxActive renders are started at once: one until the first bitmap render completes,
 * two after that. Completions and region updates are forwarded to registered listeners.
 */
package pu.pdf.doc.viewer.reader.page.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import app.pdf.doc.share.util.MainThreadHandler;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.BackgroundColors;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.page.render.PageRenderer.RenderListener;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayoutListener;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

import java.util.ArrayList;

public class PageRenderManager implements RenderListener, PageLayoutListener {

    private final String tag = null;

    private PDFRenderView view;
    private PageNavigator logic;
    private PageRenderer renderer;
    private PageBitmapPool bitmapCache;

    /**
     * While true the render cap stays at one; the first completion with a bitmap clears it and
     * raises maxActive to 2.
     */
    private boolean firstPass = true;
    private int maxActive = 1;
    /**
     * Renders requested and not yet completed; scheduleRender increments it and onPageRendered
     * decrements it.
     */
    private int activeCount = 0;

    private ArrayList<RenderListener> listeners;
    /**
     * Page index to task; SparseArray iterates in ascending key order, so index-based loops walk
     * pages from the lowest index.
     */
    private volatile SparseArray<PageRenderTask> slots;

    private cn.norvavio.moffice.pdf.core.d.BackgroundMode readMode = cn.norvavio.moffice.pdf.core.d.BackgroundMode.DEFAULT;

    public PageRenderManager(PDFRenderView view) {
        this.slots = new SparseArray<>();
        bitmapCache = new PageBitmapPool();
        this.view = view;
        logic = (PageNavigator) view.getBaseLogic();
        logic.addListener(this);
        renderer = new PageRenderer();
        renderer.setListener(this);
    }

    @Override
    public void onPageAdded(PageItem item) {
        addSlot(item);
    }

    @Override
    public void onPageRemoved(PageItem item) {
        removeSlot(item);
    }

    @Override
    public void onScrollBy(float dx, float dy) {
    }

    @Override
    public void onRegionChanged(float left, float top, float right, float bottom) {
    }

    @Override
    public void onPageRendered(final PageRenderTask task, boolean repaint, boolean redraw) {
        if (repaint) {
            task.valid = true;
        }
        // Decremented before the empty check so the in-flight count stays balanced even when every
        // slot was removed while the render ran.
        activeCount--;

        if (slots.size() <= 0) {
            return;
        }
        if (task.bitmap != null) {
            // The attempt counter is reset when a completion with a bitmap succeeded.
            if (repaint) {
                task.renderId = 0;
            }
            if (firstPass) {
                firstPass = false;
                maxActive = 2;
            }
            // scheduleRender set cancelled to true when it requested this render; clearing it lets
            // findSlotToRender consider the page again if it becomes invalid.
            task.cancelled = false;
            bitmapCache.markNotRendering(task);
        }
        scheduleRender(redraw);
        notifyRendered(task, repaint, redraw);
    }

    @Override
    public void onRegionUpdated(final PageRenderTask task, RectF rect) {
        task.valid = true;
        notifyTile(task, rect);
    }

    private void addSlot(PageItem item) {
        PageRenderTask task = new PageRenderTask();
        task.pageIndex = item.index;
        task.pageWidth = item.width;
        task.pageHeight = item.height;
        // partial is decided from the page shape against the pool bitmap size at the moment the
        // page is added.
        task.partial = isWideEnough(task.pageWidth, task.pageHeight);
        slots.put(task.pageIndex, task);
        scheduleRender(true);
    }

    /**
     * The task leaves the map before any release, so scheduleRender can no longer pick it.
     */
    private void removeSlot(PageItem item) {
        final PageRenderTask task = slots.get(item.index);
        slots.remove(item.index);
        if (task == null
                || task.bitmap == null
                || task.bitmap.isRecycled()
        ) {
            return;
        }
        // With cancelled false no render was requested for this bitmap, so it goes back to the
        // pool at once; otherwise the release waits for renderBitmapAsync's callback.
        if (!task.cancelled) {
            bitmapCache.releaseSlot(task);
            task.valid = false;
            task.bitmap = null;
        } else {
            task.renderBitmapAsync(new PdfCallback() {
                @Override
                public void onFinished() {
                    recycleSlot(task);
                }
            });
        }
    }

    /**
     * Calls renderPage on every task; with recycle true each callback also recycles that task's
     * bitmap.
     */
    protected void refreshAllSlots(final boolean recycle) {
        for (int i = 0; i < slots.size(); i++) {
            final PageRenderTask task = slots.valueAt(i);
            task.renderPage(new PdfCallback() {
                @Override
                public void onFinished() {
                    if (recycle) {
                        task.recycleBitmap();
                    }
                }
            });
        }
    }

    /**
     * Drops the cached file for the given page and marks only that page invalid and not cancelled,
     * so findSlotToRender treats it as needing a render again; the other pages keep their state.
     */
    public void setPage(int index2move) {
        PageBitmapCache.cancelWrite();
        PageBitmapCache.deletePage(index2move);
        releaseSlots(false);
        for (int i = 0; i < slots.size(); i++) {
            PageRenderTask task = slots.valueAt(i);
            if (task.pageIndex == index2move) {
                task.valid = false;
                task.cancelled = false;
                break;
            }
        }
        scheduleRender(false);
    }

    public void addListener(RenderListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Unregisters first and drops queued renderer messages, so completions still pending are not
     * delivered to this manager after teardown.
     */
    public void destroy() {
        renderer.removeListener(this);
        renderer.cancelPending();
        releaseSlots(true);
        slots.clear();
        listeners.clear();
        renderer = null;
        listeners = null;
    }

    /**
     * Marks every page as needing a render and sets activeCount to zero; it clears the attempt
     * counter of the next page to render but starts no render itself.
     */
    @Override
    public void onStrategyChanged() {
        refreshAllSlots(false);
        resetSlots();
        activeCount = 0;
        PageRenderTask task = findSlotToRender();
        if (task != null && task.bitmap != null) {
            task.renderId = 0;
        }
    }

    /**
     * With cleanupCache true, the cached page files for the current document are cleared as well,
     * so every page is redrawn rather than restored from disk.
     */
    public void reload(boolean cleanupCache) {
        if (cleanupCache) {
            PageBitmapCache.cancelWrite();
            PageBitmapCache.clearAll(DocumentManager.getInstance().getDocument());
        }
        releaseSlots(false);
        resetSlots();
        scheduleRender(true);
    }

    public PageRenderTask getSlot(int pageIndex) {
        return slots.get(pageIndex);
    }

    private void notifyRendered(PageRenderTask task, boolean done,
            boolean redraw) {
        for (RenderListener ref : listeners) {
            ref.onPageRendered(task, done, redraw);
        }
    }

    private void notifyTile(PageRenderTask task, RectF rect) {
        for (RenderListener ref : listeners) {
            ref.onRegionUpdated(task, rect);
        }
    }

    public void removeListener(RenderListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void setReadMode(cn.norvavio.moffice.pdf.core.d.BackgroundMode readMode) {
        this.readMode = readMode;
    }

    /**
     * Starts at most one render per call; further renders are chained from onPageRendered.
     * Example: with maxActive 2 and two renders in flight, the call returns at once.
     */
    private void scheduleRender(boolean redraw) {
        if (activeCount >= maxActive) {
            return;
        }
        PageRenderTask slot = findSlotToRender();
        // a page is given up after four attempts
        if (slot == null || slot.renderId >= 4) {
            return;
        }
        activeCount++;
        // renderId counts attempts. It is cleared only in onPageRendered when the task has a
        // bitmap and the render succeeded.
        slot.renderId++;
        // A missing or recycled bitmap is replaced before the request; if none can be obtained,
        // the activeCount increment is undone.
        if (slot.bitmap == null || slot.bitmap.isRecycled()) {
            prepareBitmap(slot);
        }
        if (slot.bitmap != null) {
            slot.cancelled = true;
            // prefetch is taken from the current read mode each time a render is requested.
            slot.prefetch = readMode.isNightMode();
            renderer.requestRender(slot, redraw);
        } else {
            activeCount--;
        }
    }

    /**
     * A page needs work unless it is valid or cancelled and also holds a live bitmap. Returns the
     * first visible page that needs work, otherwise the lowest-index one; e.g. pages 3, 5 and 7
     * need work and only 5 is visible gives 5, and none visible gives 3.
     */
    private PageRenderTask findSlotToRender() {
        PageRenderTask toBeRendered = null;
        for (int i = 0; i < slots.size(); i++) {
            PageRenderTask slot = slots.valueAt(i);
            if ((slot.valid || slot.cancelled)
                    && slot.bitmap != null
                    && !slot.bitmap.isRecycled()
            ) {
                continue;
            }
            if (toBeRendered == null) {
                toBeRendered = slot;
            }
            if (logic.isPageVisible(slot.pageIndex)) {
                toBeRendered = slot;
                break;
            }
        }
        return toBeRendered;
    }

    /**
     * If the pool has no size yet, it is set to half the short screen side by half the long side,
     * e.g. a 1080x1920 screen gives 540x960, and stored with setViewSize so later bitmaps match.
     * On OutOfMemoryError the result is null.
     */
    private Bitmap allocBitmap() {
        int width = bitmapCache.width;
        int height = bitmapCache.height;
        if (width <= 0 || height <= 0) {
            width = (int) (Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * .5f);
            height = (int) (Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * .5f);
            bitmapCache.setViewSize(width, height);
        }
        Bitmap bitmap = null;
        try {
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                bitmap.eraseColor(BackgroundColors.colorForMode(view.getReadBGMode()));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            Logger2.e(tag, "OOM on create pv bmp", e);
        }
        return bitmap;
    }

    /**
     * Reuses a pooled bitmap when one is available; if that slot is not in the free list, the page
     * is drawn starting at the bottom edge of the slot's bounds (topSpace).
     */
    private void prepareBitmap(PageRenderTask task) {
        int topSpace = 0;
        PageBitmapPool.PageSlot slot = bitmapCache.acquireSlot(task);
        if (slot != null && !slot.bitmap.isRecycled()) {
            topSpace = !slot.inFreeList ? slot.getBounds().bottom : 0;
            task.bitmap = slot.bitmap;
            bitmapCache.addOrUpdate(task);
        } else {
            // A pooled slot whose bitmap was recycled is removed from the pool before a fresh
            // bitmap is allocated.
            if (slot != null && slot.bitmap.isRecycled()) {
                bitmapCache.removeSlot(slot);
            }
            Bitmap bitmap = allocBitmap();
            if (bitmap != null) {
                task.bitmap = bitmap;
                // A new bitmap is registered with the pool only if its size matches the pool's
                // dimensions.
                if (task.bitmap.getWidth() == bitmapCache.width
                        && task.bitmap.getHeight() == bitmapCache.height
                ) {
                    bitmapCache.addOrUpdate(task);
                }
            }
        }
        if (task.bitmap != null) {
            task.clipRect = computeRect(task.bitmap.getWidth(),
                    task.bitmap.getHeight(), task.pageWidth, task.pageHeight,
                    topSpace);
        } else {
            task.clipRect = computeRect(bitmapCache.width, bitmapCache.height,
                    task.pageWidth, task.pageHeight, topSpace);
        }
        // Example: a 540x960 bitmap and a 612x792 page give a ratio of 0.5625 against 0.7727, so
        // the rect is 540 wide and round(540 / 0.7727) = 699 high, and the scale is 540 / 612 ≈
        // 0.88.
        task.scale = task.clipRect.width() / task.pageWidth;
    }

    private void resetSlots() {
        for (int i = 0; i < slots.size(); i++) {
            PageRenderTask slot = slots.valueAt(i);
            slot.valid = false;
            slot.cancelled = false;
        }
    }

    private void releaseSlots(final boolean recycle) {
        for (int i = 0; i < slots.size(); i++) {
            PageRenderTask task = slots.valueAt(i);
            task.renderPage(new PdfCallback() {
                @Override
                public void onFinished() {
                    if (recycle) {
                        task.recycleBitmap();
                    }
                }
            });
        }
    }

    /**
     * Runs the pool release on the main thread rather than on the thread that invokes the
     * callback.
     */
    private void recycleSlot(final PageRenderTask slot) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                bitmapCache.releaseSlot(slot);
                slot.valid = false;
                slot.bitmap = null;
            }
        });
    }

    /**
     * width * 2 / height is integer division: with a 540x960 pool it gives 1, so a page is partial
     * when its width-to-height ratio is above 1. Returns false until the pool has a size.
     */
    private boolean isWideEnough(float pageWidth, float pageHeight) {
        int width = bitmapCache.width;
        int height = bitmapCache.height;
        if (width != 0 && height != 0) {
            return pageWidth / pageHeight > width * 2 / height;
        } else {
            return false;
        }
    }

    /**
     * Fits the page inside the display box while keeping its aspect ratio, starting at topSpace:
     * full width when the page is relatively wider, otherwise full height with width round(height
     * * pageRatio).
     */
    private Rect computeRect(int displayWidth, int displayHeight,
            float pageWidth, float pageHeight, int topSpace) {
        Rect rect = new Rect();
        float displayRatio = displayWidth / (float) displayHeight;
        float pageRatio = pageWidth / pageHeight;
        if (displayRatio <= pageRatio) {
            rect.set(0, topSpace, displayWidth,
                    Math.round(topSpace + displayWidth / pageRatio));
        } else {
            rect.set(0, topSpace, Math.round(displayHeight * pageRatio),
                    topSpace + displayHeight);
        }
        return rect;
    }
}
