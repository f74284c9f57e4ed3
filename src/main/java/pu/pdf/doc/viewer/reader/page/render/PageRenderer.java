/*
 * Turns a render request for a PageRenderTask into pixels in its bitmap, either by restoring a
 * cached page file on an AsyncTask or by building RenderParams with a page-to-bitmap matrix and
 * handing them to PageService. Results come back through RenderCallback, which posts numbered
 * messages to a RenderHandler bound to the main looper. The handler turns each message into a call
 * on a weakly held RenderListener, so listener calls run on the main thread. Message 0 carries a
 * dirty region, and 1 to 4 encode render success and the redraw flag.
 */
package pu.pdf.doc.viewer.reader.page.render;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.RenderEngineHolder;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import java.io.File;
import java.lang.ref.WeakReference;

public class PageRenderer {

    private static final String logTag = null;

    private boolean firstRender = true;

    private boolean rendering = false;

    private RenderHandler handler;

    private cn.norvavio.moffice.pdf.core.std.PDFPageRender renderer;

    public PageRenderer() {
        handler = new RenderHandler();
    }

    /**
     * Aborts cached-file reads and drops every queued result message, so no pending completion
     * reaches the listener.
     */
    public void cancelPending() {
        PageBitmapCache.abortRead();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns false only when the task has no live bitmap; a cached file for the page takes
     * priority over rendering. It still returns true when renderBitmap skips the work because the
     * strategy says to stop.
     */
    public boolean requestRender(PageRenderTask task, boolean redraw) {
        boolean requested = true;
        if (task.bitmap == null || task.bitmap.isRecycled()) {
            requested = false;
        } else {
            File readyFile = PageBitmapCache.getCachedFile(task.pageIndex);
            if (readyFile != null) {
                decodeFile(task, readyFile);
            } else {
                renderBitmap(task, redraw);
            }
        }
        return requested;
    }

    public void setListener(RenderListener listener) {
        handler.setListener(listener);
    }

    public void removeListener(RenderListener listener) {
        if (handler.listener.get() == listener) {
            handler.listener = null;
        }
    }

    private void renderBitmap(PageRenderTask task, boolean redraw) {
        if (!RenderEngineHolder.getInstance().getRenderStrategy().shouldStop()) {
            try {
                if (renderer != null) {
                    renderer = null;
                }
                // preScale applies the page scale before the translate, so a page point is scaled
                // and then shifted down by clipRect.top; e.g. scale 0.88 and top 100 map page y 10
                // to 108.8.
                Matrix toScreen = new Matrix();
                int offsetY = task.clipRect.top;
                if (offsetY != 0) {
                    toScreen.setTranslate(0, offsetY);
                }
                toScreen.preScale(task.scale, task.scale);
                task.pdfPage = RenderParams.createWithStrategy(task.bitmap,
                        toScreen, null, new RenderCallback(task, redraw),
                        task.prefetch);
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().applyTool(task.pageIndex, task.pdfPage);
            } catch (Exception e) {
                Logger2.e(logTag, "the bitmap has been recycled!", e);
            }
        }
    }

    private void decodeFile(PageRenderTask task, File file) {
        new DecodeTask(task).execute(file);
    }

    public interface RenderListener extends RenderEngineHolder.RenderListener {

        void onPageRendered(PageRenderTask task, boolean success, boolean redraw);

        void onRegionUpdated(PageRenderTask task, RectF rect);

    }

    /**
     * One instance per RenderCallback is reused for every region message, so the handler reads
     * whatever dirtyRect was last set when it runs.
     */
    private static class RenderResult {
        public PageRenderTask slot;
        public RectF dirtyRect = new RectF();

        @Override
        public String toString() {
            return slot.pageIndex + ":" + dirtyRect;
        }
    }

    /**
     * Holds the listener through a WeakReference, so queued messages do not keep it alive and are
     * dropped once it is collected.
     */
    private static class RenderHandler extends Handler {
        private WeakReference<RenderListener> listener;

        public void setListener(RenderListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        RenderHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            RenderResult result;
            switch (msg.what) {
                case 0:
                    result = (RenderResult) msg.obj;
                    if (listener != null
                            && listener.get() != null
                            && result != null
                    ) {
                        listener.get().onRegionUpdated(result.slot, result.dirtyRect);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    PageRenderTask slot = (PageRenderTask) msg.obj;
                    cn.norvavio.base.assertions.Asserts.assertNotNull(slot);
                    // Decodes the code from onRenderFinished: 1 is success with redraw, 2 success
                    // only, 3 failure with redraw, 4 failure only.
                    boolean success = msg.what == 1 || msg.what == 2;
                    boolean redraw = msg.what == 1 || msg.what == 3;
                    if (listener != null && listener.get() != null) {
                        listener.get().onPageRendered(slot, success, redraw);
                    }
                    break;
            }
        }
    }

    public final class RenderCallback implements cn.norvavio.moffice.pdf.core.std.RenderCallback {

        private PageRenderTask slot;

        private RenderResult result = new RenderResult();

        private boolean redraw;

        public RenderCallback(PageRenderTask slot, boolean redraw) {
            this.slot = slot;
            this.redraw = redraw;
            result.slot = slot;
        }

        /**
         * Region updates are posted only for renders requested with redraw true.
         */
        @Override
        public void onRegionUpdated(float left, float top, float right, float bottom) {
            if (redraw) {
                result.dirtyRect.set(left, top, right, bottom);
                Message.obtain(handler, 0, result).sendToTarget();
            }
        }

        @Override
        public void onRenderFinished(boolean success) {
            if (firstRender) {
                firstRender = false;
            }
            // Example: a failed render with redraw false posts code 4, which reaches the listener
            // as success false and redraw false.
            int what = success ?
                    (redraw ? 1 : 2) : (redraw ? 3 : 4);
            Message.obtain(handler, what, slot).sendToTarget();
        }
    }

    /**
     * Restores a page from its cached file off the main thread and reports on the main thread in
     * onPostExecute.
     */
    private class DecodeTask extends AsyncTask<File, Void, Integer> {

        private static final int BITMAP_RESTORED = 0;
        private static final int BITMAP_DIRTY = 1;

        private PageRenderTask slot;

        public DecodeTask(PageRenderTask slot) {
            this.slot = slot;
        }

        @Override
        protected Integer doInBackground(File... params) {
            // Loads the file into the task's existing bitmap within its clip rect; the returned
            // code selects the follow-up in onPostExecute.
            return PageBitmapCache.loadBitmap(params[0], slot.bitmap, slot.clipRect);
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case BITMAP_RESTORED:
                    if (handler.listener != null && handler.listener.get() != null) {
                        handler.listener.get().onPageRendered(slot, true, true);
                    }
                    break;
                // A dirty cached image is discarded by doing a full render with redraw true
                // instead.
                case BITMAP_DIRTY:
                    renderBitmap(slot, true);
                    break;
                // Any other code reports nothing to the listener.
                default:
                    break;
            }
        }
    }
}
