/*
 * Draws the two selection handles: a vertical bar from the top of a selection rectangle to below
 * its bottom, with a teardrop ball at the lower end. The abstract draw is implemented by
 * subclasses, which map the highlighter's first and last rectangles into startRect and endRect and
 * then call drawHandles and notifyListener. Path, paint and handle sizes are built lazily on first
 * draw, and the handle sizes are shared by all instances.
 */
package pu.pdf.doc.viewer.reader.controller.select.handle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.base.color.ColorUtils;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;

public abstract class HandleDrawer {
    private Path handlePath;
    private Paint paint;
    private final int handleStub = 2;
    private int handleWidth;
    private int handleLength = 0;
    protected PDFRenderView_Logic logic;
    protected RectF startRect = new RectF();
    protected RectF endRect = new RectF();
    /**
     * Static and filled lazily by createHandlePath, so getHandleSize returns 0 until some drawer
     * has built its path.
     */
    private static int startHandleSize;
    private static int endHandleSize;

    private HandleListener listener;

    public static interface HandleListener {
        public void onHandleMoved();
    }

    public HandleDrawer(PDFRenderView_Logic logic, HandleListener listener) {
        this.logic = logic;
        this.listener = listener;
        // The stub is 2 dp; for example, at 1.5 px per dp it gives 3 px, which the check below
        // raises to 4.
        handleWidth = (int) (handleStub * ScreenInfo.getPxPerDp());
        // keep the width even so the ball centres on the line
        if (handleWidth % 2 != 0) {
            handleWidth += 1;
        }
        handleLength = (int) (20 * ScreenInfo.getPxPerDp());
    }

    /**
     * On tablets the cached startHandleSize is 20 dp; otherwise the cached endHandleSize is 30 dp.
     * The shape starts at the origin, runs to the top middle of a size-by-size oval, follows 270
     * degrees of it clockwise to the left middle, and closes back to the origin. This gives a
     * teardrop whose tip is at the origin.
     */
    private Path createHandlePath(boolean tablet) {
        int size;
        if (tablet) {
            if (startHandleSize == 0)
                startHandleSize = (int) (20 * ScreenInfo.getPxPerDp());
            size = startHandleSize;
        } else {
            if (endHandleSize == 0)
                endHandleSize = (int) (30 * ScreenInfo.getPxPerDp());
            size = endHandleSize;
        }

        float scale = size;
        
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(scale / 2, 0);
        path.arcTo(new RectF(0, 0, scale, scale), -90, 270);
        path.close();
        return path;
    }
    
    private void drawHandle(Canvas canvas, RectF selection, boolean isLeft) {
        
        Path path = getHandlePath();
        Paint paint = getPaint();

        float top = selection.top;
        float left = isLeft ? selection.left : selection.right;
        float bottom = selection.bottom;

        // draw handle line
        canvas.save();
        canvas.translate(left, top); 
        canvas.drawRect(0, 0, handleWidth, handleLength  + (bottom - top), paint);
        canvas.restore();

        // draw handle ball
        canvas.save();
        // The tip sits at the middle of the bar, handleWidth above the bar's lower end. Rotating
        // 45 degrees turns the tip straight up so the ball hangs below it. For example, at 3 px
        // per dp the width is 6 and the length 60, so the tip is 54 px below the rectangle's
        // bottom.
        canvas.translate(left + handleWidth / 2, bottom + handleLength - handleWidth);
        canvas.rotate(45);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    private Paint getPaint() {
        if (paint == null) {
            int color = ColorUtils.withAlpha(0xFF0887F0, 1);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        }
        return paint;
    }
    
    private Path getHandlePath() {
        if (handlePath == null) {
            handlePath = createHandlePath(ScreenInfo.isTablet());
        }
        return handlePath;
    }
    
    public static float getHandleSize(boolean start) {
        return start ? startHandleSize : endHandleSize;
    }

    /**
     * Subclass draw methods return early once logic is null, so a released drawer stops drawing.
     */
    public void release() {
        logic = null;
    }

    protected void drawHandles(Canvas canvas, RectF start, RectF end) {
        if (start != null) {
            drawHandle(canvas, start, true);
        }
        if (end != null)
            drawHandle(canvas, end, false);
    }

    public abstract void draw(Canvas canvas, Rect dirty);

    public int getHandleWidth() {
        return handleWidth;
    }

    /**
     * Returns the live rectangle that the last draw filled in view coordinates, so a listener can
     * read current handle positions.
     */
    public RectF getRect(boolean start) {
        return start ? startRect : endRect;
    }

    public int getHandleLength() {
        return handleLength;
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onHandleMoved();
        }
    }
}
