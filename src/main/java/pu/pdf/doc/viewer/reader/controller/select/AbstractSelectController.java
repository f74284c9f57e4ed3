/*
 * Subclasses supply refresh and onPeriodicTick, while this base owns one main-looper Handler that
 * schedules both. A drag usually calls startPeriodic on each move and cancelPeriodic plus
 * updateImmediately on lift, as HandleSelectController does. Touches reach the GestureDetector
 * only after acceptsDown passes. That needs a loaded document and a subclass onDown that returns
 * true, because every gesture callback here declines.
 */
package pu.pdf.doc.viewer.reader.controller.select;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.gesture.touch.TouchHandler;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;

/**
 * Base of the touch handlers that select on the page. While a finger drags, onPeriodicTick runs
 * every PERIOD_MS (startPeriodic/cancelPeriodic); refresh is throttled to one call per
 * THROTTLE_MS (requestRefresh/cancelThrottle), and updateImmediately runs a pending refresh now.
 * Near the top or bottom edge of the view, autoScrollAt scrolls the page.
 */
public abstract class AbstractSelectController extends TouchHandler implements GestureDetector.OnGestureListener {
    private static final long PERIOD_MS = 50;
    private static final long THROTTLE_MS = 100;

    protected final PDFRenderView_Logic renderLogic;
    protected final GestureDetector gestureDetector;
    /**
     * The handler is bound to the main looper, so ticks and refreshes run on the UI thread
     * whichever thread schedules them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean visible = true;
    private boolean periodicRunning = false;

    private final Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // The flag is checked as well as removing callbacks. If cancelPeriodic is called from
            // inside onPeriodicTick, removeCallbacks finds nothing pending, and without this check
            // the tick would post itself again.
            if (!periodicRunning) {
                return;
            }
            onPeriodicTick();
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public AbstractSelectController(int type, PDFRenderView_Logic renderLogic) {
        super(type);
        this.renderLogic = renderLogic;
        this.gestureDetector = new GestureDetector(renderLogic.getContext(), this);
    }

    protected abstract void refresh();

    protected abstract void onPeriodicTick();

    /**
     * Drops pending ticks and refreshes and clears the handler's gesture state.
     */
    public abstract void reset2();

    protected void startPeriodic() {
        // This stops a second chain of ticks from being posted, which would double the tick rate.
        if (periodicRunning) {
            return;
        }
        periodicRunning = true;
        handler.postDelayed(periodicTask, PERIOD_MS);
    }

    protected void cancelPeriodic() {
        periodicRunning = false;
        handler.removeCallbacks(periodicTask);
    }

    protected void requestRefresh() {
        // Throttle: while a refresh is pending, further requests are dropped. A stream of move
        // events therefore yields at most one refresh per 100 ms window.
        if (!handler.hasCallbacks(refreshTask)) {
            handler.postDelayed(refreshTask, THROTTLE_MS);
        }
    }

    protected void cancelThrottle() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * The pending throttled refresh is cancelled first, so it does not run a second time right
     * after this one.
     */
    protected void updateImmediately() {
        cancelThrottle();
        refresh();
        renderLogic.invalidate();
    }

    /**
     * Scrolls by a tenth of the edge zone per call while (x, y) lies within 40 dp of the top or
     * bottom of the view.
     */
    protected void autoScrollAt(int x, int y) {
        // Example at 2 px per dp: the edge zone is 80 px, and y = 20 gives dy = -(80 - 20) / 10 =
        // -6 px, scrolling up. Points closer to the edge scroll faster.
        float edge = ScreenInfo.getPxPerDp() * 40.0f;
        float dy = 0.0f;
        if (y < edge) {
            dy = -(edge - y) / 10.0f;
        } else if (y > renderLogic.getHeight() - edge) {
            dy = (y - (renderLogic.getHeight() - edge)) / 10.0f;
        }
        if (dy == 0.0f) {
            return;
        }
        PageRenderer baseLogic = renderLogic.getBaseLogic();
        // Only a PageNavigator layout can scroll; with any other renderer this call does nothing.
        if (baseLogic instanceof PageNavigator) {
            ((PageNavigator) baseLogic).scrollByBounded(0.0f, dy);
            renderLogic.invalidate();
        }
    }

    @Override
    public void reset() {
        reset2();
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
    }

    @Override
    public boolean acceptsDown(MotionEvent event) {
        // The base onDown returns false, so a subclass must override it (or this method) to take
        // any touch stream.
        return isEnabled() && onDown(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean isEnabled() {
        return DocumentManager.getInstance().isLoaded();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
