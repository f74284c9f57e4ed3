/*
 * A looper worker thread that runs all reflow work for one ReflowRenderer in order and reports
 * back through a handler bound to the constructing thread. Public request methods post coded
 * messages, and dispatch maps them to setting data, page or view size, rendering, relayout, reset,
 * renderer release or quit. Rendering draws into a private back tile, then swaps bitmaps with the
 * caller's tile, so the caller's bitmap is not drawn into directly. Results reach the
 * RenderListener as ready, tile-rendered or cleared callbacks.
 */
package pu.pdf.doc.viewer.reflow;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.reflow.ReflowController;
import cn.norvavio.moffice.pdf.core.reflow.ReflowLocks;
import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

public class RenderThread extends Thread {
    static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    static final String TAG = (DEBUG ? RenderThread.class.getSimpleName() : null);
    private RenderTile cachedTile = null;
    private RenderListener listener;
    private ReflowRenderer renderer;
    /**
     * UI-side codes: 0 reflow ready, 1 tile rendered (arg1 render mode, obj the RenderTask), 2
     * reflow cleared; with no listener the message is dropped.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (listener != null) {
                        listener.onReflowReady();
                        return;
                    }
                    return;
                case 1:
                    RenderTask renderTask = (RenderTask) message.obj;
                    if (listener != null) {
                        listener.onTileRendered(renderTask.tile, renderTask.result, message.arg1);
                        return;
                    }
                    return;
                case 2:
                    if (listener != null) {
                        listener.onReflowCleared();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private Handler workerHandler;

    /**
     * Carries one render request to the worker and back. tile is the destination, pageInfo the
     * background mode, bitmap the optional background texture, and result is filled in by the
     * worker.
     */
    public static class RenderTask {
        public RectF bounds;
        public Bitmap bitmap;
        public RenderTile tile;
        public ReflowController.ReflowResult result;
        public BackgroundMode pageInfo;

        public RenderTask(RenderTile renderTile, BackgroundMode backgroundMode, Bitmap bitmap, RectF bounds) {
            this.tile = renderTile;
            this.pageInfo = backgroundMode;
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    public RenderThread(ReflowRenderer reflowRenderer) {
        this.renderer = reflowRenderer;
    }

    private void applyViewSize(int width, int height) {
        // Queued work on both handlers is dropped first, so renders and callbacks queued earlier
        // do not run after the change; the ready message follows it.
        cancelPending();
        this.renderer.setViewSize(width, height);
        Message.obtain(this.uiHandler, 0).sendToTarget();
    }

    private void applyPage(ReflowRange range) {
        cancelPending();
        this.renderer.applyPageSize(range);
        Message.obtain(this.uiHandler, 0).sendToTarget();
    }

    private void applyReflowData(ReflowData reflowData, int pageIndex) {
        cancelPending();
        this.renderer.setReflowData(reflowData, pageIndex);
        Message.obtain(this.uiHandler, 0).sendToTarget();
    }

    /**
     * Unlike the other apply methods, this keeps queued messages and reports code 2 (cleared)
     * instead of ready.
     */
    private void applyReset() {
        this.renderer.reset();
        Message.obtain(this.uiHandler, 2).sendToTarget();
    }

    // Renders into the back tile, then swaps its bitmap with the requested tile's.
    private void renderRequest(RenderTask renderTask, int renderType) {
        // A task whose tile has no bitmap, or a recycled one, is dropped without any callback.
        if (renderTask != null && renderTask.tile.getBitmap() != null && !renderTask.tile.getBitmap().isRecycled()) {
            int dwidth = renderTask.tile.getBitmap().getWidth();
            int dheight = renderTask.tile.getBitmap().getHeight();
            // The back tile is sized to the destination bitmap, e.g. a 1080×1920 tile gets a
            // 1080×1920 back bitmap, reused while sizes match.
            renderTask.result = this.renderer.renderTile(obtainTile(dwidth, dheight), renderTask.pageInfo, renderTask.bitmap, renderType);
            if (renderTask.result != ReflowController.ReflowResult.RR_ERROR) {
                // On success the page and fresh bitmap move to the caller's tile, and the old
                // front bitmap becomes the next back buffer, so two bitmaps alternate without new
                // allocation.
                renderTask.tile.setPage(this.cachedTile.getPage());
                Bitmap bitmap = renderTask.tile.getBitmap();
                renderTask.tile.setBitmap(this.cachedTile.getBitmap());
                this.cachedTile.setBitmap(bitmap);
            }
            // The callback is sent even for RR_ERROR, with the tile unchanged.
            Message.obtain(this.uiHandler, 1, renderType, 0, renderTask).sendToTarget();
        }
    }

    private void renderRelayout(RenderTask renderTask, boolean force) {
        // true comes from requestRelayout (code 5) and draws the next screen after beginRelayout;
        // false comes from requestRefresh (code 4) and draws the previous screen after
        // finishRelayout.
        if (force) {
            this.renderer.beginRelayout();
            renderRequest(renderTask, 2);
            return;
        }
        this.renderer.finishRelayout();
        renderRequest(renderTask, 0);
    }

    private void recycleTile() {
        cancelPending();
        // Holding the draw lock keeps this recycle from overlapping any code that draws while
        // holding the same lock.
        synchronized (ReflowLocks.drawLock) {
            if (this.cachedTile != null && this.cachedTile.getBitmap() != null) {
                this.cachedTile.getBitmap().recycle();
                this.cachedTile = null;
            }
        }
    }

    private RenderTile obtainTile(int dwidth, int dheight) {
        // The cached tile is kept when absent, bitmap-less or already the requested size;
        // otherwise its bitmap is recycled and a new one is made. On OutOfMemoryError the result
        // can be null.
        if (this.cachedTile == null || this.cachedTile.getBitmap() == null || (this.cachedTile.getBitmap().getWidth() == dwidth && this.cachedTile.getBitmap().getHeight() == dheight)) {
        } else {
            this.cachedTile.getBitmap().recycle();
            this.cachedTile = null;
        }
        try {
            if (this.cachedTile == null) {
                this.cachedTile = new RenderTile(Bitmap.createBitmap(dwidth, dheight, Bitmap.Config.ARGB_8888), null);
            }
        } catch (OutOfMemoryError unused) {
            Logger2.log(TAG, "OOM on creat back_bitmap!");
        }
        return this.cachedTile;
    }

    private void dispatch(Message message) {
        switch (message.what) {
            // Code -1 frees the back bitmap and quits this thread's looper, which ends run.
            case -1:
                recycleTile();
                Looper.myLooper().quit();
                return;
            case 0:
                renderRequest((RenderTask) message.obj, message.arg1);
                return;
            case 1:
                applyReflowData((ReflowData) message.obj, message.arg1);
                return;
            case 2:
                applyPage((ReflowRange) message.obj);
                return;
            case 3:
                applyViewSize(message.arg1, message.arg2);
                return;
            case 4:
                renderRelayout((RenderTask) message.obj, false);
                return;
            case 5:
                renderRelayout((RenderTask) message.obj, true);
                return;
            // Code 6 releases whichever renderer the message carries, which need not be the one
            // this thread renders with.
            case 6:
                ((ReflowRenderer) message.obj).release();
                return;
            case 7:
                applyReset();
                return;
            default:
                return;
        }
    }

    /**
     * Removes every queued message and runnable on both handlers, including the retry runnables
     * posted by the request methods.
     */
    public void cancelPending() {
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }
    }

