/*
 * Turns touch input into a smoothed, thinned stream of stroke points for a StrokeListener.
 * addMotionEvent unpacks batched history into single samples, and the velocity tracker gives speed
 * per second divided by density. addSample maps pressure or speed to a width, buffers up to ten
 * samples and passes on their weighted average. A down sample starts the stroke, later samples go
 * through the distance filter, and an up sample drains the buffer and adds a tapering tail. lastX
 * and lastY are shared by filterPoint and finishStroke and hold -1 between strokes.
 */
package pu.pdf.doc.viewer.stroke;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import cn.norvavio.base.lifecycle.Disposable;
import cn.norvavio.moffice.pdf.core.sign.data.StrokePoint;

import java.util.LinkedList;

public class SmoothStrokeBuilder implements Disposable {
    /**
     * The two constants form a unit vector, since 3² + 0.4² = 9.16; finishStroke uses it to turn
     * the tail direction by about 7.6 degrees.
     */
    private static final float TANGENT_SCALE_X = (float)(3 / Math.sqrt(9.16F));
    private static final float TANGENT_SCALE_Y = (float)(0.4F / Math.sqrt(9.16F));
    private int TYPE_DOWN = 0;
    private int TYPE_MOVE = 1;
    private int TYPE_UP = 2;
    private int TYPE_CANCEL = 3;
    private float lastX = -1;
    private float lastY = -1;
    private float lastDx;
    private float lastDy;
    private float lastWidth;
    private boolean forceWidth = false;
    private LinkedList<StrokePoint> points;
    private VelocityTracker velocityTracker;
    private float lastVelocity;
    private float density;
    private StrokeListener listener;
    private WidthMapper pressureMapper;

    public SmoothStrokeBuilder(StrokeListener listener, float density) {
        this.density = density;
        this.listener = listener;
        this.velocityTracker = VelocityTracker.obtain();
        this.points = new LinkedList();
        this.pressureMapper = new WidthMapper();
    }

    private void addEvent(MotionEvent event) {
        // Masked action 0 is a down and 2 is a move; every other action, cancel included, is
        // treated as an up and ends the stroke.
        int action = event.getAction() & 255;
        boolean move = action == 2;
        boolean down = action == 0;
        int eventType;
        if (down) {
            eventType = this.TYPE_DOWN;
        } else if (move) {
            eventType = this.TYPE_MOVE;
        } else {
            eventType = this.TYPE_UP;
        }

        float velocity = this.computeVelocity(event);
        this.addSample(event.getX(), event.getY(), event.getPressure(), event.getSize(), velocity, eventType);
    }

    // Weighted average of the buffered points, the newest point weighing most
    private StrokePoint weightedAverage() {
        int n = this.points.size();
        float p = 1.0F;
        float f = 1.0F;
        float sumX = 0.0F;
        float sumY = 0.0F;
        float sumF = 0.0F;
        float n1 = 0.0F;
        float n0 = 0.0F;

        // Position weights fall by 0.65 per step back and width weights by 0.9: with three points
        // the position weights are 1, 0.65 and 0.4225, so width is smoothed more strongly than
        // position.
        for(int i = n - 1; i >= 0; --i) {
            StrokePoint point = this.points.get(i);
            sumX += p * point.x;
            sumY += p * point.y;
            sumF += f * point.f;
            n1 += p;
            p *= 0.65F;
            n0 += f;
            f *= 0.9F;
        }

        // The buffer is never empty here, because addSample adds before averaging and finishStroke
        // checks the size, so n1 and n0 are at least 1.
        sumX /= n1;
        sumY /= n1;
        sumF /= n0;
        return StrokePoint.obtain(sumX, sumY, sumF);
    }

    private float computeVelocity(MotionEvent event) {
        this.velocityTracker.addMovement(event);
        this.velocityTracker.computeCurrentVelocity(1000);
        float velocity = (float)Math.sqrt(Math.pow(this.velocityTracker.getXVelocity(), 2.0D) + Math.pow(this.velocityTracker.getYVelocity(), 2.0D)) / this.density;
        // A zero reading keeps the previous speed, so a pause does not change the width mapping;
        // finishStroke zeroes lastVelocity again.
        if (velocity == 0.0F) {
            return this.lastVelocity;
        } else {
            this.lastVelocity = velocity;
            return velocity;
        }
    }

