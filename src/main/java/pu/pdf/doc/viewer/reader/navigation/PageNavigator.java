/*
 * Moves the reader view to a requested page, rectangle, PDF destination or saved position, and
 * reports which page is mainly on screen, while a render-layout navigator does the layout and
 * scrolling. setListener is the entry point: a DestinationRequest with a destination goes to
 * goToDestination, one with a non-empty rect goes to scrollToRect, and any other applies a
 * non-zero zoom and then goToPosition. bindModel feeds a saved ViewPosition back through
 * setListener, and buildSaveState produces such positions for getModel. A move marks its page with
 * setMode(page, true) and tells listeners false first, then true once the move settles, either at
 * once or from onPageInvalidated. The constructor registers a LinkCallback with ReadModeManager
 * under key 1, and dispose removes it.
 */
package pu.pdf.doc.viewer.reader.navigation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.outline.PDFDestination;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.LinkedList;

import pu.pdf.doc.viewer.link.LinkCallback;
import pu.pdf.doc.viewer.cache.model.CacheEntry;
import pu.pdf.doc.viewer.cache.model.ViewPosition;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.gesture.GestureBase;
import pu.pdf.doc.viewer.reader.gesture.ReaderGesture.GestureListener;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;

public class PageNavigator extends GestureBase {

    private static final String TAG = null;
    /**
     * Minimum distance in view pixels that computeOffset keeps between the target's left and top
     * edges and the destination rectangle's left and top edges.
     */
    private final int margin = 200;
    private pu.pdf.doc.viewer.reader.render.layout.PageNavigator renderLogic;
    /**
     * Fit mode of the latest goToPosition call; goToDestination resets it to 0.
     */
    private int fitMode;

    /**
     * Set by the first onPageRendered call, so only the first rendered region ever becomes the
     * snapshot.
     */
    private boolean snapshotTaken;//是否已经取了快照
    private Bitmap snapshot;
    /**
     * Bounds of the snapshot itself: origin at 0,0 and sized like the dirty region it was cut
     * from.
     */
    private Rect snapshotRect;
    /**
     * Empty callback held in ReadModeManager under key 1 from construction until dispose.
     */
    private LinkCallback viewState = new LinkCallback() {
    };
    /**
     * The renderer is cast to the layout PageNavigator, so any other PageRenderer makes this
     * constructor throw ClassCastException.
     */
    public PageNavigator(PageRenderer renderLogic) {
        this.renderLogic = (pu.pdf.doc.viewer.reader.render.layout.PageNavigator) renderLogic;
        ReadModeManager.getInstance().putRenderer(1, viewState);
    }

    /**
     * 计算使目标区域居中到view所需的偏移，并保证其左、上边与view边界至少相距margin
     * */
    private float[] computeOffset(PageItem pageItem, RectF targetBounds, RectF destRect) {
        float[] offset = new float[2];
        Matrix m = new Matrix();
        float[] value = renderLogic.getMatrixValues();//取得当前的矩阵
        // The current scale is kept, but the translation is replaced by the page origin, so
        // targetBounds is mapped from page-local into view coordinates.
        value[Matrix.MTRANS_X] = pageItem.left;
        value[Matrix.MTRANS_Y] = pageItem.top;
        m.setValues(value);
        RectF temp = new RectF();
        m.mapRect(temp, targetBounds);//原始尺寸//对参数2执行自身矩阵m的rect更新到第一个参数
        // Target already fully inside the destination: returns {0, 0}, so the caller scrolls by
        // nothing.
        if (destRect.contains(temp)) {//view的尺寸
            return offset;
        }
        // First attempt: move the target's center onto the destination's center.
        offset[0] = destRect.centerX() - temp.centerX();
        offset[1] = destRect.centerY() - temp.centerY();
        m.reset();
        RectF shiftedRect = new RectF();
        m.postTranslate(offset[0], offset[1]);
        m.mapRect(shiftedRect, temp);
        // Example: destRect (0,0,1000,2000) and mapped target (0,0,1800,400) give offset (-400,
        // 800); the shifted left edge -400 is under 200, so offset[0] becomes 0 + 200 - 0 = 200
        // and the target's left edge lands 200 px in.
        if (shiftedRect.left < destRect.left + margin) {//若图形最左沿小于框内200-》说明超过了左边界，向左过多
            offset[0] = destRect.left + margin - temp.left;//重新纠正
        }
        // Same clamp for the top edge; right and bottom edges are not checked, so a target larger
        // than destRect keeps its left and top edges in view.
        if (shiftedRect.top < destRect.top + margin) {
            offset[1] = destRect.top + margin - temp.top;
        }
        return offset;
    }

