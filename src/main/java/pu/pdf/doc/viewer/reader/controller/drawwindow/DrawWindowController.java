/*
 * Tracks a drawing window rectangle and tells two groups of listeners when it changes. updateRect
 * builds a new rect from the last requested one, either replacing it or moving one edge.
 * First-mode listeners get the result later on the main thread through one coalesced
 * WindowDrawTask. Second-mode listeners are told at once, and only for full replacements. Rects
 * handed to listeners are fields the controller reuses. clearAll, run on detach, empties both
 * lists and drops the singleton so the next getInstance builds a new controller.
 */
package pu.pdf.doc.viewer.reader.controller.drawwindow;

import android.graphics.RectF;
import android.util.SparseArray;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.geometry.RectUtils;

public class DrawWindowController extends ReaderPlugin {
    public static DrawWindowController instance;
    /**
     * Shared with redrawTask as its target, so it holds the rect most recently sent to first-mode
     * listeners.
     */
    private RectF cachedRect = new RectF();
    /**
     * Last rect sent to second-mode listeners; used to skip repeat notifications.
     */
    private RectF drawnRect = new RectF();
    private DrawWindowListener.RectFilter callback;
    private WindowDrawTask redrawTask = new WindowDrawTask(cachedRect);
    private CopyOnWriteArrayList<DrawWindowListener> firstListeners;
    private CopyOnWriteArrayList<DrawWindowListener> secondListeners;

    private RectF targetRect = new RectF();
    private RectF tempRect = new RectF();

    /**
     * Cleared by clearAll.
     */
    private SparseArray<LinkedList<?>> pendingByKey = new SparseArray<>();

    private DrawWindowController() {
    }

    /**
     * Bit 1 selects the first listener list and bit 2 the second, so mode 3 selects both.
     */
    public static class ModeFlags {
        public static boolean hasFirstMode(int mode) {
            return (mode & 3 & 1) != 0;
        }

        public static boolean hasSecondMode(int mode) {
            return (mode & 3 & 2) != 0;
        }
    }

    /**
     * Coalesces rect updates: rect holds the newest requested rect, and pending stays true from
     * posting until run starts, so many updateRect calls post at most one run.
     */
    private class WindowDrawTask implements Runnable {
        private RectF rect = new RectF();
        private RectF snapshot = new RectF();
        private RectF copy = new RectF();
        private boolean pending = false;

        // last dispatched rect, shared with the controller's cached rect
        private RectF target;

        private WindowDrawTask(RectF cached) {
            target = cached;
        }

        public RectF getRect() {
            return rect;
        }

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean b) {
            pending = b;
        }

        public void setRect(RectF rect) {
            if (rect == null) {
                return;
            }
            this.rect.set(rect);
        }

