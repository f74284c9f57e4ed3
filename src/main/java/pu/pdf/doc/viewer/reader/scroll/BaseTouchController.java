/*
 * Turns scroll, fling and zoom requests into calls to scrollDelta and applyScaleAt, which
 * subclasses supply. Flings take one of two paths. startFling runs a fixed-duration FlingScroller
 * scroll that settleTask steps by reposting itself every 16 ms on a main-looper handler.
 * flingInternal starts a decelerating fling whose steps are pulled through updateScroll. Both
 * paths keep the last applied scroller position in offsetX/offsetY so each step sends only the
 * difference, and both end in endGesture, which clears that state. ScaleAnimator callbacks forward
 * zoom steps to applyScaleAt. dispose nulls the view, scroller and handler, so methods that use
 * them must not run after it.
 */
package pu.pdf.doc.viewer.reader.scroll;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;

import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.reader.PDFRenderView;

public abstract class BaseTouchController implements TouchController {
    protected PDFRenderView renderView;
    protected FlingScroller flingScroller;
    /**
     * Last scroller position already passed to scrollDelta; each step sends the scroller's current
     * position minus this.
     */
    protected int offsetX;
    protected int offsetY;
    /**
     * End position of the running fling; settle sends whatever is left between it and the
     * scroller's final integer position.
     */
    protected float targetX;
    protected float targetY;

    protected boolean bounceEnabled;
    /**
     * Set when a fling starts and cleared only by resetState; finishScroll(true) acts on it even
     * after the scroller has stopped.
     */
    protected boolean moving;

    /**
     * Main-looper handler that carries settleTask and updateTask; every post and removal of them
     * goes through it.
     */
    protected Handler handler;

    protected ScaleParams scaleParams;
    protected ScaleAnimator scaleAnimator;

    /**
     * True while updateScroll is consuming a running fling, so onScrollStart fires once per fling
     * and the end branch runs only after at least one step.
     */
    private boolean settling;

    /**
     * 30% of the scroller's maximum vertical velocity; at density 2 the maximum is 7000, so flings
     * slower than 2100 px/s are not flingable.
     */
    private final int minFlingVelocity;
    private int velocityY;
    /**
     * Animation time of the previous startFling call, used to detect calls less than 250 ms apart.
     */
    private long lastTime;

    /**
     * When true, flingInternal starts a new fling without cancelling the running one.
     */
    protected boolean locked;

    public BaseTouchController(PDFRenderView renderView) {
        this.renderView = renderView;
        // Bound to the main looper whatever thread builds the controller, so the scroll tasks
        // always run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        flingScroller = new FlingScroller(renderView.getContext());

        minFlingVelocity = (int) (flingScroller.getMaxVelocityY() * 0.3f);
        scaleParams = new ScaleParams();
        scaleAnimator = new ScaleAnimator(renderView.getContext());
        scaleAnimator.setHandler(MainThreadHandler.getInstance().getHandler());
        // Only the X factor and the focus point reach applyScaleAt; the Y factors from the
        // animator are not forwarded.
        scaleAnimator.setListener(new ScaleAnimator.ScaleListener() {
            @Override
            public void onScaleStart() {

            }

            @Override
            public void onScaleStep(float cx, float cy, float focusX, float focusY) {
                applyScaleAt(cx, focusX, focusY);
            }

            @Override
            public void onScaleEnd(float deltaScaleX, float deltaScaleY, float focusX, float focusY) {
                // The final call applies the correction that lands exactly on the target scale,
                // then reports the zoom change once.
                applyScaleAt(deltaScaleX, focusX, focusY);
                onScaleTick();
            }
        });
    }

