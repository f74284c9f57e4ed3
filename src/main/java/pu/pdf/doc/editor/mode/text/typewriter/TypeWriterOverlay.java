/*
 * Paints a typewriter editor's decorations in three passes: a filled move box with dashed
 * full-screen guide lines while text is selected, a stroked outline of the cursor box, and a
 * blinking cursor with an arrow mark while composing. Blinking is driven by lastBlinkTime together
 * with a handler message. Each time the cursor is drawn, the message calls the editor's
 * onFocusLost 500 ms later. setAlpha stores its argument as a state code that can hide the cursor
 * or restart the blink, and getLayerId returns it. All three passes share fillPaint and fillPath.
 */
package pu.pdf.doc.editor.mode.text.typewriter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionLayer;
import pu.pdf.doc.viewer.selection.TextEditor;

public class TypeWriterOverlay implements SelectionLayer {
    /**
     * Start of the current blink period in ms. A value of 0 restarts the period so the cursor
     * shows at once.
     */
    private long lastBlinkTime = 0;

    /**
     * Holds the editor weakly so a queued message does not keep it reachable. The no-argument
     * Handler constructor binds to the looper of the thread that builds the overlay.
     */
    private static class RedrawHandler extends Handler {
        private WeakReference<TextEditor> ref;

        RedrawHandler(TextEditor editor) {
            this.ref = new WeakReference<TextEditor>(editor);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() != null) {
                ref.get().onFocusLost();
            }
        }
    }

    public TypeWriterOverlay(TypewriterEditor editor) {
        this.host = editor;
        redrawHandler = new RedrawHandler(editor);
        Context context = cn.norvavio.base.AppContext.getContext().getApplicationContext();
        quad = new Quad();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(context.getResources().getColor(R.color.pdf_fill_writer_border_color));
        // Dashes are 8 px long with 8 px gaps.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 8}, 0);
        borderPaint.setPathEffect(dashPathEffect);
        borderColor = context.getResources().getColor(R.color.pdf_fill_writer_border_color);
    }

    private int state;

    private final Paint fillPaint = new Paint();

    private final Path fillPath = new Path();

    private Path borderPath = new Path();

    /**
     * Builds a 54-unit pin shape. It draws a line from (0,0) to (27,0), then a 270-degree
     * clockwise arc of the circle in (0,0,54,54) from the top centre round to the left centre
     * (0,27), then closes back to (0,0). The square corner sits at the origin.
     */
    private void buildArrowPath() {
        arrowPath.reset();

        int x1, x2, y1, y2;

        x1 = 0;
        y1 = 0;
        x2 = 27;
        y2 = 27;

        arrowPath.moveTo(x1, y1);
        arrowPath.lineTo(x2, y1);
        arrowPath.arcTo(new RectF(x1, y1, x2 * 2, y2 * 2), -90f, 270f);
        arrowPath.close();
    }

    private void drawGuideLines(Canvas canvas, Quad quad) {
        RectF rect = quad.getRect();
        // A rect with a zero right or bottom edge is treated as unset and skipped.
        if (rect.right == 0 || rect.bottom == 0) {
            return;
        }
        int screenWidth = ScreenInfo.getScreenWidth();
        int screenHeight = ScreenInfo.getScreenHeight();

        borderPath.reset();
        // Each of the four box edges is extended across the full screen width or height.
        borderPath.moveTo(0, rect.top);
        borderPath.lineTo(screenWidth, rect.top);
        borderPath.moveTo(0, rect.bottom);
        borderPath.lineTo(screenWidth, rect.bottom);
        borderPath.moveTo(rect.left, 0);
        borderPath.lineTo(rect.left, screenHeight);
        borderPath.moveTo(rect.right, 0);
        borderPath.lineTo(rect.right, screenHeight);
        canvas.drawPath(borderPath, borderPaint);
    }

    private void drawQuadOutline(Canvas canvas) {
        // The cursor box's end quad is stored in the quad field, which dispose later resets.
        quad = host.getCursorBox().getEndQuad();
        if (quad.isEmpty())
            return;

        float stroke = AnnotationConstants.baseStroke;
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(borderColor);
        fillPaint.setStrokeWidth(stroke);
        fillPaint.setAlpha(255);
        fillPaint.setStyle(Paint.Style.STROKE);
        // fillPath is not reset here, so it still holds any quad left by drawMoveHandle, and that
        // quad is stroked along with this outline.
        fillPath.moveTo(quad.topLeft.x, quad.topLeft.y);
        fillPath.lineTo(quad.topRight.x, quad.topRight.y);
        fillPath.lineTo(quad.bottomRight.x, quad.bottomRight.y);
        fillPath.lineTo(quad.bottomLeft.x, quad.bottomLeft.y);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
    }

    private final Path arrowPath = new Path();

    private void drawCursor(Canvas canvas) {
        // State 1 or an active selection hides the cursor. State 2 or composing pins the blink to
        // its visible phase.
        if (state == 1 || host.hasSelection()) {
            return;
        }

        if (state == 2 || host.isComposing()) {
            lastBlinkTime = 0;
        }

        Quad quad = host.getSelectionArea();
        // Blink: the cursor is drawn during the first half of each second
        if (lastBlinkTime == 0 || System.currentTimeMillis() - lastBlinkTime > 1000 || System.currentTimeMillis() - lastBlinkTime < 500) {
            if (System.currentTimeMillis() - lastBlinkTime > 500) {
                lastBlinkTime = System.currentTimeMillis();
            }
            fillPath.reset();
            fillPath.moveTo(quad.topLeft.x, quad.topLeft.y);
            fillPath.lineTo(quad.topRight.x, quad.topRight.y);
            fillPath.lineTo(quad.bottomRight.x, quad.bottomRight.y);
            fillPath.lineTo(quad.bottomLeft.x, quad.bottomLeft.y);
            fillPath.close();
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(fillPath, fillPaint);
        }
        if (host.isComposing()) {
            buildArrowPath();
            canvas.save();
            // The arrow's corner is placed at the cursor's bottom-right and rotated 45 degrees, so
            // the shape hangs below it.
            canvas.translate(quad.getRect().right, quad.getRect().bottom);
            canvas.rotate(45);
            canvas.drawPath(arrowPath, fillPaint);
            canvas.restore();
        }

        // Keeps at most one message queued.
        if (redrawHandler != null && !redrawHandler.hasMessages(0)) {
            redrawHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private TypewriterEditor host;

    private void drawMoveHandle(Canvas canvas) {
        // Draws only while text is selected, using the selection box's end quad rather than the
        // cursor box.
        if (!host.hasSelection()) {
            return;
        }
        Quad quad = host.getSelectionBox().getEndQuad();
        if (quad == null || quad.isEmpty()) {
            return;
        }

        fillPaint.reset();
        fillPaint.setStyle(Paint.Style.FILL);

        // The colour comes from the resources of the host reader, not the application context used
        // in the constructor.
        int color = ReaderHostManager.getInstance().getHost().getReader().getResources().getColor(R.color.pdf_fill_writer_move_color);

        fillPaint.setColor(color);
        fillPath.reset();
        fillPath.moveTo(quad.topLeft.x, quad.topLeft.y);
        fillPath.lineTo(quad.topRight.x, quad.topRight.y);
        fillPath.lineTo(quad.bottomRight.x, quad.bottomRight.y);
        fillPath.lineTo(quad.bottomLeft.x, quad.bottomLeft.y);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
        drawGuideLines(canvas, quad);
    }

    @Override
    public void draw(Canvas canvas) {
        // Resets the shared paint and path, then paints in order, so the cursor ends up on top of
        // the box and outline.
        fillPaint.reset();
        fillPath.reset();
        drawMoveHandle(canvas);
        drawQuadOutline(canvas);
        drawCursor(canvas);
    }

    @Override
    public void clearLayer() {

    }

    @Override
    public void dispose() {
        if (redrawHandler != null) {
            // Dropping queued messages stops onFocusLost from firing after disposal.
            redrawHandler.removeCallbacksAndMessages(null);
        }
        quad.reset();
    }

    private Paint borderPaint = new Paint();
    private RedrawHandler redrawHandler;
    private int borderColor;
    private Quad quad;

    /**
     * The value is kept as the state code read by drawCursor, and the blink is restarted.
     */
    @Override
    public void setAlpha(int alpha) {
        this.state = alpha;
        lastBlinkTime = 0;
    }

    @Override
    public int getLayerId() {
        return this.state;
    }

    @Override
    public void invalidateLayer() {

    }
}
