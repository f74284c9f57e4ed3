/*
 * Draws the reading view in layers. Low-res preview bitmaps go on each visible cached page, the
 * high-res front tile on top of them, and for view modes other than 1 and 16 a full-view MULTIPLY
 * tint in that mode's background colour. Render callbacks from both tile managers and page-cache
 * and gesture events all lead to renderView.refreshDisplay. View-mode changes push the background
 * to both managers and may hide the high-res layer until a forced re-render arrives.
 */
package pu.pdf.doc.viewer.reader.render3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheListener;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.render.hires.HiResTile;
import pu.pdf.doc.viewer.reader.render.hires.HiResTileManager;
import pu.pdf.doc.viewer.reader.render.hires.TileRenderThread;
import pu.pdf.doc.viewer.reader.page.cache2.Tile;
import pu.pdf.doc.viewer.reader.page.cache2.TileManager;
import pu.pdf.doc.viewer.reader.page.cache2.TileRenderer;

/**
 * PageView：
 * - 低清：TileManager（各页预览）
 * - 高清：HiResTileManager（当前视图区域的清晰 Tile）
 */
public class PdfPageView extends DecorHost implements TileRenderer.RenderListener, TileRenderThread.TileListener,
        PageCacheListener {

    private SinglePageCache pageLogic;
    private HiResTileManager hiResManager;
    private TileManager lowResManager;

    // 复用对象
    private Matrix tileMatrix = new Matrix();
    private RectF clipBounds = new RectF();

    private Paint tilePaint = new Paint();

    public PdfPageView(PDFRenderView renderView, int pageIndex) {
        super(renderView, pageIndex);
        pageLogic = (SinglePageCache) renderView.getBaseLogic();

        hiResManager = new HiResTileManager(renderView);
        lowResManager = new TileManager(renderView);

        // 设置背景模式
        hiResManager.setReadMode(background);
        lowResManager.setDisplayMode(background);

        pageLogic.addListener(this);
        hiResManager.addListener(this);
        lowResManager.addListener(this);

        addDecor(OverlayType.ANNOTATIONFRAME, PageOverlay.DecorMode.decor_view);
        attachSelection(PageOverlay.DecorMode.decor_view);
        nightPaint = new Paint();
        nightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Set by setViewMode when it forces a re-render, so the stale high-res image is hidden.
     * Cleared by the next high-res onTileRendered.
     */
    private boolean suspended = false;

    /**
     * bounds is mapped through the tile matrix so the clip covers only the page-clipped region,
     * not the margin area of the bitmap outside the page.
     */
    private void drawHiResTile(Canvas canvas, RectF viewRect) {
        if (hiResManager.isBusy() && (!suspended)) {
            HiResTile tile = hiResManager.getFrontTile();
            if (tile != null && tile.isBitmapValid()) {
                canvas.save();
                // 使用复用的 clipBounds，避免修改 tile.bounds
                clipBounds.set(tile.bounds);
                tile.matrix.mapRect(clipBounds);
                canvas.clipRect(clipBounds);
                canvas.drawBitmap(tile.bitmap, tile.matrix, null);
                canvas.restore();
            }
        }
    }

    private Paint nightPaint;

    private void drawPreviewTiles(Canvas canvas, RectF viewRect) {
        canvas.save();
        // 使用全局复用 clipBounds
        clipBounds.setEmpty();
        for (PageCacheEntry page : pageLogic.getPages()) {
            // 快速跳过空页面
            if (page == null) continue;

            // 判断逻辑：如果页面底部在视图顶部之上，或者页面顶部在视图底部之下
            if (page.bitmapRect.bottom <= viewRect.top || page.bitmapRect.top >= viewRect.bottom) {
                continue;
            }

            // 相交测试
            if (!RectF.intersects(page.bitmapRect, viewRect)) continue;

            // Low-res tiles are indexed by the page's cache slot, not its page index.
            Tile tile = lowResManager.getTiles()[page.slot];
            if (tile != null && tile.hasBitmap() && tile.valid) {
                // 将 Tile 的 bitmap 映射到 page.bitmapRect
                tileMatrix.reset();
                // Removes the tile's own offset, scales it to the page rect, then moves it to the
                // page origin. Example: tile bounds 300 wide and page rect 600 wide give scaleX 2.
                float scaleX = page.bitmapRect.width() / tile.bounds.width();
                float scaleY = page.bitmapRect.height() / tile.bounds.height();
                tileMatrix.postTranslate(-tile.bounds.left, -tile.bounds.top);
                tileMatrix.postScale(scaleX, scaleY);
                tileMatrix.postTranslate(page.bitmapRect.left, page.bitmapRect.top);

                canvas.save();
                canvas.clipRect(page.bitmapRect.left, page.bitmapRect.top, page.bitmapRect.right, page.bitmapRect.bottom);
                canvas.drawBitmap(tile.bitmap, tileMatrix, null);
                canvas.restore();
            } else {
                // 填充背景色
                if (background != null) {
                    // Night mode fills with the night background colour. Otherwise BackgroundMode.DEFAULT's
                    // colour is used, and the overlay in drawContent then tints it.
                    tilePaint.setColor(
                            (background.isNightMode()
                                    ? background
                                    : BackgroundMode.DEFAULT).getBackColor()
                    );
                    canvas.drawRect(page.bitmapRect, tilePaint);
                }
            }
        }
        canvas.restore();
    }

    public void setRenderMode(int renderMode) {
        lowResManager.invalidatePage(renderMode);
    }

    @Override
    public void onTileRegionUpdated(Tile tile, RectF viewRect) {
        renderView.refreshDisplay();

    }

    @Override
    public void onPageCurrent(PageCacheEntry page) {
        renderView.refreshDisplay();
    }

    @Override
    public void onBeforeNextPage() {
    }

    @Override
    public void onAfterNextPage() {
        renderView.refreshDisplay();
    }

    @Override
    public void onBeforePrevPage() {
    }

    @Override
    public void onAfterPrevPage() {
        renderView.refreshDisplay();
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onPageNext(PageCacheEntry page) {

    }

    @Override
    public void onPagePrevious(PageCacheEntry page) {

    }

    @Override
    public void onScrolled(float dx, float dy) {
        renderView.refreshDisplay();
    }

    @Override
    public void onZoomed(float scaleX, float scaleY, float focusX, float focusY) {
        renderView.refreshDisplay();
    }


    /**
     * Failed low-res renders are ignored. A success redraws and reports the page as invalidated
     * and rendered.
     */
    @Override
    public void onTileRendered(Tile tile, boolean success, boolean isHighRes) {
        if (success) {
            // Tile 渲染完成，触发 PageView 重绘
            renderView.refreshDisplay();
            notifyPageInvalidated(tile.pageIndex);
            notifyPageRendered(tile.pageIndex, tile.bitmap, null);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        hiResManager.release();
        lowResManager.destroy();
        pageLogic = null;
    }

    /**
     * A fresh high-res image ends suspension. It also sets the editing flag in ViewerStateManager
     * if it is not already set.
     */
    @Override
    public void onTileRendered(HiResTile tile) {
        if (renderView != null) {
            if (suspended)
                suspended = false;
            renderView.refreshDisplay();
        }
        if(!ViewerStateManager.getInstance().isEditing()){
            ViewerStateManager.getInstance().setEditing(true);
        }
    }

    @Override
    public void drawContent(Canvas canvas, Rect dirty) {
        // Drawing order matters: the preview goes first, the sharper tile covers it, and the tint
        // is applied last over both.
        canvas.save();
        RectF viewRect = pageLogic.getViewRect();
        canvas.clipRect(viewRect);
        drawPreviewTiles(canvas, viewRect);
        drawHiResTile(canvas, viewRect);
        if (viewMode != 1 && viewMode != 16) {
            nightPaint.setColor(BackgroundMode.getBGFromMode(viewMode).getBackColor());
            canvas.drawRect(viewRect, nightPaint);
        }
        canvas.restore();
    }

    @Override
    public void setViewMode(int mode){
        // Returns early for an unchanged mode. When lastMode is -1 there was no previous mode, so
        // only the backgrounds are pushed.
        if(viewMode==mode) return;
        int lastMode = viewMode;
        super.setViewMode(mode);
        lowResManager.setDisplayMode(background);
        hiResManager.setReadMode(background);
        if(lastMode==-1){
            return;
        }
        // The condition reduces to "new background not night and previous mode not 16", which only
        // redraws. Example: switching from 16 to anything, or to a night mode, instead hides the
        // high-res layer and forces both managers to re-render.
        if(!background.isNightMode()&&(background.isNightMode()||lastMode!=16)){
            renderView.refreshDisplay();
        }else{
            suspended = true;
            hiResManager.forceRefresh();
            lowResManager.refresh();
        }
    }

    public void refreshHiRes() {
        hiResManager.forceRefresh();
    }
}
