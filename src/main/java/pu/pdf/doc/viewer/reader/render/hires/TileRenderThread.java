/*
 * Renders HiResTile bitmaps on its own looper thread. requestRender posts message 1, replacing any
 * request still queued, so only the newest tile is drawn. The thread erases the bitmap, builds a
 * page-to-bitmap matrix and RenderParams, and calls PageService.applyTool. It then posts message 2
 * to ResultHandler, which hands the tile to the one weakly held listener.
 */
package pu.pdf.doc.viewer.reader.render.hires;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import java.lang.ref.WeakReference;

public class TileRenderThread extends HandlerThread {
    private static final String TAG = null;
    private Handler handler;
    private ResultHandler resultHandler = new ResultHandler();
    private Matrix matrix = new Matrix();

    public TileRenderThread() {
        super(TileRenderThread.class.getSimpleName());
    }

    /**
     * Created with the no-argument Handler constructor during field setup, so results arrive on
     * the looper of the thread that constructed the render thread.
     */
    private static class ResultHandler extends Handler {

        WeakReference<TileListener> listener;

        public void setListener(WeakReference<TileListener> listener) {
            this.listener = listener;
        }

        public void clearListener(WeakReference<TileListener> listener) {
            // Compares the referents, because the caller wraps the same listener in a new
            // WeakReference.
            if(this.listener != null && this.listener.get()==listener.get())
                this.listener = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                HiResTile tile = (HiResTile) msg.obj;
                if (listener != null && listener.get() != null)
                    listener.get().onTileRendered(tile);
            }
        }

    }

    public interface TileListener {
        void onTileRendered(HiResTile tile);
    }

    private void handleTileMessage(Message msg) {

        if (msg.what == 1) {
            cn.norvavio.base.assertions.Asserts.assertTrue(msg.obj instanceof HiResTile);
            HiResTile tile = (HiResTile) msg.obj;
            renderTile(tile);
            // The result is posted even when nothing was drawn, so the listener always gets the
            // tile back and can clear its in-flight state.
            Message.obtain(this.resultHandler, 2, tile).sendToTarget();
        }

    }

    /**
     * The pre-translate then pre-scale maps a page point p to offset + scale*p. Example: scale 2
     * and offset (140,60) send page point (50,10) to bitmap point (240,80). Exceptions are logged
     * and the tile is still returned.
     */
    private HiResTile renderTile(HiResTile tile) {
        if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
            try {
                tile.bitmap.eraseColor(tile.backColor);
                matrix.reset();
                matrix.preTranslate(tile.info.offsetX, tile.info.offsetY);
                matrix.preScale(tile.info.scale, tile.info.scale);
                tile.info.page = RenderParams.createDefault(
                        tile.bitmap, matrix, tile.info.dirtyRect, tile.nightMode, tile.smooth);
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().applyTool(tile.info.pageIndex, tile.info.page);
            } catch (Exception e) {
                Logger2.e(TAG,"the bitmap has been recycled!",e);
            }
        }
        return tile;
    }

    public void cancelPending() {
        if (handler == null)
            return;
        // Drops requests that have not started yet; a render already running still finishes and
        // posts its result.
        handler.removeMessages(1);
    }

    public void shutdown() {
        // Pending results are removed so the listener is not called after shutdown. quit also
        // cancels pending render requests.
        resultHandler.removeMessages(2);
        quit();
    }

    public void requestRender(final HiResTile tile) {
        if (handler != null) {
            handler.removeMessages(1);
            Message.obtain(handler, 1, tile).sendToTarget();
        } else {
            // 渲染线程尚未就绪时，稍后重试
            resultHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestRender(tile);
                }
            });
        }
    }

    public void setListener(TileListener listener) {
        resultHandler.setListener(new WeakReference<TileListener>(listener));
    }

    public void clearListener(TileListener listener) {
        resultHandler.clearListener(new WeakReference<TileListener>(listener));
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                handleTileMessage(msg);
            }
        };
    }

    @Override
    public boolean quit() {
        cancelPending();
        return super.quit();
    }
}
