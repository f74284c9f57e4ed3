/*
 * Renders the current page's visible area, plus a 10% margin on each side, into two buffers: front
 * for display, back for rendering. Page-cache, gesture and clip-rect events all lead to
 * refreshTiles. When no render is in flight and the viewport has drifted past the margin, it fills
 * backTile with page offset, scale and dirty rect and posts it to TileRenderThread. The result
 * comes back through onTileRendered, which swaps the back bitmap and matrix into frontTile and
 * calls refreshTiles again to catch movement made during the render. Cancelling only marks the
 * in-flight result as stale; it does not stop it.
 */
package pu.pdf.doc.viewer.reader.render.hires;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.geometry.MatrixUtils;
import pu.pdf.doc.viewer.reader.BackgroundColors;
import pu.pdf.doc.viewer.reader.ClipRectListener;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheListener;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;

public class HiResTileManager implements PageCacheListener, TileRenderThread.TileListener, ClipRectListener {
    private PDFRenderView view;
    // ========== 核心组件 ==========
    private SinglePageCache pageLogic;
    private TileRenderThread renderThread;
    private ArrayList<TileRenderThread.TileListener> listeners;

    // ========== Tile 双缓冲 ==========
    private HiResTile frontTile; // 显示用
    /**
     * After each render its bitmap trades places with frontTile's, so the two tiles take turns
     * being drawn into.
     */
    private HiResTile backTile;  // 渲染用

    // ========== 视图边界 ==========
    private float marginX;
    private float marginY;
    /**
     * viewBounds is the visible rect grown by the margins, in view coordinates; expandedBounds is
     * the same size anchored at the origin, in bitmap-local coordinates. Example: a 1000x2000 view
     * gives margins 100 and 200, viewBounds (-100,-200,1100,2200) and expandedBounds
     * (0,0,1200,2400).
     */
    private RectF viewBounds = new RectF();
    private RectF expandedBounds = new RectF();

    // ========== 复用对象 ==========
    private RectF tmpRect = new RectF();

    // ========== 状态标志 ==========
    private boolean rendering = false;        // 前台 Tile 是否已有有效渲染结果
    private boolean cancelRequested = false;  // 是否请求取消当前渲染
    private boolean renderInFlight = false;   // 是否有已提交但尚未返回的渲染
    private boolean refreshPending = false;   // 是否需要刷新 Tile（即便渲染中）

    // ========== 渲染参数 ==========
    private BackgroundMode readMode = BackgroundMode.DEFAULT;

    /**
     * The thread is started here, but its handler is created later on that thread; requestRender
     * keeps reposting itself until the handler exists.
     */
    public HiResTileManager(PDFRenderView view) {
        frontTile = new HiResTile();
        backTile = new HiResTile();
        this.view = view;
        pageLogic = (SinglePageCache) view.getBaseLogic();
        renderThread = new TileRenderThread();

        listeners = new ArrayList<TileRenderThread.TileListener>();

        // 添加自作为事件监听器
        pageLogic.addListener(this);
        renderThread.setListener(this);
        renderThread.start();

        // 监听视图裁剪区域变化
        ViewportState.getInstance().addVisibleRectListener(this);

        // If the visible rect is still empty, viewBounds stays empty, and onClipRectChanged then
        // treats the next size as the first layout.
        int viewWidth = ViewportState.getInstance().getVisibleRect().width();
        int viewHeight = ViewportState.getInstance().getVisibleRect().height();

        // 初始化边界: 视图四周各扩展 10%
        marginX = viewWidth * 0.1f;
        marginY = viewHeight * 0.1f;
        viewBounds.set(-marginX, -marginY, viewWidth + marginX, viewHeight + marginY);
        expandedBounds.set(0, 0, viewWidth + marginX * 2, viewHeight + marginY * 2);
    }

    /* ========================== 内部方法 ========================== */