    /**
     * Scrolls so targetBounds, given in unscaled page-local units of curPage, lands inside
     * destRect, or inside the visible rect when destRect is null or empty.
     */
    private void scrollToRect(int curPage, RectF targetBounds, RectF destRect, GestureListener gestureListener) {
        // Listeners hear false before the move and true after it, while setMode holds curPage as
        // the pending page in between.
        notifyListeners(curPage, false);
        notifySingleListener(curPage, false);
        setMode(curPage, true);
        if (destRect == null || destRect.isEmpty()) {
            destRect = renderLogic.getVisibleRect();
        }
        PageItem pageItem = renderLogic.getPage(curPage);
        if (pageItem != null) {//此页已经布局
            // Scrolls only when the whole page is not already inside destRect; otherwise it just
            // finishes the notifications below.
            if (!destRect.contains(pageItem.bounds)) {
                float[] offset = computeOffset(pageItem, targetBounds, destRect);
                renderLogic.scrollByBounded(offset[0], offset[1]);
            }
            // A laid-out page is scrolled at once, so the true notifications and the mode reset
            // happen right here.
            notifySingleListener(curPage, true);
            notifyListeners(curPage, true);
            setMode(0, false);
        } else {
            // Page not laid out yet: only the current scale is applied to targetBounds, in place,
            // so the caller's rect is changed; no true notification is sent here and the mode
            // stays set for onPageInvalidated.
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(renderLogic.getMatrixValues()[Matrix.MSCALE_X], renderLogic.getMatrixValues()[Matrix.MSCALE_Y]);
            mMatrix.mapRect(targetBounds);//原始尺寸将被更改（映射）
            renderLogic.scrollToPage(curPage, destRect.centerX() - targetBounds.centerX()/*横向中心点*/, destRect.centerY() - targetBounds.centerY(), 1);//滚动使得目标中心重合于view的中心
        }
    }

    @Override
    public void setListener(PageRequest request, GestureListener listener) {

        // Other request types are ignored entirely, and super.setListener runs only for a
        // DestinationRequest.
        if (request instanceof DestinationRequest) {
            super.setListener(request, listener);
            DestinationRequest param = (DestinationRequest) request;
            if (param.getDestination() != null) {
                goToDestination(param.getDestination(), listener);
            } else if (param.getRect() != null && !param.getRect().isEmpty()) {
                scrollToRect(param.getPageIndex(), param.getRect(), param.getVisibleRect(), listener);
            } else {
                // A zoom of 0, the request's default, leaves the current zoom untouched, which
                // bindModel relies on after setting the zoom itself.
                if (!RectUtils.nearlyEqual(param.getZoom(), 0.0f)) {
                    renderLogic.setZoom(param.getZoom());
                }
                goToPosition(param.getPageIndex(), param.getLeft(), param.getTop(), param.getMode(), listener);
            }
        }
    }

    @Override
    public boolean setInteractive(boolean top) {
        // With top true, reports whether the first page's top edge is at or below the visible top,
        // so the document start is showing; with false, whether the last page's bottom is at or
        // above the visible bottom. An empty page list makes getFirst or getLast throw
        // NoSuchElementException.
        LinkedList<PageItem> pageList = renderLogic.getPages();
        return top ? pageList.getFirst().bounds.top >= renderLogic.getVisibleRect().top :
                pageList.getLast().bounds.bottom <= renderLogic.getVisibleRect().bottom;
    }

