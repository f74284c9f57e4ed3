/*
 * Holds three rectangles for the reader (page bounds, the visible clip region and the current view
 * rect) and sends each change to its own listener list. Each setter compares the new edges with
 * the stored ones and returns early when nothing changed. Otherwise it saves the old value before
 * overwriting, so listeners receive both the previous and the current rect. The view rect is fed
 * from the draw-window controller, with which the singleton registers on construction and
 * unregisters in onDetach.
 */
package pu.pdf.doc.viewer.reader;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Vector;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowListener;

/**
 * Tracks and notifies changes to the page bounds, visible page region, and current view rect.
 */
public class ViewportState extends ReaderPlugin implements
        ScrollRectListener, ClipRectListener, WindowRectListener {
    private static ViewportState instance;
    /**
     * Passes the callback's second argument, not windowRect, into setViewRect, so the view rect
     * follows the draw window's rect.
     */
    private final DrawWindowListener drawWindowListener = new DrawWindowListener() {
        @Override
        public void onRectChanged(int type, RectF rect, RectF windowRect) {
            ViewportState.this.setViewRect(rect.left, rect.top, rect.right, rect.bottom);
        }
    };
    private RectF scratchRect = new RectF();
    private RectF pageBounds = new RectF();
    private Rect visibleRect = new Rect();
    private RectF viewRect = new RectF();
    // Previous values, handed to listeners together with the current ones.
    private Rect previousVisibleRect = new Rect();
    private RectF previousViewRect = new RectF();
    private Vector<?> pendingItems = new Vector<>();
    private Vector<ScrollRectListener> pageSizeListeners = new Vector<>();
    private Vector<ClipRectListener> visibleRectListeners = new Vector<>();
    private Vector<WindowRectListener> viewportListeners = new Vector<>();

    /**
     * Page bounds start as the full screen size, so getPageBounds returns a usable area before the
     * first setPageBounds; the listener registration here is undone only in onDetach.
     */
    private ViewportState() {
        pageBounds.set(0, 0, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
        DrawWindowController.getInstance().addFirstListener(drawWindowListener);
    }

    public static boolean isRectEqual(Rect rect, int left, int top, int right, int bottom) {
        return rect.left == left
                && rect.top == top
                && rect.right == right
                && rect.bottom == bottom;
    }

    /**
     * Each edge may differ by up to 0.000001 and still count as equal, so tiny float rounding
     * differences do not trigger a notification.
     */
    public static boolean isRectFEqual(RectF rect, float left, float top,
                                       float right, float bottom) {
        return Math.abs(rect.left - left) <= 0.000001f
                && Math.abs(rect.top - top) <= 0.000001f
                && Math.abs(rect.right - right) <= 0.000001f
                && Math.abs(rect.bottom - bottom) <= 0.000001f;
    }

    /**
     * Created lazily under the class lock; onDetach clears the field, so the next call builds a
     * fresh instance that registers with the draw-window controller again.
     */
    public static synchronized ViewportState getInstance() {
        if (instance == null) {
            instance = new ViewportState();
        }
        return instance;
    }

    public void addPageSizeListener(ScrollRectListener listener) {
        pageSizeListeners.add(listener);
    }

    public void removePageSizeListener(ScrollRectListener listener) {
        pageSizeListeners.remove(listener);
    }

    public void addVisibleRectListener(ClipRectListener listener) {
        visibleRectListeners.add(listener);
    }

    public void removeVisibleRectListener(ClipRectListener listener) {
        visibleRectListeners.remove(listener);
    }

    public void addViewRectListener(WindowRectListener listener) {
        viewportListeners.add(listener);
    }

    public void removeViewRectListener(WindowRectListener listener) {
        viewportListeners.remove(listener);
    }

    /**
     * Updates the view rectangle and notifies viewport listeners if the value changed.
     */
    public void setViewRect(float left, float top, float right, float bottom) {
        if (isRectFEqual(viewRect, left, top, right, bottom)) {
            return;
        }

        // The old value is copied before the overwrite; swapping these two lines would hand
        // listeners identical previous and current rects.
        previousViewRect.set(viewRect);
        viewRect.set(left, top, right, bottom);
        //Notify view rect changes
        onWindowRectChanged(previousViewRect, viewRect);
    }

    /**
     * Notifies page size listeners if the bounds have changed.
     */
    public void setPageBounds(float left, float top, float right, float bottom) {
        if (isRectFEqual(pageBounds, left, top, right, bottom)) {
            return;
        }

        // The old page bounds go into previousViewRect, the same object setViewRect uses for its
        // previous value, so whichever setter ran last decides its contents.
        previousViewRect.set(pageBounds);
        pageBounds.set(left, top, right, bottom);
        onScrollRect(previousViewRect, pageBounds);
    }

    /**
     * Notifies visible-region listeners if the clipping rectangle has changed.
     */
    public void setVisibleRect(int left, int top, int right, int bottom) {
        // Integer edges are compared exactly, unlike the float setters.
        if (isRectEqual(visibleRect, left, top, right, bottom)) {
            return;
        }

        previousVisibleRect.set(visibleRect);
        visibleRect.set(left, top, right, bottom);
        onClipRectChanged(previousVisibleRect, visibleRect);
    }

    @Override
    public void onScrollRect(RectF previous, RectF current) {
        // Listeners run on the caller's thread in registration order; a listener that adds or
        // removes itself from this list during the callback can make the Vector iterator throw
        // ConcurrentModificationException.
        for (ScrollRectListener listener : pageSizeListeners) {
            listener.onScrollRect(previous, current);
        }
    }

    @Override
    public void onClipRectChanged(Rect previous, Rect current) {
        for (ClipRectListener listener : visibleRectListeners) {
            listener.onClipRectChanged(previous, current);
        }
    }

    @Override
    public void onWindowRectChanged(RectF previous, RectF current) {
        for (WindowRectListener listener : viewportListeners) {
            listener.onWindowRectChanged(previous, current);
        }
    }

    @Override
    protected void onDetach() {
        // Clearing the singleton field first means a later getInstance returns a new object rather
        // than this detached one.
        instance = null;
        DrawWindowController.getInstance().removeFirstListener(drawWindowListener);
        pendingItems.clear();
        pageSizeListeners.clear();
        visibleRectListeners.clear();
        viewportListeners.clear();
    }

    public void setPageBoundsSize(int width, int height) {
        // Sets right and bottom to the raw width and height while keeping left and top, and
        // notifies no listener; with left 10 and width 500 the rect spans 10 to 500, which is 490
        // wide.
        pageBounds.set(pageBounds.left, pageBounds.top, width, height);
    }

    /**
     * Returns the live internal rect; a caller that mutates it changes this state without telling
     * any listener, and the next setter compares against the mutated value.
     */
    public RectF getViewRect() {
        return viewRect;
    }

    public RectF getPageBounds() {
        return pageBounds;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }
}