    /**
     * 分配或复用 Front buffer 和 Back buffer
     */
    private boolean allocateBitmaps() {
        // Bitmaps are the size of viewBounds, that is the view plus both margins. They are created
        // only when missing or recycled, which is why onClipRectChanged recycles them before a
        // size change. A false result, from a zero size or an OutOfMemoryError, makes refreshTiles
        // do nothing until the next event.
        int viewWidth = (int) viewBounds.width();
        int viewHeight = (int) viewBounds.height();

        if (viewWidth == 0 || viewHeight == 0) {
            return false;
        }

        // 新建 front buffer
        if (frontTile.bitmap == null || frontTile.bitmap.isRecycled()) {
            try {
                frontTile.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError oom) {
                // ignore
            }
        }

        // 新建 back buffer
        if (backTile.bitmap == null || backTile.bitmap.isRecycled()) {
            try {
                backTile.bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError oom) {
                // ignore
            }
        }

        boolean ok = frontTile.bitmap != null && !frontTile.bitmap.isRecycled();
        ok = ok && backTile.bitmap != null && !backTile.bitmap.isRecycled();

        return ok;
    }

    /**
     * 启动异步渲染
     */
    private void submitRender(HiResTile tile) {
        // This is set before posting so that refreshTiles submits nothing more until
        // onTileRendered clears it.
        renderInFlight = true;
        renderThread.requestRender(tile);
    }

    /**
     * 判断是否需要重新渲染
     * 通过对比 frontTile 和 viewBounds 的偏移来判断是否需要刷新
     */
    private boolean isViewportUnchanged() {
        // 应用 front tile 的矩阵变换得到当前屏幕坐标
        tmpRect.set(this.expandedBounds);
        // Maps the bitmap-local area through the front matrix to where the rendered image now
        // sits. The result is true while every edge is less than one margin from viewBounds.
        // Example: a fresh matrix translates by (-marginX,-marginY), so the edges match. After a
        // 150 px horizontal scroll with marginX 100, the left edges differ by 150, which gives
        // false and triggers a re-render.
        frontTile.matrix.mapRect(tmpRect);

        return Math.abs(tmpRect.top - this.viewBounds.top) < this.marginY &&
                Math.abs(tmpRect.left - this.viewBounds.left) < this.marginX &&
                Math.abs(tmpRect.bottom - this.viewBounds.bottom) < this.marginY &&
                Math.abs(tmpRect.right - this.viewBounds.right) < this.marginX;
    }

    private void notifyListeners(HiResTile tile) {
        for (TileRenderThread.TileListener listener : listeners) {
            listener.onTileRendered(tile);
        }
    }

    /* ========================== 生命周期 ========================== */

    private synchronized void recycleTiles() {
        frontTile.recycleBitmap();
        backTile.recycleBitmap();
    }

    /**
     * Bitmap pixel (0,0) corresponds to view point (-marginX,-marginY). Later gestures
     * post-translate and post-scale this matrix so the image follows the content.
     */
    private void resetTileMatrix(Matrix matrix) {
        // 将 bitmap 局部坐标映射到视图坐标
        matrix.reset();
        matrix.preTranslate(-marginX, -marginY);
    }

    /**
     * 刷新 Tile 的内容和位置
     */
    private void refreshTiles() {
        // No high-res tile is prepared while the page cache reports that horizontal scrolling is
        // possible.
        if (pageLogic.canScrollHorizontal()) {
            return;
        }

        // While a render is in flight nothing new is submitted. If the front image has moved clear
        // of the expanded area, cancelRender marks the pending result as stale. Once it returns,
        // rendering is false, so refreshTiles submits a fresh render.
        if (renderInFlight) {
            // 检查渲染区域是否与当前视图相交
            if (!cancelRequested) {
                tmpRect.set(expandedBounds);
                frontTile.matrix.mapRect(tmpRect);
                // 如果已移出视图，请求取消
                if (!RectF.intersects(tmpRect, expandedBounds)) {
                    cancelRender(null);
                }
            }
            return; // 已经在渲染中，不需要重复提交
        }

        // 分配或复用 Bitmap
        if (!allocateBitmaps()) {
            return;
        }

        // 前台 Tile 有效且视图偏移未超出边距时，跳过
        if (rendering && isViewportUnchanged()) {
            return;
        }

        prepareTile();
    }