    @Override
    public void onPageRendered(int pageIndex, Bitmap bmp, Rect dirty) {
        // Only the first rendered region is kept; every later render leaves the snapshot as it is.
        if (!snapshotTaken) {
            snapshotTaken = true;
            try {
                //截取dirty区域作为快照
                snapshot = Bitmap.createBitmap(bmp,
                        dirty.left, dirty.top, dirty.width(), dirty.height());
            } catch (Exception e) {

            }
            snapshotRect = new Rect(0, 0, dirty.width(), dirty.height());
        }
    }
    @Override
    public void onPageInvalidated(int curPage) {
        // Completes a move that scrollToRect or goToPosition left pending: listeners get true only
        // when isActiveMode accepts curPage, after which the mode is cleared.
        if (isActiveMode(curPage)) {
            notifySingleListener(curPage, true);
            notifyListeners(curPage, true);
            setMode(0, false);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Undoes the ReadModeManager registration made in the constructor.
        ReadModeManager.getInstance().removeRenderer(1);
    }

    @Override
    public void bindModel(CacheEntry state, GestureListener listener) {
        // A cache entry without normal-mode data restores nothing.
        ViewPosition loc = state.normalData;
        if (loc == null) {
            return;
        }
        // Zoom is applied first; the request built below keeps zoom 0, so setListener does not
        // change it again.
        renderLogic.setZoom(loc.scale);
        DestinationRequest.Builder page = DestinationRequest.obtain();
        // withPageIndex returns the request rather than the builder, so setMode(1) acts on the
        // same instance page.build() returns, and the request reaches goToPosition with fit mode
        // 1.
        page.left(loc.offsetX)
                .top(loc.offsetY)
                .withPageIndex(loc.pageNum)
                .setMode(1);
        setListener(page.build(), listener);
    }

    //返回当前view中最主要可见的页码
    @Override
    public int getMode() {
        RectF inBounds = ViewportState.getInstance().getPageBounds();//it means view size
        LinkedList<PageItem> list = renderLogic.getPages();
        // cur holds the best score so far and index its page; index stays 0 when no page overlaps
        // the view.
        float cur = 0;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            PageItem pageItem = list.get(i);
            if (pageItem.bounds.bottom < inBounds.top) {//文档页在view上边界之上
                continue;
            }
            if (pageItem.bounds.top > inBounds.bottom) {//文档页在view下边界之下
                continue;
            }
            // The first page in list order that lies wholly inside the view, or covers it wholly,
            // is returned at once.
            if ((pageItem.bounds.top >= inBounds.top && pageItem.bounds.bottom <= inBounds.bottom) ||//文档页完全在view内，或完全覆盖view
                    (pageItem.bounds.top <= inBounds.top && pageItem.bounds.bottom >= inBounds.bottom)) {
                return pageItem.index;//决策1
            }
            // A page cut off at the top is scored by its bottom coordinate, one cut off at the
            // bottom by its visible height. Example: view 0..1000, page 3 at -600..400 scores 400,
            // page 4 at 420..1420 scores 1000 - 420 = 580, so page 4 is returned.
            if (pageItem.bounds.top < inBounds.top) {//文档页上边界超出了view的上边界
                if (pageItem.bounds.bottom > cur) {
                    cur = pageItem.bounds.bottom;
                    index = pageItem.index;//决策2

                }
            } else {//文档页上边界在view内
                if (pageItem.bounds.bottom > inBounds.bottom) {//文档页下边界在view下边界之下
                    float visibleHeight = inBounds.bottom - pageItem.bounds.top;//文档页在view内的可见高度
                    if (visibleHeight > cur) {//决策3
                        cur = visibleHeight;
                        index = pageItem.index;
                    }
                }
            }
        }
        return index;
    }

    public int lastPageIndex() {
        // Index of the last laid-out page; throws NoSuchElementException when no page is laid out.
        return renderLogic.getPages().getLast().index;
    }

