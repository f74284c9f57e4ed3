/*
 * Computes scroll positions over time in two modes. startScroll sets up a fixed-duration move
 * eased by viscousFluid or a given interpolator. fling sets up a decelerating move that follows
 * distance = v·t − d·t²/2 along the velocity direction, clamped to bounds. Callers start a mode,
 * call computeScrollOffset repeatedly and read getCurrX/getCurrY; it returns true for every step,
 * including the one that lands on the final position, and false only after that. abortAnimation
 * jumps straight to the final position. All times come from
 * AnimationUtils.currentAnimationTimeMillis.
 */
package pu.pdf.doc.viewer.reader.scroll;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    private int startX;
    private int startY;
    private int finalX = 0;
    private int finalY = 0;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int currX;
    private int currY;
    private long startTime;
    private int duration;
    private float distanceX;
    private float distanceY;
    private boolean finished = true;
    private Interpolator interpolator;

    /**
     * Unit direction of the fling, each component's velocity divided by the overall speed.
     */
    private float ratioX = 0.0f;
    private float ratioY = 1.0f;
    private int mode; // 0: SCROLL_MODE; 1: FLING_MODE
    private float velocity;
    /**
     * In px/s², set once in the constructor from density and scroll friction.
     */
    private float deceleration;

    /**
     * Replaced in the constructor by 3500 × display density.
     */
    private int maxVelocityX = 3500;
    private int maxVelocityY = 3500;

    /**
     * Precomputed 1/duration, turning elapsed ms into a 0..1 fraction in scroll mode.
     */
    private float invDuration;

    private static float viscousScale = 8.0f;
    private static float normalizer = 1.0f;

    /**
     * Maps a 0..1 time fraction to a 0..1 distance fraction. After scaling by 8, values below 1
     * follow x − (1 − e^−x) and larger values approach 1 exponentially. normalizer makes an input
     * of 1 return exactly 1; the raw value there is about 0.9994.
     */
    static float viscousFluid(float x) {
        x *= viscousScale;
        float ret;
        if (x < 1.0f) {
            ret = x - (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f; // 1 / e == exp(-1)
            ret = start + (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f;
        }
        ret *= normalizer;
        return ret;
    }

    static {
        // Runs after normalizer's initializer has set it to 1, so this call measures the
        // unnormalized curve.
        normalizer = 1.0f / viscousFluid(1.0f);
    }

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator liner) {
        interpolator  = liner;

        float density = context.getResources().getDisplayMetrics().density;

        maxVelocityX = (int)(3500.0f * density);
        maxVelocityY = (int)(3500.0f * density);

        // With density 2 and a scroll friction of 0.015, the deceleration is 2·160·433.07·0.015 ≈
        // 2079 px/s².
        deceleration = (density * 160.0f) * 433.06998f * ViewConfiguration.getScrollFriction();
    }

    /**
     * Sets the end position without easing; the next computeScrollOffset returns false.
     */
    public void abortAnimation() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        // Elapsed ms since the start, truncated to an int.
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() -
                startTime);

        if (timePassed < duration) {
            // 如果在动画时间内，计算出当前已经经过的时间在总时间中的占比，然后取得这个百分数下，整体时间中需要完成的位移或其他动作
            switch (mode) {
                case 0:
                    final float sc = timePassed * invDuration;
                    final float distanceCoef = (interpolator == null ? viscousFluid(sc) : interpolator.getInterpolation(sc));
                    currX =  startX + Math.round(distanceCoef*distanceX);
                    currY = startY + Math.round(distanceCoef * distanceY);
                    break;
                case 1:
                    float t = timePassed / 1000.0f;
                    // With velocity 2000 px/s and deceleration 2000 px/s², at t = 0.5 s the
                    // distance is 1000 − 250 = 750 px, and the fling lasts 1 s over 1000 px.
                    float distance = velocity * t - (deceleration * t * t) / 2.0f;
                    currX = startX + Math.round(distance * ratioX);
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distance * ratioY);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);
                    // Reaching both clamped end values, for example by hitting a bound, ends the
                    // fling before its duration runs out.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
            }
        } else {
            // Once time is up the position snaps to the end and the method still reports true for
            // this last step.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /**
     * Each velocity component is capped at ±maxVelocity. Duration is speed/deceleration in
     * seconds, and the total distance v²/(2d), truncated, is split by direction and clamped to the
     * bounds.
     */
    public void fling(
            int startX,
            int StartY,
            int velocityX,
            int velocityY,
            int minX,
            int maxX,
            int minY,
            int maxY
    ) {
        mode = 1;
        finished = false;

        if (velocityX > maxVelocityX) velocityX = maxVelocityX;
        else if (velocityX < -maxVelocityX) velocityX = -maxVelocityX;

        if (velocityY > maxVelocityY) velocityY = maxVelocityY;
        else if (velocityY < -maxVelocityY) velocityY = -maxVelocityY;

        velocity = (float) Math.hypot(velocityX, velocityY);
        duration = (int) ((velocity * 1000.0f) / deceleration);
        startTime = AnimationUtils.currentAnimationTimeMillis();

        this.startX = startX;
        this.startY = StartY;
        // At zero speed both ratios are 1, but the total distance is 0, so the end point stays at
        // the start.
        ratioX = (velocity == 0 ? 1 : (velocityX / velocity));
        ratioY = (velocity == 0 ? 1 : (velocityY / velocity));
        final float totalDistance = (int) (velocity * velocity / (2 * deceleration));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        finalX = startX + Math.round(totalDistance * ratioX);
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * ratioY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    public final int getCurrX() {
        return currX;
    }
    public final int getCurrY() {
        return currY;
    }
    public final int getFinalX() {
        return finalX;
    }
    public final int getFinalY() {
        return finalY;
    }
    public int getMaxVelocityY() {
        return maxVelocityY;
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * With a duration of 0 or less the first computeScrollOffset call jumps straight to the end.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();      // 开始的时间
        this.startX = startX;                                         // 起点的x
        this.startY = startY;                                         // 起点的y

        finalX = startX + dx;                                         // 结束的x
        finalY = startY + dy;                                         // 结束的y

        distanceX = dx;                                               // x方向的整体位移
        distanceY = dy;                                               // y方向的整体位移
        invDuration = 1.0f / this.duration;
    }
}