    /**
     * With false nothing happens, so cancelScroll leaves a running zoom alone; a forced abort that
     * stopped something reports the intermediate zoom through onZoomChanged.
     */
    private void stopScale(boolean breakInstantly) {
        if (breakInstantly && scaleAnimator.abort(breakInstantly)) {
            onZoomChanged();
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * One reused instance, so cancel(settleTask) removes any pending step before another is
     * posted.
     */
    private SettleRunnable settleTask = new SettleRunnable();

    private class SettleRunnable implements Runnable {
        /**
         * Starts from bounceEnabled and is re-read on reset; setBounce overrides it for the
         * current fling.
         */
        private boolean bounce = bounceEnabled;

        public void reset() {
            bounce = bounceEnabled;
        }

        public void setBounce(boolean bounce) {
            this.bounce = bounce;
        }

        @Override
        public void run() {
            settle(bounce);
        }
    }

    /**
     * One step of a startFling scroll: advance the scroller, send the new distance, then repost;
     * it stops when the scroller ends or scrollDelta refuses a step.
     */
    private void settle(boolean bounce) {
        if (flingScroller == null) return;

        // computeScrollOffset still returns true on the step that lands on the final position and
        // false only on the call after, so finished means the last position was already applied.
        boolean finished = !flingScroller.computeScrollOffset();
        int curX = flingScroller.getCurrX();
        int curY = flingScroller.getCurrY();
        // 判断从哪边滑过来的
        if ((curX <= 0 && curX - offsetX > 0) || (curX > 0 && curX - offsetX < 0)) {
            offsetX = curX;
        }
        if ((curY <= 0 && curY - offsetY > 0) || (curY > 0 && curY - offsetY < 0)) {
            offsetY = curY;
        }

        if (finished) {
            // The scroller works in whole pixels while targetX keeps the fraction; a velocityX of
            // 120.6 ends at 120, and the remaining 0.6 is sent here.
            if (moving &&
                (flingScroller.getCurrX() != targetX || flingScroller.getCurrY() != targetY)) {
                scrollBy(targetX - curX, targetY - curY);
            }
            endGesture();
            return;
        }
        boolean changed = true;
        int dx = curX - offsetX;
        int dy = curY - offsetY;
        // A frame with no movement skips scrollDelta but still reposts, so the scroll keeps
        // advancing.
        if (dx == 0 && dy == 0) {
            changed = false;
        }
        if (changed) {
            // A refused step cancels the fling and no further step is posted.
            if (!scrollDelta(dx, dy, bounce)) {
                cancelScroll();
                return;
            }
            offsetX = curX;
            offsetY = curY;
        }
        postDelayed(settleTask, 16);
    }

    /**
     * Leaves settling and the scroller untouched; also resets settleTask's bounce to
     * bounceEnabled.
     */
    protected void resetState() {
        moving = false;
        velocityY = 0;
        offsetX = offsetY = 0;
        targetX = targetY = 0f;
        settleTask.reset();
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    /**
     * A 500 ms animated fling that counts as user-initiated.
     */
    public boolean flingDefault(float velocityX, float velocityY) {
        return flingAnimated(velocityX, velocityY, 500);
    }

    /**
     * Velocities act as distances here: a large enough one becomes the dx/dy of a duration-long
     * startScroll from the origin. If both components are at most 5 in magnitude, or the call
     * comes within 250 ms of the previous one, the whole distance is applied at once and the
     * gesture ends. For example, (0, 800) one second after the last call animates 800 px over
     * duration, but the same call 100 ms later jumps 800 px.
     */
    public boolean startFling(
            float velocityX,
            float velocityY,
            int duration,
            boolean fromUser,
            boolean bounce) {
        final long curTime = AnimationUtils.currentAnimationTimeMillis();
        final long delta = curTime - lastTime;
        // Updated on every call, including the ones that jump, so rapid repeated calls keep
        // jumping.
        lastTime = curTime;
        if (this.moving && fromUser) {
            // Aborts the scroller and pending tasks before the new fling replaces them.
            cancelScroll();
        }
        if (!(Math.abs(velocityX) <= 5 && Math.abs(velocityY) <= 5)) {
            if (delta < 250L) {
                boolean ret = scrollDelta(velocityX, velocityY, bounce);
                endGesture();
                return ret;
            }
            this.moving = true;
            this.targetX = velocityX;
            this.targetY = velocityY;
            // Starting at the origin makes getCurrX/getCurrY the distance covered so far.
            this.flingScroller.startScroll(
                    0,
                    0,
                    (int) velocityX,
                    (int) velocityY,
                    duration);
            // Removing the pending step first keeps a single settle chain running.
            cancel(settleTask);
            settleTask.setBounce(bounce);
            post(settleTask);
            return true;
        } else {
            boolean ret = scrollDelta(velocityX, velocityY, bounce);
            endGesture();
            return ret;
        }
    }

    @Override
    public boolean isFlingable() {
        // Only flingInternal sets velocityY; startFling leaves it unchanged.
        return !flingScroller.isFinished() && Math.abs(velocityY) >= minFlingVelocity;
    }

    /**
     * Subclasses can return true so that updateScroll cancels the fling after applying a step.
     */
    protected boolean shouldBounce(int dx, int dy) {
        return false;
    }

    protected void onScrollStart() {}

    /**
     * When allVisible is false and the view's window Y plus its bottom is positive, the view is
     * redrawn now. Otherwise updateTask runs again in 16 ms. updateScroll always passes true, so
     * it always takes the delayed path.
     */
    protected void scheduleRedraw(boolean allVisible) {
        int[] rcArr = null;
        if (!allVisible) { //if shown partly, check position
            rcArr = renderView.getLocInWindow();
        }
        if (!allVisible
                && (rcArr[1] + renderView.getBottom()) > 0) {
            renderView.invalidate();
        } else {
            handler.postDelayed(updateTask, 16L);
        }
    }

    /**
     * flingInternal starts no task, so fling steps come only from callers of this method and from
     * updateTask reposts; each call advances the scroller once.
     */
    @Override
    public void updateScroll() {
        if (flingScroller.computeScrollOffset()) {
            if (!this.settling) {
                onScrollStart();
            }
            this.settling = true;
            int curX = this.flingScroller.getCurrX();
            int curY = this.flingScroller.getCurrY();
            int dx, dy;
            if ((curX <= 0 && curX - this.offsetX > 0)
                    || (curX > 0 && curX - this.offsetX < 0)) {
                this.offsetX = curX;
            }
            if ((curY <= 0 && curY - this.offsetY > 0)
                    || (curY > 0 && curY - this.offsetY < 0)) {
                this.offsetY = curY;
            }

            dx = curX - this.offsetX;
            dy = curY - this.offsetY;
            if (!(dx == 0 && dy == 0)) {
                // The offsets are updated even when the step is refused or a bounce is requested,
                // so the cancelled distance is not sent again.
                if (!this.scrollDelta(dx, dy, this.bounceEnabled)
                    || this.shouldBounce(dx, dy)) {
                    this.cancelScroll();
                }
                this.offsetX = curX;
                this.offsetY = curY;
            } else {
                // A frame with no movement retries after 16 ms through updateTask, so the fling
                // keeps advancing without waiting for a redraw.
                this.scheduleRedraw(true);
            }
        } else if (this.flingScroller.isFinished() && this.settling) {
            this.settling = false;
            this.endGesture();
            this.renderView.invalidate();
        }
    }

    @Override
    public void flingVelocity(float velocityX, float velocityY) {
        // Starts from the origin with bounds of ±16,777,215 px on each axis.
        this.flingInternal(0, 0, (int) velocityX, velocityY, -0xFFFFFF, 0xFFFFFF, -0xFFFFFF, 0xFFFFFF);
    }

    @Override
    public boolean scrollBy(float disX, float disY) {
        return this.scrollDelta(disX, disY, this.bounceEnabled);
    }

    /**
     * Checks for a null scroller because dispose sets the field to null while a post may still be
     * queued.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (flingScroller != null) {
                updateScroll();
            }
        }
    };

    /**
     * Does nothing if both velocities are zero. targetX/targetY take the scroller's clamped end
     * point, and settleTask is removed so the fixed-duration chain cannot step alongside this
     * fling.
     */
    public void flingInternal(
            int startX, int startY, float velocityX, float velocityY,
            int minX, int maxX, int minY, int maxY) {
        if (velocityX == 0 && velocityY == 0) return;
        if (!locked) cancelScroll();
        this.moving = true;

        // Stored truncated to an int, which is also what the scroller receives and what
        // isFlingable compares.
        this.velocityY = (int) velocityY;
        flingScroller.fling(
                startX,
                startY,
                (int) velocityX,
                this.velocityY,
                minX, maxX, minY, maxY);

        this.targetX = flingScroller.getFinalX();
        this.targetY = flingScroller.getFinalY();
        cancel(settleTask); // 如果存在，移除任务
        renderView.postInvalidate();
    }

    /**
     * A forced zoom stop reports the zoom reached so far; the fling then stops at once with its
     * state reset.
     */
    protected void stopAll() {
        // 停止 Zoom 属性动画，结果为停止时的 Zoom 倍数
        stopScale(true);

        // 完成或立即停止 fling 过程
        finishScroll(true);
    }

    // finish scroll
    private void finishScroll(boolean immediate) {
        // Acts only while the scroller runs, or, when immediate, while moving is still set.
        if (isScrollerRunning() || (immediate && this.moving)) {
            cancel(settleTask);
            cancel(updateTask);
            flingScroller.abortAnimation();
            if (immediate) {
                resetState();
            } else if (!this.settling) {
                // 放在消息队列最前，和外部停止异步
                settleTask.reset();
                // The scroller is already aborted, so this front-of-queue settle sees it finished
                // and ends the gesture before other queued work.
                handler.postAtFrontOfQueue(settleTask);
            }
            // 状态更新
            if (this.settling) {
                // The redraw lets updateScroll see the finished scroller and run its end branch.
                renderView.postInvalidate();
            }
        }
    }

    @Override
    public void dispose() {
        // Must come first, because stopping uses the handler and scroller that the next lines
        // null.
        stopAll();
        renderView = null;
        flingScroller = null;
        handler = null;
    }

    protected boolean isScrollerRunning() {
        return flingScroller != null && !flingScroller.isFinished();
    }

    @Override
    public float getBounceRatio() {
        return .0f;
    }

    @Override
    public boolean animateScale(ScaleParams params, int duration) {
        // Always reports true; the animator returns early on a null or unchanged request.
        this.scaleAnimator.scaleWithDuration(params, duration);
        return true;
    }

    protected void onScaleTick() {
        onZoomChanged();
    }

    protected void onZoomChanged() {}

    protected void endGesture() {
        resetState();
    }

    @Override
    public void cancelScroll() {
        // stopScale(false) does nothing, so only the fling is stopped; it is not reset immediately
        // but finished through settleTask.
        stopScale(false);
        finishScroll(false);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int duration, boolean fromUser) {
        // The fourth argument is handed on as fromUser.
        return startFling(velocityX, velocityY, duration, fromUser, bounceEnabled);
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public boolean isSettling() {
        return settling;
    }

    @Override
    public boolean isMoving() {
        return moving;
    }

    @Override
    public boolean zoomTo(ScaleParams params) {
        // Uses the animator's default 500 ms duration.
        this.scaleAnimator.scale(params);
        return true;
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    protected void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public boolean flingAnimated(float velocityX, float velocityY, int duration) {
        return fling(velocityX, velocityY, duration, true);
    }
}