    private void prepareTile() {
        PageCacheEntry page = pageLogic.getCurrentPage();
        if (page == null) {
            return;
        }

        // 如果没有bitmapRect则跳过
        if (page.bitmapRect == null) {
            return;
        }

        // 1. 准备渲染参数
        backTile.info.pageIndex = page.index;
        // Converts the page origin from view x to bitmap x by adding the margin. Example: a page
        // left edge at view x 40 with marginX 100 is drawn from bitmap x 140.
        backTile.info.offsetX = page.bitmapRect.left + marginX;
        backTile.info.offsetY = page.bitmapRect.top + marginY;
        backTile.info.scale = page.scale;

        // 2. 计算脏区域: 确保脏区域在 page bitmapRect 范围内
        tmpRect.set(viewBounds);
        tmpRect.intersect(page.bitmapRect);

        // 3. 页面变换：缩放与偏移
        colorMatrix[0] = page.scale;
        colorMatrix[4] = page.scale;
        colorMatrix[2] = page.bitmapRect.left;
        colorMatrix[5] = page.bitmapRect.top;

        MatrixUtils.mapRectInverse(backTile.info.dirtyRect, tmpRect, colorMatrix);

        // 4. 准备 Tile 数据: backTile.bounds 为 bitmap 局部坐标
        pageMatrix.reset();
        pageMatrix.postTranslate(marginX, marginY); // 从视图坐标转换到 bitmap 局部坐标
        pageMatrix.mapRect(tmpRect);

        backTile.bounds.set(tmpRect);
        // The background colour comes from the view's read mode, while nightMode comes from the
        // readMode set through setReadMode.
        backTile.backColor = BackgroundColors.colorForMode(view.getReadBGMode());// 设置背景色
        backTile.nightMode = readMode.isNightMode(); // 设置夜间模式
        resetTileMatrix(backTile.matrix);

        // 5. 提交渲染
        submitRender(backTile);
    }

    /* ========================== 事件监听 ========================== */

    @Override
    public void onPageCurrent(PageCacheEntry page) {
        refreshTiles();
    }

    @Override
    public void onBeforeNextPage() {
        // 标记渲染过时，准备取消
        cancelRender(null);
    }

    @Override
    public void onBeforePrevPage() {
        cancelRender(null);
    }

    @Override
    public void onCleared() {
        // 标记渲染过时，准备取消
        cancelRender(null);
    }

    /**
     * The before-callback's cancelRender has already cleared rendering, so a tile for the new page
     * is prepared even if the viewport did not move.
     */
    @Override
    public void onAfterNextPage() {
        refreshTiles();
    }

    @Override
    public void onAfterPrevPage() {
        refreshTiles();
    }

    @Override
    public void onPageNext(PageCacheEntry page) {
    }

    @Override
    public void onPagePrevious(PageCacheEntry page) {
    }

    /* ========================== 手势监听 ========================== */

    @Override
    public void onScrolled(float deltaX, float deltaY) {
        // Both matrices follow the gesture. onTileRendered copies the back matrix into the front,
        // so the back matrix must already describe where its pixels now belong.
        frontTile.matrix.postTranslate(deltaX, deltaY);
        backTile.matrix.postTranslate(deltaX, deltaY);
        refreshTiles();
    }

    @Override
    public void onZoomed(float scaleX, float scaleY, float focusX, float focusY) {
        // Zoom only stretches the existing bitmap around the focus. The shifted edges then make
        // isViewportUnchanged false once they pass a margin, which triggers a sharper render.
        frontTile.matrix.postScale(scaleX, scaleY, focusX, focusY);
        backTile.matrix.postScale(scaleX, scaleY, focusX, focusY);
        refreshTiles();
    }

    /* ========================== 接口实现 ========================== */

