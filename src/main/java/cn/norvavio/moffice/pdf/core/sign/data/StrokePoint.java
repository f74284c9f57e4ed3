package cn.norvavio.moffice.pdf.core.sign.data;

import java.util.ArrayDeque;

/**
 * One point of a pen stroke: position and pressure (f). Points can be pooled with obtain and
 * recycle.
 */
public class StrokePoint {
    private static final int POOL_MAX = 256;
    private static final ArrayDeque<StrokePoint> pool = new ArrayDeque<StrokePoint>();

    public float x;
    public float y;
    public float f;

    public StrokePoint(float x, float y, float f) {
        this.x = x;
        this.y = y;
        this.f = f;
    }

    public static StrokePoint obtain(float x, float y, float f) {
        StrokePoint p;
        synchronized (pool) {
            p = pool.poll();
        }
        if (p == null) {
            return new StrokePoint(x, y, f);
        }
        p.x = x;
        p.y = y;
        p.f = f;
        return p;
    }

    /**
     * The point must not be used after this.
     */
    public void recycle() {
        synchronized (pool) {
            if (pool.size() < POOL_MAX) {
                pool.push(this);
            }
        }
    }
}