    public void releaseRenderer(ReflowRenderer reflowRenderer) {
        Message.obtain(this.workerHandler, 6, reflowRenderer).sendToTarget();
    }

    public void requestViewSize(final int width, final int height) {
        // Until run has created the worker handler, the request is reposted to the UI handler and
        // retried there.
        if (this.workerHandler == null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestViewSize(width, height);
                }
            });
        } else {
            Message.obtain(this.workerHandler, 3, width, height).sendToTarget();
        }
    }

    public void requestPage(final ReflowRange range) {
        if (this.workerHandler == null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestPage(range);
                }
            });
        } else {
            Message.obtain(this.workerHandler, 2, range).sendToTarget();
        }
    }

    public void quit() {
        Message.obtain(this.workerHandler, -1).sendToTarget();
    }

    @Override
    public void run() {
        // The looper must be prepared before the worker handler is built, so the handler binds to
        // this thread.
        Looper.prepare();
        if (DEBUG) {
            currentThread().setName(TAG);
        }
        this.workerHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Exceptions are swallowed so that one failed message does not end the loop.
                try {
                    dispatch(message);
                } catch (Exception unused) {
                }
            }
        };
        Looper.loop();
    }

    public void setListener(RenderListener renderListener) {
        this.listener = renderListener;
    }

    public void requestReflow(RenderTask renderTask, int renderType) {
        Message.obtain(this.workerHandler, 0, renderType, 0, renderTask).sendToTarget();
    }

    public void requestRelayout(RenderTask renderTask) {
        Message.obtain(this.workerHandler, 5, renderTask).sendToTarget();
    }

    public void requestClear() {
        // Nothing is queued while the renderer's isReady returns true.
        if (this.renderer.isReady()) {
            return;
        }
        Message.obtain(this.workerHandler, 7).sendToTarget();
    }

    public void requestRefresh(RenderTask renderTask) {
        Message.obtain(this.workerHandler, 4, renderTask).sendToTarget();
    }

    public void requestTileRender(final ReflowData reflowData, final int pageIndex) {
        if (this.workerHandler == null) {
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestTileRender(reflowData, pageIndex);
                }
            });
        } else {
            Message.obtain(this.workerHandler, 1, pageIndex, 0, reflowData).sendToTarget();
        }
    }
}
