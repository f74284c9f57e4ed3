/*
 * Holds the shared state of a text selection (start and end positions, page number and highlight
 * rectangles) and the update flow that concrete highlighters plug into. updateStart, updateEnd and
 * updateRange first check the pair with the subclass's isValidRange and then store the new
 * positions. Only when an endpoint actually changed do they call updateRects and notify listeners.
 * reset and dispose both clear positions and rectangles and reset select controllers. dispose also
 * drops listeners, the paint and the view reference, so the instance must not be used afterward.
 * The drawing helpers share one lazily created translucent paint.
 */
package pu.pdf.doc.viewer.reader.selection;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.color.ColorUtils;
import cn.norvavio.base.lifecycle.Disposable;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.select.TextSelector;
import pu.pdf.doc.share.throttle.ThrottledRunnable;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.select.AbstractSelectController;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandler;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;

/**
 * 每页数据和Rect的抽象
 *
 * @see TransformHighlighter
 * @see ScaledHighlighter
 * @see ReflowHighlighter
 */
public abstract class SelectionHighlighter implements PageOverlay, Disposable {

    protected PDFRenderView_Logic renderView;
    protected List<RectF> rects = new ArrayList<>();//所有选区矩形
    protected int pageNumber;//当前页码
    protected TextPosition startPoint;
    protected TextPosition endPoint;

    /**
     * Created on the first notification. It calls changeListeners through the throttle, while
     * listeners are called directly on the notifying thread.
     */
    private ThrottledRunnable refreshTask;
    /**
     * Every add and iteration is guarded by this list's own monitor.
     */
    private final ArrayList<ChangeListener> listeners = new ArrayList<>();
    private final ArrayList<ChangeListener> changeListeners = new ArrayList<>();

    private Paint paint;

    public SelectionHighlighter(PDFRenderView_Logic renderView) {
        this.renderView = renderView;
    }

