/*
 * Turns a tile into render parameters and hands them to the page service. The matrix maps page
 * coordinates into the tile's bitmap. RenderCallback turns results into handler messages: code 0
 * for a region update, and codes 1 to 4 for success or failure, partial or full. The handler
 * delivers them on the looper of the thread that built this object. One listener, normally
 * TileManager, receives them.
 */
package pu.pdf.doc.viewer.reader.page.cache2;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

/**
 * 渲染Tile
 */
public class TileRenderer {
    private static final String TAG = null;
    private boolean firstDraw = true;
    private boolean rendering = false;
    private cn.norvavio.moffice.pdf.core.std.PDFPageRender pendingRender;
    private RenderListener listener;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so listener calls
     * run on that thread whatever thread the render finishes on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // region changed
                    RenderResult result = (RenderResult) msg.obj;
                    if (listener != null && result != null) {
                        listener.onTileRegionUpdated(result.tile, result.rect);
                    }
                    break;

                case 1: // partial ok
                case 2: // full ok
                case 3: // partial failed
                case 4: // full failed
                    Tile tile = (Tile) msg.obj;
                    cn.norvavio.base.assertions.Asserts.assertNotNull(tile);

                    // Example: code 3 gives ok = false and partial = true.
                    boolean ok = msg.what == 1 || msg.what == 2;
                    boolean partial = msg.what == 1 || msg.what == 3;
                    if (listener != null) {
                        listener.onTileRendered(tile, ok, partial);
                    }
                    break;
            }
        }
    };

    public void cancelAll() {
        // cancel all handler messages.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean requestRender(Tile tile, boolean refreshOnly) {
        // Returns false and submits nothing when the tile has no live bitmap.
        if (tile.bitmap == null || tile.bitmap.isRecycled()) {
            return false;
        }

        renderTile(tile, refreshOnly);
        return true;
    }

    private void renderTile(Tile tile, boolean refreshOnly) {
        // Any exception is logged and nothing is posted to the handler for this tile.
        try {
            if (pendingRender != null) {
                pendingRender = null;
            }

            Matrix matrix = new Matrix();
            Rect r = tile.bounds;
            // The translation is applied only when bounds.left or bounds.top is non-zero. preScale
            // puts the scale before it, so a page point p lands at scale*p + (left, top).
            if (r.left != 0 || r.top != 0) {
                matrix.setTranslate(r.left, r.top);
            }
            // With bounds at the origin, the matrix is a pure scale. At 1.765, the page corner
            // (612, 792) maps to about (1080, 1398).
            matrix.preScale(tile.scale, tile.scale);

            RenderParams rp = RenderParams.createWithStrategy(tile.bitmap, matrix,
                    null, new RenderCallback(tile, refreshOnly), tile.nightMode);
            // Stored on the tile so Tile.abortRender can pass it back to the page service.
            tile.renderHandle = rp;
            cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().applyTool(tile.pageIndex, tile.renderHandle);
        }
        catch (Exception e) {
            Logger2.e(TAG, "the bitmap has been recycled!", e);
        }
    }

    /**
     * 渲染回调
     */
    public final class RenderCallback implements cn.norvavio.moffice.pdf.core.std.RenderCallback {
        private RenderResult result;
        private Tile tile;
        private boolean partial;

        /**
         * The partial flag takes requestRender's refreshOnly. TileManager always passes false, so
         * its renders report codes 2 or 4 and never send region updates.
         */
        public RenderCallback(Tile tile, boolean partial) {
            this.tile = tile;
            this.partial = partial;
            result = new RenderResult();
            result.tile = tile;
        }

        @Override
        public void onRenderFinished(boolean success) {
            if (firstDraw) {
                firstDraw = false;
            }

            int what;
            if (success) {
                what = partial ? 1 : 2;
            }
            else {
                what = partial ? 3 : 4;
            }
            Message.obtain(handler, what, tile).sendToTarget();
        }

        @Override
        public void onRegionUpdated(float x, float y, float width, float height) {
            // Region updates are only sent for partial renders.
            if (!partial) {
                return;
            }

            // The same RenderResult is reused for each update from this callback, so a message
            // handled late shows the latest values.
            result.rect.set(x, y, width, height);
            Message.obtain(handler, 0, result).sendToTarget();
        }
    }

    public void setListener(RenderListener listener) {
        // Only one listener is held, and setting a new one replaces the old.
        this.listener = listener;
    }

    public void removeListener(RenderListener listener) {
        // Clears the listener only when the one passed is the current one.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    private static class RenderResult {
        public Tile tile;
        public RectF rect;

        public RenderResult() {
            rect = new RectF();
        }

        @Override
        public String toString() {
            return tile.pageIndex + ":" + rect;
        }
    }

    public interface RenderListener {
        void onTileRegionUpdated(Tile tile, RectF rect);
        void onTileRendered(Tile tile, boolean ok, boolean partial);
    }
}
