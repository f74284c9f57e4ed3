/*
 * Pooled value object describing how a target rectangle sits against a same-size source rectangle
 * it overlaps while shifted along one axis. computeDirection fills a caller-supplied instance with
 * copies of both rects, one direction flag, a shared span and a render span. obtain and recycle
 * take instances from and return them to a shared pool that resets each one.
 */
package pu.pdf.doc.viewer.geometry;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.f.ObjectFactory;
import cn.norvavio.moffice.pdf.core.f.RecyclingPool;

public class DirectionRect {
    /**
     * Pool factory reports a maximum size of 16; reset clears rects and flags when an instance
     * goes back.
     */
    private static final RecyclingPool<DirectionRect> POOL = new RecyclingPool<>(new ObjectFactory<DirectionRect>() {
        @Override
        public DirectionRect create() {
            return new DirectionRect();
        }

        @Override
        public void reset(DirectionRect item) {
            item.reset();
        }

        @Override
        public int maxSize() {
            return 16;
        }
    });

    public RectF sourceRect = new RectF();
    public RectF targetRect = new RectF();
    public RectF unionRect = new RectF();
    public RectF renderRect = new RectF();

    public boolean up = false;
    public boolean down = false;
    public boolean left = false;
    public boolean right = false;

    /**
     * Returns null unless sizes match within 1 unit, the rects overlap on both axes, and they line
     * up on one axis within 1 unit; when null is returned the passed instance may already hold the
     * copied rects and cleared flags.
     */
    public static DirectionRect computeDirection(RectF sourceRect, RectF targetRect, DirectionRect direction) {
        if (Math.abs(targetRect.height() - sourceRect.height()) > 1.0f) {
            return null;
        }
        if (Math.abs(targetRect.width() - sourceRect.width()) > 1.0f) {
            return null;
        }
        direction.sourceRect.set(sourceRect);
        direction.targetRect.set(targetRect);
        direction.up = false;
        direction.left = false;
        direction.down = false;
        direction.right = false;
        // Touching edges do not count as overlap: source x 0..10 and target x 10..20 give 10 < 10
        // false, so the result is null.
        int xOverlap = (sourceRect.left < targetRect.right && targetRect.left < sourceRect.right) ? 1 : 0;
        int yOverlap = (sourceRect.top < targetRect.bottom && targetRect.top < sourceRect.bottom) ? 1 : 0;
        if (xOverlap == 0 || yOverlap == 0) {
            return null;
        }
        // Example: source (0,0,10,10), target (0,4,10,14) is lower, so up is set, unionRect
        // becomes (0,4,10,10) and renderRect (0,8,10,14), the target part below the source's
        // bottom widened by 2.
        if (isClose(sourceRect.left, targetRect.left) && isClose(sourceRect.right, targetRect.right)) { // 垂直
            if (targetRect.top > sourceRect.top) {
                direction.up = true;
                direction.unionRect.set(targetRect.left, targetRect.top, targetRect.right, sourceRect.bottom);
                direction.renderRect.set(targetRect.left, sourceRect.bottom - 2, targetRect.right, targetRect.bottom);
            } else {
                direction.down = true;
                direction.unionRect.set(targetRect.left, sourceRect.top, targetRect.right, targetRect.bottom);
                direction.renderRect.set(targetRect.left, targetRect.top, targetRect.right, sourceRect.top + 2);
            }
            return direction;
        } else if (isClose(sourceRect.top, targetRect.top) && isClose(sourceRect.bottom, targetRect.bottom)) { // 横向
            if (targetRect.right > sourceRect.right) {
                direction.left = true;
                direction.unionRect.set(targetRect.left, targetRect.top, sourceRect.right, targetRect.bottom);
                direction.renderRect.set(sourceRect.right - 2, targetRect.top, targetRect.right, targetRect.bottom);
            } else {
                direction.right = true;
                direction.unionRect.set(sourceRect.left, targetRect.top, targetRect.right, targetRect.bottom);
                direction.renderRect.set(targetRect.left, targetRect.top, sourceRect.left + 2, targetRect.bottom);
            }
            return direction;
        }
        return null;
    }

    /**
     * Strict: a difference of exactly 1.0 is not close.
     */
    static boolean isClose(float f1, float f2) {
        return Math.abs(f1 - f2) < 1.0f;
    }


    public static DirectionRect obtain() {
        return POOL.acquire();
    }

    private void reset() {
        sourceRect.setEmpty();
        targetRect.setEmpty();
        unionRect.setEmpty();
        renderRect.setEmpty();
        up = down = left = right = false;
    }

    public void recycle() {
        POOL.release(this);
    }

    /**
     * The direction part prints null when no flag is set, for example after reset.
     */
    @Override
    public String toString() {
        return "Direct-->" +
                (up ? "Up" : (down ? "Down" : (left ? "Left" : (right ? "Right" : null)))) +
                " <unionRect>" + unionRect +
                " <renderRect>" + renderRect;
    }
}