    private MotionEvent historicalEvent(MotionEvent event, int pos) {
        // Rebuilds one historical sample as a standalone move event, so the tracker and the width
        // mapping see every intermediate position; the caller recycles it.
        return MotionEvent.obtain(event.getDownTime(), event.getHistoricalEventTime(pos), 2, event.getHistoricalX(pos), event.getHistoricalY(pos), event.getHistoricalPressure(pos), event.getHistoricalSize(pos), event.getMetaState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
    }

    private void finishStroke() {
        // Each pass averages what remains and then drops the oldest sample, so the final positions
        // slide toward the last touch point instead of stopping at the lagging average.
        while(this.points.size() > 0) {
            StrokePoint point = this.weightedAverage();
            this.filterPoint(point.x, point.y, point.f);
            point.recycle();
            this.points.removeFirst().recycle();
        }

        float norm = (float)Math.sqrt(this.lastDx * this.lastDx + this.lastDy * this.lastDy);
        float nx;
        float ny;
        // A zero last displacement, as when only one point was accepted, gives a zero normal and
        // the tail collapses onto the last point.
        if (0.0F != norm) {
            nx = -this.lastDy / norm;
            ny = this.lastDx / norm;
        } else {
            nx = 0.0F;
            ny = 0.0F;
        }

        // Tapering tail drawn past the last point, slightly turned from the stroke direction
        float x1 = this.lastX + this.listener.getMinDistance() * 3.0F * this.lastWidth * (ny * TANGENT_SCALE_X + nx * TANGENT_SCALE_Y);
        float y1 = this.lastY - this.listener.getMinDistance() * 3.0F * this.lastWidth * (nx * TANGENT_SCALE_X - ny * TANGENT_SCALE_Y);
        // Emits 11 tail samples; the tail's length is 3 * minDistance * lastWidth, e.g. 3 * 2 *
        // 0.5 = 3 units, and its width ends at one hundredth of lastWidth.
        this.addCurve(this.lastX, this.lastY, this.lastWidth, x1, y1, this.lastWidth / 100.0F);
        this.listener.onFinish();
        this.velocityTracker.clear();
        this.lastVelocity = 0.0F;
        this.lastDx = 0.0F;
        this.lastDy = 0.0F;
        // The -1 pair makes the next filterPoint treat its point as the first of a new stroke.
        this.lastX = -1.0F;
        this.lastY = -1.0F;
    }

    private void filterPoint(float x, float y, float f) {
        if (this.lastX < 0.0F && this.lastY < 0.0F) {
            this.lastDx = 0.0F;
            this.lastDy = 0.0F;
            this.lastX = x;
            this.lastY = y;
            this.lastWidth = f;
            this.listener.addPoint(x, y, f);
        } else {
            float dx = x - this.lastX;
            float dy = y - this.lastY;
            // Accepted points must be at least lastWidth * minDistance apart: width 0.5 and
            // minDistance 4 need a move of 2 units, and closer points are dropped silently.
            float minDist = this.lastWidth * this.listener.getMinDistance();
            if (dx * dx + dy * dy >= minDist * minDist) {
                this.lastDx = dx;
                this.lastDy = dy;
                this.lastX = x;
                this.lastY = y;
                this.lastWidth = f;
                this.listener.addPoint(x, y, f);
            }
        }
    }

    private void addCurve(float x0, float y0, float w0, float x1, float y1, float w1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dw = w1 - w0;

        // After ten steps the float counter is about 1.0000001, still below 1.1, so 11 points from
        // 0 to 1 are emitted; width uses i cubed and so drops late, e.g. 1 to 0.01 gives about
        // 0.88 halfway.
        for(float i = 0.0F; i < 1.1F; i += 0.1F) {
            float x = x0 + dx * i;
            float y = y0 + dy * i;
            float w = w0 + dw * i * i * i;
            this.listener.addPoint(x, y, w);
        }
    }

    /**
     * Only the sample buffer is cleared; the last accepted point, the velocity and the tracker
     * keep their state.
     */
    public void reset() {
        if (this.points.size() > 0) {
            this.points.clear();
        }
    }

    /**
     * Drops the buffered samples; the builder can be fed again afterwards.
     */
    @Override
    public void dispose() {
        reset();
    }

    public void addMotionEvent(MotionEvent event) {
        int action = event.getAction() & 255;
        boolean move = action == 2;
        if (move) {
            int pCnt = event.getHistorySize();

            for(int p = 0; p < pCnt; ++p) {
                MotionEvent historicalEvent = this.historicalEvent(event, p);
                this.addEvent(historicalEvent);
                historicalEvent.recycle();
            }
        }

        // The current sample goes in after its history so positions arrive in time order.
        this.addEvent(event);
    }

    public void addSample(float x, float y, float p, float size, float velocity, int eventType) {
        float width = this.pressureMapper.computeWidth(p, size, velocity);
        // Down and move widths in [0, 1] are lifted into [factor, 1]: with factor 0.25, 0.2
        // becomes 0.2 * 0.75 + 0.25 = 0.4. Up samples skip this unless forceWidth is set.
        if (eventType == this.TYPE_DOWN || eventType == this.TYPE_MOVE || this.forceWidth) {
            float factor;
            if (this.pressureMapper.isStandardDevice()) {
                factor = 0.25F;
            } else {
                factor = 0.125F;
            }

            width = width * (1.0F - factor) + factor;
        }

        // Widths above 0.75 grow only a third as fast
        float f;
        if (width > 0.75F) {
            f = (width - 0.75F) / 3.0F + 0.75F;
        } else {
            f = width;
        }

        StrokePoint point = StrokePoint.obtain(x, y, f);

        // Keeps at most ten samples, recycling the oldest before the new one is added.
        while(this.points.size() >= 10) {
            this.points.removeFirst().recycle();
        }

        this.points.add(point);
        StrokePoint avePoint = this.weightedAverage();
        // The down sample only starts the stroke and skips filterPoint, so lastX and lastY stay -1
        // and the first move passes with no distance check.
        if (this.TYPE_DOWN == eventType) {
            this.listener.startPoint(avePoint.x, avePoint.y, avePoint.f);
            avePoint.recycle();
        } else {
            this.filterPoint(avePoint.x, avePoint.y, avePoint.f);
            avePoint.recycle();
            if (this.TYPE_UP == eventType) {
                this.finishStroke();
            }
        }

    }
}
