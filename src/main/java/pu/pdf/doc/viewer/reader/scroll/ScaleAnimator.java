/*
 * Animates a zoom from a request's base scale to its final scale by running an
 * android.widget.Scroller over scale values multiplied by 5000, reposting itself on a handler each
 * step. Each run turns the scroller's progress into a factor relative to the previous step and
 * reports it through onScaleStep, while startScaleX/Y accumulate the scale reached so far. At the
 * end onScaleEnd reports the factor still needed to hit the target exactly, or 1 if the animation
 * was stopped. A request that arrives during an animation stops it and defers its start through
 * the handler, so only the last of several quick requests starts.
 */
package pu.pdf.doc.viewer.reader.scroll;

import android.content.Context;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaleAnimator implements Runnable {

    /**
     * Scale reached so far; run multiplies it by each step factor.
     */
    float startScaleX = 1.f;
    float startScaleY = 1.f;
    /**
     * Previous scroller value in 5000× units; each step's factor is divided by it.
     */
    float lastX = 1.f;
    float lastY = 1.f;

    Scroller scroller = null;

    private Handler handler = null;

    /**
     * 缩放参数
     */
    private ScaleParams params = null;

    /**
     * Set by abort so that finishScale reports a factor of 1 and leaves the zoom where it stopped.
     */
    private boolean stopped = false;

    private ScaleListener listener;

    /**
     * Number of deferred starts still queued; a deferred start runs only when its decrement brings
     * this to zero.
     */
    private byte pendingCount = 0;
    /**
     * False from startScale until reset, which covers a run whose scroller has stopped but whose
     * end has not been reported.
     */
    private boolean finished = true;

    public ScaleAnimator(Context context) {
        this(context, new DecelerateInterpolator(1.2f));
    }

    public ScaleAnimator(Context context, Interpolator interpolator) {
        scroller = new Scroller(context, interpolator);
        // Bound to the constructing thread's looper until setHandler replaces it.
        handler = new Handler();
    }

    /**
     * Set the handler runs the task
     * @param handler Handler
     */
    public void setHandler(Handler handler) {
        if (null == handler) throw new Error("Opt handler can not null !");
        this.handler = handler;
    }

    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * 滚动到指定的缩放比例
     * @param params ScaleParams 参照 ScaleParams 中缩放比例的意义
     */
    public void scale(ScaleParams params) {
        scaleWithDuration(params, 500);
    }

    public void scaleWithDuration(final ScaleParams scaleToParams, final int duration) {
        if (null == scaleToParams) throw new Error("ScaleParams can not null !");
        if (!scaleToParams.isScaled()) return;

        // A non-forced stop aborts the scroller and posts this at the front of the queue, so the
        // old run reports its end before the deferred start queued behind it.
        if (isRunning() || !finished) {
            stop();
            synchronized (this) {
                pendingCount++;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (ScaleAnimator.this) {
                        pendingCount--;
                    }
                    // Three quick requests raise the count to 3; the first two posts bring it to 2
                    // and 1 and do nothing, and the third reaches 0 and starts with its own
                    // params.
                    if (pendingCount == 0) {
                        startScale(scaleToParams, duration);
                    }
                }
            });
            return;
        }

        startScale(scaleToParams, duration);
    }

    private void startScale(ScaleParams scaleToParams, int duration) {
        // Works on a copy so that later changes to the caller's object cannot alter the running
        // animation.
        params = scaleToParams.copy();
        startScaleX = params.baseScaleX;
        startScaleY = params.baseScaleY;
        // Multiplying by 5000 lets the Scroller's integer positions carry fractional scales; 1.5 →
        // 7500 and 2.0 → 10000 give dx 2500.
        int fromX = Math.round(startScaleX * 5000.0f);
        int toX = Math.round(params.scaleX * 5000.0f);
        int dx = toX - fromX;
        int fromY = Math.round(params.baseScaleY * 5000.0f);
        int toY = Math.round(params.scaleY * 5000.0f);
        int dy = toY - fromY;

        if (duration < 0) duration = 500;

        // Starting lastX at fromX makes the first step factor the current value over the start
        // value.
        lastX = fromX;
        lastY = fromY;
        scroller.startScroll(fromX, fromY, dx, dy, duration);
        handler.post(this);
        finished = false;

        if (listener != null) {
            listener.onScaleStart();
        }
    }

    /**
     * 停止当前缩放动画，缩放结果为临时缩放倍数
     *
     * @see #abort(boolean)
     */
    public boolean stop() {
        return abort(false);
    }

    /**
     * 停止当前缩放动画，缩放结果为临时缩放倍数
     *
     * @param force 是否强制停止当前缩放动画
     */
    public boolean abort(boolean force) {
        if (isRunning() || (force && !finished)) {
            scroller.abortAnimation();
            stopped = true;
            handler.removeCallbacks(this);

            if (force) {
                reset();
            } else {
                // 队列最前，和外部停止异步
                handler.postAtFrontOfQueue(this);
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean isRunning() {
        return !scroller.isFinished();
    }

    @Override
    public void run() {
        if (!scroller.computeScrollOffset()) {
            finishScale();
            return;
        }

        int curX = scroller.getCurrX();
        int curY = scroller.getCurrY();

        // Moving from 7500 to 8000 gives cx ≈ 1.0667; with startScaleX 1.5 the scale would become
        // 1.6.
        float cx = curX / lastX;
        float cy = curY / lastY;

        float focusX = startScaleX * cx;
        float focusY = startScaleY * cy;

        // If the step would pass the target, cx is replaced by the factor that lands on it
        // exactly. With target 2.0, reached 1.9 and cx 1.08, the product 2.052 overshoots, so cx
        // becomes 2.0/1.9.
        if (params.isXScaledUp()) {
            if (focusX > params.scaleX) {
                cx = params.scaleX / startScaleX;
                curX = scroller.getFinalX();
            }
        } else {
            if (focusX < params.scaleX) {
                cx = params.scaleX / startScaleX;
                curX = scroller.getFinalX();
            }
        }

        if (params.isYScaledUp()) {
            if (focusY > params.scaleY) {
                cy = params.scaleY / startScaleY;
                curY = scroller.getFinalY();
            }
        } else {
            if (focusY < params.scaleY) {
                cy = params.scaleY / startScaleY;
                curY = scroller.getFinalY();
            }
        }

        if (listener != null) {
            listener.onScaleStep(cx, cy, params.focusX, params.focusY);
        }

        // Accumulates the reached scale, and lastX/lastY hold this step's value for the next
        // division.
        startScaleX *= cx;
        startScaleY *= cy;
        lastX = curX;
        lastY = curY;

        // run 中的 handler.post 会被 scaleWithDuration 中的 stop 移除
        handler.post(this);
    }

    /**
     * Reached 1.98 against target 2.0 gives a closing factor of 2.0/1.98 ≈ 1.0101; after a stop
     * both factors stay 1.
     */
    private void finishScale() {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (!stopped) {
            if (startScaleX != params.scaleX) {
                scaleX = params.scaleX / startScaleX;
            }
            if (startScaleY != params.scaleY) {
                scaleY = params.scaleY / startScaleY;
            }
        }

        if (listener != null) {
            listener.onScaleEnd(scaleX, scaleY, params.focusX, params.focusY);
        }
        reset();
    }

    /**
     * Returns every scale to 1 and clears the stopped flag, ready for the next startScale.
     */
    public void reset() {
        stopped = false;
        finished = true;
        startScaleX = startScaleY = lastX = lastY = 1;
    }

    public interface ScaleListener {
        void onScaleStart();
        void onScaleStep(float cx, float cy, float focusX, float focusY);
        void onScaleEnd(float deltaScaleX, float deltaScaleY, float focusX, float focusY);
    }
}
