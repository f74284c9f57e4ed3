/*
 * Runs page drawing on its own HandlerThread. requestRender posts a task as message 1 to a worker
 * handler, which is created in onLooperPrepared. The worker draws the task in renderTask and posts
 * the same object back as message 2 to ResultHandler. ResultHandler runs on the looper of the
 * thread that built this object and passes the task to the registered RenderCallback. start must
 * be called before the worker exists; requests made earlier are retried through the result
 * handler. shutdown stops result delivery and quits the looper.
 */
package pu.pdf.doc.viewer.reader.page.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;
import cn.norvavio.moffice.pdf.core.std.RenderParams;
import pu.pdf.doc.viewer.document.DocumentManager;

import java.util.Iterator;

/**
 * Draws render tasks on its own looper and reports each finished task back on the creating thread.
 */
public class RenderThread extends HandlerThread {

    private static final String TAG = null;

    /**
     * Receives each finished task on the result handler's thread. It gets the same HdPage that was
     * submitted, whether or not drawing completed.
     */
    public interface RenderCallback extends RenderEngineHolder.RenderListener {
        void onRenderDone(HdPage hdPage);

    }

    private static class ResultHandler extends Handler {
        RenderCallback callback;
        /**
         * Set by shutdown and checked before each delivery, so a result already queued is dropped
         * instead of reaching a detached owner.
         */
        volatile boolean stopped;

        public void setCallback(RenderCallback cb) {
            callback = cb;
        }

        public void clearCallback(RenderCallback cb) {
            // Clears only when cb is the registered callback, so an old owner cannot detach a
            // newer one.
            if (callback == cb) {
                callback = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    HdPage task = (HdPage) msg.obj;
                    // Read into a local once, so the null check and the call use the same
                    // reference.
                    RenderCallback current = callback;
                    if (current != null && !stopped) {
                        current.onRenderDone(task);
                    }
                    break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread
     * running the constructor. Results and retries run there.
     */
    private ResultHandler resultHandler = new ResultHandler();
    private Handler workerHandler;
    /**
     * Reused for every tile and only touched on the worker thread.
     */
    private Matrix matrix = new Matrix();

    public RenderThread() {
        super(RenderThread.class.getSimpleName());
    }

    public void cancelPendingRender() {
        if (workerHandler == null) {
            return;
        }
        // Drops queued tasks only; a task already inside renderTask keeps running.
        workerHandler.removeMessages(1);
    }

    public void shutdown() {
        resultHandler.stopped = true;
        // Together with the stopped flag, this keeps results that are already queued or still in
        // flight from reaching the callback.
        resultHandler.removeMessages(2);
        quit();
    }

    public void requestRender(final HdPage task) {
        if (workerHandler != null) {
            // Each new request replaces any task that is still queued, so the worker only draws
            // the latest one.
            workerHandler.removeMessages(1);
            Message.obtain(workerHandler, 1, task).sendToTarget();
        } else {
            // worker is not ready yet, post a runnable to take care of it.
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Re-enters requestRender, so the retry repeats until onLooperPrepared has set
                    // workerHandler.
                    requestRender(task);
                }
            });
        }

    }
    
    public void setCallback(RenderCallback cb) {
        resultHandler.setCallback(cb);
    }

    public void clearCallback(RenderCallback cb) {
        resultHandler.clearCallback(cb);
    }

    private void handleRenderMessage(Message msg) {
        switch (msg.what) {
            case 1:
                cn.norvavio.base.assertions.Asserts.assertTrue(msg.obj instanceof HdPage);
                HdPage task = (HdPage) msg.obj;
                task = renderTask(task);
                // The result is posted even when renderTask returned early or caught an exception,
                // so the owner always learns that the task ended.
                Message.obtain(resultHandler, 2, task).sendToTarget();
                break;
        }
    }

    /** draws the results into the bitmap buffer. */
    private HdPage renderTask(HdPage task) {
        Bitmap dest = task.bitmap;

        // A missing or recycled target is returned without drawing and still produces a result
        // message.
        if (dest == null || dest.isRecycled()) {
            return task;
        }

        try {
            if (task.cancelled) {
                // The field named pageIndex holds the background color that TileRenderer computed.
                // When cancelled is set, the whole bitmap is cleared to that color first.
                dest.eraseColor(task.pageIndex);
            }

            // The thumbnail is drawn at the task's offset, so earlier content is carried over at
            // its new position before fresh tiles are drawn over it. The canvas is borrowed from a
            // shared pool and returned after use.
            if (task.thumbnail != null) {
                cn.norvavio.moffice.pdf.core.f.RecyclingPool canvasPool = cn.norvavio.moffice.pdf.core.f.ObjectPools.sharedBufferPool;
                Canvas buffPagecanvas = (cn.norvavio.moffice.pdf.core.shared.PDFCanvas) canvasPool.acquire();
                buffPagecanvas.setBitmap(task.bitmap);
                buffPagecanvas.translate(task.offsetX, task.offsetY);
                buffPagecanvas.drawBitmap(task.thumbnail, 0, 0, null);
                canvasPool.release(buffPagecanvas);
            }

            Iterator<HdPage.TileEntry> it = task.entryIterator();
            // Stops early once the task reports it is drawn or the engine's render strategy asks
            // to stop; the remaining entries are left undrawn.
            while (it.hasNext() && !task.isDrawn() && !RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
                HdPage.TileEntry en = it.next();
                // Pre-operations apply in reverse order: a page point is shifted by minus
                // zoomX/zoomY, then scaled, then moved by the entry's left/top, and last by
                // pageWidth/pageHeight, which TileRenderer sets to its margins. Example: with
                // scale 2, zoom (10,20), left/top (0,300) and margins (108,192), the point (10,20)
                // lands at (108,492).
                matrix.setTranslate(task.pageWidth, task.pageHeight);
                matrix.preTranslate(en.left, en.top);
                matrix.preScale(task.scale, task.scale);
                matrix.preTranslate(-en.zoomX, -en.zoomY);
                en.task = RenderParams.createDefault(task.bitmap, matrix, en.clip,
                        task.dirty, task.loaded);
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().applyTool(en.pageIndex, en.task);
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPageRotation(en.pageIndex);
                PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(en.pageIndex);
                if (page != null) {
                    // Each fetched page is marked dirty in the document before onAfterLoad runs on
                    // it.
                    DocumentManager.getInstance().getDocument().addDirtyPage(en.pageIndex);
                    page.onAfterLoad();
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "the bitmap has been recycled!", e);
        }
        return task;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Created here because the looper only exists once the thread runs; until then
        // requestRender falls back to retrying.
        workerHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleRenderMessage(msg);
            }
        };
    }

    @Override
    public boolean quit() {
        // Clears queued tasks before the looper stops.
        cancelPendingRender();
        return super.quit();
    }
}