    /**
     * Positions match when page, index and sub-page are all equal. Two nulls match; one null does
     * not.
     */
    public static boolean isSameRange(TextPosition a, TextPosition b) {
        if (a == b) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.getPageNum() == b.getPageNum()
                    && a.getIndex() == b.getIndex()
                    && a.getSubPageNum() == b.getSubPageNum();
        }
    }

    /**
     * Like isSameRange but ignores index, so any two positions on the same page and sub-page
     * match; the page-based subclasses use it to keep a selection on one page.
     */
    public static boolean isSameEndpoints(TextPosition a, TextPosition b) {
        if (a == b) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.getPageNum() == b.getPageNum()
                    && a.getSubPageNum() == b.getSubPageNum();
        }
    }

    private void notifyChanged() {
        if (refreshTask == null) {
            refreshTask = new ThrottledRunnable(new Runnable() {
                @Override
                public void run() {
                    // Size is read once, so listeners added during the loop are not called in this
                    // pass.
                    int length = changeListeners.size();
                    for (int i = 0; i < length; i++) {
                        changeListeners.get(i).onChanged();
                    }
                }
            }, 0, true);
        }
        synchronized (listeners) {
            int length = listeners.size();
            for (int i = 0; i < length; i++) {
                listeners.get(i).onChanged();
            }
        }
        // The throttled task runs after the direct listeners have been called.
        refreshTask.run();
    }

    private void refreshControllerViews() {
        List<TouchHandler> controllerViews = renderView.getControllerViews().getChildren();
        if (controllerViews != null) {
            for (TouchHandler controllerView : controllerViews) {
                // Only select controllers are reset; other touch handlers are left as they are.
                if (controllerView instanceof AbstractSelectController) {
                    ((AbstractSelectController) controllerView).reset2();
                }
            }
        }
    }

    public RectF getLastRect() {
        // Last rectangle in the order the selector returned them; null when the selection is
        // empty.
        return hasContent() ? rects.get(rects.size() - 1) : null;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<RectF> getRects() {
        return rects;
    }

    public RectF getFirstRect() {
        return hasContent() ? rects.get(0) : null;
    }

    public TextPosition getStartPoint() {
        return startPoint;
    }

    /**
     * An empty rects list means no selection. reset and dispose clear it, and updateRects fills it.
     */
    public boolean hasContent() {
        return rects.size() > 0;
    }

    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public abstract boolean isBefore(TextPosition one, TextPosition two);

    public abstract boolean isAfter(TextPosition one, TextPosition two);

    protected abstract void updateRects();

    public abstract boolean isValidRange(TextPosition one, TextPosition two);

    public abstract void clearSelection();

    /**
     * Controllers are reset before the selection is cleared, and listeners are notified last so
     * they see the empty state.
     */
    public void reset() {
        refreshControllerViews();
        clearSelection();
        pageNumber = 0;
        startPoint = null;
        endPoint = null;
        rects.clear();
        notifyChanged();
    }

    public abstract RectF getEndBounds();

    public abstract RectF getAllBounds();

    public abstract RectF getStartBounds();

    public void updateEnd(TextPosition endPoint) {
        // The new end is checked against the stored start with the subclass rule; a rejected pair
        // leaves every field unchanged.
        if (!isValidRange(startPoint, endPoint)) {
            return;
        }
        // The position is stored even when it is equal, but rectangles are rebuilt and listeners
        // notified only on a real change.
        boolean dirty = !isSameRange(this.endPoint, endPoint);
        this.endPoint = endPoint;
        if (dirty) {
            updateRects();
            notifyChanged();
        }
    }

    public abstract String getText();

    @Override
    public void onPageAttached(DecorHost page) {
    }

    @Override
    public void onPageDetached(DecorHost page) {
        // Detaching a page drops the whole selection and redraws the view.
        reset();
        renderView.refreshDisplay();
    }

    @Override
    public void dispose() {
        refreshControllerViews();
        clearSelection();
        startPoint = null;
        endPoint = null;
        rects.clear();
        listeners.clear();
        changeListeners.clear();
        // Once renderView is null, the instance must not be updated or reset again.
        renderView = null;
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        paint = null;
    }

    /**
     * The base version returns null; the page-based subclasses override it to return the
     * document's selector.
     */
    public TextSelector getSelectionEngine() {
        return null;
    }

    public void updateRange(TextPosition startPt, TextPosition endPt) {
        if (!isValidRange(startPt, endPt)) {
            return;
        }
        // The rebuild is skipped only when both ends match; a change in either one triggers
        // updateRects and notification.
        boolean sameSo = isSameRange(startPoint, startPt)
                && isSameRange(this.endPoint, endPt);
        startPoint = startPt;
        endPoint = endPt;
        if (!sameSo) {
            updateRects();
            notifyChanged();
        }
    }

    public void updateStart(TextPosition startPoint) {
        // Checked against the stored end, so while that end is null a non-null start is rejected.
        // A fresh selection therefore begins through updateRange, which sets both ends.
        if (!isValidRange(startPoint, endPoint)) {
            return;
        }
        boolean dirty = !isSameRange(this.startPoint, startPoint);
        this.startPoint = startPoint;
        if (dirty) {
            updateRects();
            notifyChanged();
        }
    }

    protected void drawPath(Canvas canvas, Path path) {
        // A null canvas or path is ignored.
        if (canvas == null || path == null) {
            return;
        }
        canvas.drawPath(path, getPaint());
    }

    protected void drawRect(Canvas canvas, RectF rect) {
        if (canvas == null || rect == null) {
            return;
        }
        canvas.drawRect(rect, getPaint());
    }

    public TextPosition getEndPoint() {
        return endPoint;
    }

    @Override
    public String toString() {
        return " getRangeStartPosition = " + getFirstRect()
                + " , getRangeEndPosition = " + getLastRect();
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            // The color is fixed with alpha 0.5, so text under the highlight stays visible.
            paint.setColor(ColorUtils.withAlpha(0xFF0887F0, 0.5f));
        }
        return paint;
    }

    public static boolean hasBothPoints(TextPosition thiz, TextPosition another) {
        return thiz != null && another != null;
    }

    public interface ChangeListener {
        void onChanged();
    }

}