    public void addListener(TileRenderThread.TileListener listener) {
        listeners.add(listener);
    }

    /**
     * True once a completed render sits in the front tile or a forced refresh is pending.
     * PdfPageView draws the front tile only in that case.
     */
    public boolean isBusy() {
        return rendering || refreshPending;
    }

    @Override
    public void onClipRectChanged(Rect oldRect, Rect newRect) {
        // At the first layout (empty viewBounds) this renders directly. On later size changes it
        // waits for any in-flight cancel callback, recycles both bitmaps so allocateBitmaps
        // creates them at the new size, then refreshes after 500 ms. The renderThread check skips
        // that refresh after release.
        boolean isFirst = viewBounds.isEmpty();
        // 更新边界：视图四周各扩展 10%
        int viewWidth = newRect.width();
        int viewHeight = newRect.height();
        marginX = viewWidth * 0.1f;
        marginY = viewHeight * 0.1f;
        viewBounds.set(-marginX, -marginY, viewWidth + marginX, viewHeight + marginY);
        expandedBounds.set(0, 0, viewWidth + marginX * 2, viewHeight + marginY * 2);

        if (isFirst) {
            refreshTiles();
        } else {
            cancelRender(new PdfCallback() {
                @Override
                public void onFinished() {
                    recycleTiles();
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (renderThread != null) {
                                refreshTiles(); // 视图边界改变时，重新渲染
                            }
                        }
                    }, 500L);
                }
            });
        }
    }

    /**
     * Clears rendering so the current front image is no longer drawn. With a render in flight, it
     * sets cancelRequested so the returning result is treated as stale, and passes the callback
     * through backTile.renderAsync. Without one, the callback runs immediately.
     */
    protected void cancelRender(PdfCallback callback) {
        rendering = false;
        if (renderInFlight) {//如果在渲染中则取消
            backTile.renderAsync(callback);
            cancelRequested = true;
        } else {
            if (callback != null)
                callback.onFinished();
        }
    }

    @Override
    public void onTileRendered(HiResTile tile) {
        renderInFlight = false;

        if (cancelRequested) {
            // 渲染被取消
            cancelRequested = false;
            rendering = false;
        } else {
            // 渲染完成
            rendering = true;
            refreshPending = false;
        }

        // 交换 Front/Back
        Bitmap temp = frontTile.bitmap;
        frontTile.bitmap = backTile.bitmap;
        backTile.bitmap = temp;
        // The back matrix was reset at submit time and has followed every scroll and zoom since,
        // so it places the new pixels correctly.
        frontTile.matrix.set(backTile.matrix);
        frontTile.bounds.set(backTile.bounds);

        // 渲染完成后，刷新配置，看是否需要再次渲染
        refreshTiles();

        notifyListeners(tile);
    }

    /* ========================== 公共方法 ========================== */

    public void release() {
        // Unregisters from every source before recycling the bitmaps and quitting the thread.
        // renderThread is nulled so the delayed refresh in onClipRectChanged is skipped.
        pageLogic.removeListener(this);
        renderThread.clearListener(this);

        ViewportState.getInstance().removeVisibleRectListener(this);
        // 回收 Bitmap
        recycleTiles();
        renderThread.shutdown();
        renderThread = null;
    }

    /**
     * refreshPending keeps isBusy true, so the old image stays drawn while the forced render runs.
     * Only a completed render that was not cancelled clears refreshPending. An in-flight render is
     * only marked stale, and the new one is submitted after it returns.
     */
    public void forceRefresh() {
        refreshPending = true;
        cancelRender(null);
        refreshTiles();
    }

    /* ========================== Getters ========================== */

    public HiResTile getFrontTile() {
        return frontTile;
    }

    public void setReadMode(BackgroundMode readMode) {
        this.readMode = readMode;
    }

    // 页面到视图的 3x3 变换矩阵（缩放与偏移）
    protected float[] colorMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};

    protected Matrix pageMatrix = new Matrix();
}