    //记录第一个可见页的位置（页码、缩放和页内相对偏移）
    public CacheEntry buildSaveState(boolean useOnscreen, boolean mapViaPdf) {
        LinkedList<PageItem> pages = renderLogic.getPages();
        int len = pages.size();
        int i = 0;
        // Only the first visible page is recorded. Returns null when no page is visible. A page
        // the engine gives no size (an empty crop box) has empty bounds; its
        // offsets would divide by 0 (an infinite position Gson refuses), so it is passed over.
        while (i < len) {
            PageItem pageItem = pages.get(i++);
            if (renderLogic.isRectVisible(pageItem.bounds) && !pageItem.bounds.isEmpty()) {
                RectF bound = pageItem.bounds;
                float scale = renderLogic.getMatrixValues()[Matrix.MSCALE_X];//即x轴上的矩阵的缩放倍数
                float pageWidth = bound.width();
                float pageHeight = bound.height();
                float top = 0.0f;
                float left = 0.0f;
                // With useOnscreen the visible rect's top-left corner is measured; without it the
                // view origin (0, 0) is.
                if (useOnscreen) {
                    top = renderLogic.getVisibleRect().top;
                    left = renderLogic.getVisibleRect().left;
                }
                float offsetx;
                float offsety;
                if (mapViaPdf) {
                    float[] out = renderLogic.mapToPage(pageItem, left, top);
                    offsetx = out[0];
                    offsety = out[1];
                } else {
                    // Offsets are fractions of the page size. Example: bounds left -100, top -500,
                    // width 1000, height 2000 and a point at (0, 0) give offsetx 0.1 and offsety
                    // 0.25.
                    offsetx = (left - bound.left) / pageWidth;
                    offsety = (top - bound.top) / pageHeight;
                }
                CacheEntry ss = new CacheEntry(new ViewPosition(pageItem.index, scale, offsetx,offsety));
                Logger2.debug(TAG, "getSaveInstanceState ss:" + ss.toString());
                return ss;
            }
        }
        return null;
    }

    @Override
    public CacheEntry getModel() {
        // Measures from the view origin and stores page fractions rather than mapToPage results.
        return buildSaveState( false,  false);
    }
    @Override
    public PDFPage.HitResult getPageAt(float x, float y) {
        return renderLogic.getHitTarget(x, y);
    }

    public void goToPosition(int curPage, float posX, float posY, int fitMode, GestureListener mdPageQueue) {
        if (isEnabled()) {
            return;
        }
        int page;
        // Clamps the page to 1..page count: 0 becomes 1, and 12 becomes 10 in a 10-page document.
        if (curPage < 1) {
            page = 1;
        } else {
            page = curPage > renderLogic.getPageCount() ? renderLogic.getPageCount() : curPage;
        }
        setMode(page, true);

        // Listeners hear false here; the matching true comes from onPageInvalidated, not from this
        // method.
        this.fitMode = fitMode;
        notifyListeners(page, false);
        notifySingleListener(page, false);
        // Fit mode 2 with no horizontal position only scrolls vertically and skips the animated
        // call.
        if (fitMode == 2 && posX == 0.0f) {
            renderLogic.scrollToPageY(page, posY);
            return;
        }
        // Fit mode 1 passes 0 as the third argument and every other mode passes 1; the last flag
        // is true only for fit mode 0.
        renderLogic.scrollToPageAnimated(page, posX, posY, fitMode == 1 ? 0 : 1, fitMode == 0);
    }

    public void goToDestination(PDFDestination dest, GestureListener listener) {
        if (isEnabled()) {
            return;
        }
        int page = dest.getPageNumber();
        // Type -1, or a page outside 1..page count, is dropped without marking a page or notifying
        // listeners.
        if (dest.getType() == -1 || page < 1 || page > renderLogic.getPageCount()) {
            return;
        }
        // Unlike goToPosition, no false notification is sent before the move.
        setMode(page, true);
        this.fitMode = 0;
        renderLogic.goToDestination(dest);
    }

}