        @Override
        public void run() {
            // Copies into snapshot and copy so listeners (and the filter) get rects that a later
            // setRect won't overwrite during this run.
            snapshot.set(rect);
            copy.set(target);
            // Stored and cleared before notifying, so an updateRect made while listeners are told
            // posts a fresh run for its rect; listeners still receive the previous rect as old.
            target.set(rect);
            pending = false;
            notifyFirst(snapshot, copy);
        }

    }

    public static synchronized DrawWindowController getInstance() {
        if (instance == null) {
            instance = new DrawWindowController();
        }
        return instance;
    }

    public RectF getCachedRect() {
        // Returns a copy so callers can't change the shared rect.
        return new RectF(cachedRect);
    }

    public RectF getDrawnRect() {
        return new RectF(drawnRect);
    }

    private boolean isSameRect(RectF src, RectF dst) {
        return RectUtils.rectsEqual(src, dst);
    }

    private RectF applyFilter(int mode, RectF rect) {
        if (callback != null) {
            // The filter can change rect in place before listeners see it.
            callback.filter(mode, rect);
        }
        return rect;
    }

    private synchronized void ensureSecond() {
        if (secondListeners == null) {
            secondListeners = new CopyOnWriteArrayList<DrawWindowListener>();
        }
    }

    private synchronized void ensureFirst() {
        if (firstListeners == null) {
            firstListeners = new CopyOnWriteArrayList<DrawWindowListener>();
        }
    }

    private void notifySecond(RectF rect, RectF old) {
        if (secondListeners == null || secondListeners.size() == 0) {
            return;
        }
        applyFilter(2, rect);
        for (DrawWindowListener m : secondListeners) {
            m.onRectChanged(2, rect, old);
        }
    }

    private void notifyFirst(RectF rect, RectF old) {
        if (firstListeners == null || firstListeners.size() == 0) {
            return;
        }
        applyFilter(1, rect);
        for (DrawWindowListener m : firstListeners) {
            m.onRectChanged(1, rect, old);
        }

    }

    @Override
    protected void onDetach() {
        // Runs clearAll so the singleton is reset when the plugin is detached.
        clearAll();
    }

    public void clearAll() {
        if (firstListeners != null) {
            firstListeners.clear();
        }
        if (secondListeners != null) {
            secondListeners.clear();
        }
        if (pendingByKey != null) {
            pendingByKey.clear();
        }
        cachedRect = null;
        drawnRect = null;
        // Drops a queued run, so a posted but unrun update is never delivered after clearing.
        MainThreadHandler.getInstance().removeCallback(redrawTask);
        // Drops the singleton; a later getInstance makes a new controller with fresh rects.
        instance = null;
    }

    public void removeListener(int mode, DrawWindowListener l) {
        if (l == null) {
            return;
        }
        if (ModeFlags.hasFirstMode(mode)) {
            // Creates the list if needed, so removing before any add is harmless.
            ensureFirst();
            firstListeners.remove(l);
        }

        if (ModeFlags.hasSecondMode(mode)) {
            ensureSecond();
            secondListeners.remove(l);
        }
    }

    public void removeFirstListener(DrawWindowListener l) {
        removeListener(1, l);
    }

    public void addListener(int mode, DrawWindowListener l) {
        if (l == null) {
            return;
        }
        //开始设置模式
        if (ModeFlags.hasFirstMode(mode)) {
            ensureFirst();
            // Duplicates are ignored; with mode 3 this returns before the second list is checked.
            if (firstListeners.contains(l)) {
                return;
            }
            firstListeners.add(l);
        }
        if (ModeFlags.hasSecondMode(mode)) {
            ensureSecond();
            if (secondListeners.contains(l)) {
                return;
            }
            secondListeners.add(l);
        }
    }

    public void addFirstListener(DrawWindowListener l) {
        addListener(1, l);
    }

    /**
     * Type 0 replaces the whole rect; types 1–4 move one edge of the last requested rect onto the
     * facing edge of dst. For example, with requested rect (0,0,100,100) and type 1 with dst.right
     * 30, the result is (30,0,100,100). Any other type leaves it unchanged, so nothing happens.
     */
    public final void updateRect(int type, RectF dst) {
        // Starts from the newest requested rect, not the last sent one, so quick successive edge
        // changes build on each other.
        RectF src = redrawTask.getRect();
        targetRect.set(src);
        int changed = 0;
        switch (type) {
            case 0:
                targetRect.set(dst);
                changed = 1;
                break;
            case 1:
                targetRect.left = dst.right;
                break;
            case 3:
                targetRect.top = dst.bottom;
                break;
            case 2:
                targetRect.right = dst.left;
                break;
            case 4:
                targetRect.bottom = dst.top;
                break;
        }
        // Only a real change is queued or sent; an equal rect is ignored.
        if (!isSameRect(targetRect, src)) {
            redrawTask.setRect(targetRect);
            if (!redrawTask.isPending()) {
                redrawTask.setPending(true);
                MainThreadHandler.getInstance().post(redrawTask);
            }

            // Second-mode listeners are told synchronously and only for type 0, with the previous
            // drawn rect as old.
            if (changed != 0) {
                if (isSameRect(drawnRect, targetRect)) {
                    return;
                }
                tempRect.set(drawnRect);
                drawnRect.set(targetRect);
                notifySecond(targetRect, tempRect);
            }
        }
    }

}
