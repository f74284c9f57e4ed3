/*
 * Paints the editor's frame, four corner dots and a blinking caret, reading the box and caret
 * geometry from TypeWriterEditor on each draw. While a drag or corner mode is active, the frame is
 * drawn from the touch handler's box, so the outline follows the finger before the change is
 * committed. Each caret draw queues a delayed message whose handler invalidates the editor's box,
 * which drives the next frame, and whether the caret is painted depends on the time since
 * lastBlink. The state set through setAlpha controls the caret: 1 hides it and 2 keeps it shown.
 */
package pu.pdf.doc.viewer.annotation.typewriter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationConstants;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionLayer;
import pu.pdf.doc.viewer.selection.TextEditor;

/**
 * 绘制边框和光标
 */
public class TypeWriterOverlay implements SelectionLayer {

    /**
     * A single message id is used, so hasMessages can stop a second redraw from being queued.
     */
    private static final int MSG_INVAL = 0;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Start of the current blink cycle in milliseconds; 0 forces the caret to show and starts a
     * new cycle.
     */
    private long lastBlink = 0L;
    private TypeWriterEditor owner;
    private RedrawHandler handler;
    private int state;
    private int color;
    /**
     * Reassigned in each drawBorder call to the end quad of whichever box is drawn.
     */
    Quad quad = new Quad();

    public TypeWriterOverlay(TypeWriterEditor owner) {
        this.owner = owner;
        // The handler holds the editor weakly, so a queued redraw does not keep a dropped editor
        // reachable.
        this.handler = new RedrawHandler(owner);
        this.color = cn.norvavio.base.AppContext.getContext().getApplicationContext().getResources().getColor(R.color.pdf_annotation_writer_border_color);
    }

    /**
     * Strokes the quad outline and fills a dot of radius selectPadding at each corner, using the
     * editor's box unless the touch handler is moving the box or dragging a corner, in which case
     * its working box is used.
     */
    private void drawBorder(Canvas canvas) {
        SelectionBox box;
        if (!this.owner.hasSelection() && !this.owner.isFocused()) {
            box = this.owner.getCursorBox();
            quad = box.getEndQuad();
        } else {
            box = this.owner.getSelectionBox();
            quad = box.getEndQuad();
        }
        float strokeWidth = AnnotationConstants.baseStroke;
        float radius = AnnotationConstants.selectPadding;
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAlpha(255);
        this.paint.setStyle(Paint.Style.STROKE);
        PointF cc = quad.topLeft;
        this.path.moveTo(cc.x, cc.y);
        cc = quad.topRight;
        this.path.lineTo(cc.x, cc.y);
        cc = quad.bottomRight;
        this.path.lineTo(cc.x, cc.y);
        cc = quad.bottomLeft;
        this.path.lineTo(cc.x, cc.y);
        this.path.close();

        canvas.drawPath(this.path, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        cc = quad.topLeft;
        canvas.drawCircle(cc.x, cc.y, radius, this.paint);
        cc = quad.topRight;
        canvas.drawCircle(cc.x, cc.y, radius, this.paint);
        cc = quad.bottomLeft;
        canvas.drawCircle(cc.x, cc.y, radius, this.paint);
        cc = quad.bottomRight;
        canvas.drawCircle(cc.x, cc.y, radius, this.paint);
    }

    /**
     * Blink trace: with lastBlink 0 the caret is drawn and lastBlink becomes now; 300 later it is
     * drawn because less than 500 has passed; at 700 it is skipped; and past 1000 it is drawn and
     * the cycle restarts, so it shows for the first half of each second.
     */
    private void drawCaret(Canvas canvas) {

        if (this.state == 1) {
            return;
        }
        if (this.state == 2) {
            this.lastBlink = 0;
        }
        Quad quad = this.owner.getSelectionArea();
        if (this.lastBlink == 0L || System.currentTimeMillis() - this.lastBlink > (long) 1000 || System.currentTimeMillis() - this.lastBlink < (long) 500) {
            if (System.currentTimeMillis() - this.lastBlink > (long) 500) {
                this.lastBlink = System.currentTimeMillis();
            }
            this.path.reset();
            this.paint.setStyle(Paint.Style.FILL);
            PointF cc = quad.topLeft;
            this.path.moveTo(cc.x, cc.y);
            cc = quad.topRight;
            this.path.lineTo(cc.x, cc.y);
            cc = quad.bottomRight;
            this.path.lineTo(cc.x, cc.y);
            cc = quad.bottomLeft;
            this.path.lineTo(cc.x, cc.y);
            this.path.close();
            canvas.drawPath(this.path, this.paint);

        }
        // The delayed message calls onFocusLost, which invalidates the box and brings the next
        // draw and blink check.
        if (this.handler != null && !this.handler.hasMessages(MSG_INVAL)) {
            this.handler.sendEmptyMessageDelayed(MSG_INVAL, 500L);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Both drawing steps reuse paint and path, so they are reset for each frame.
        this.paint.reset();
        this.path.reset();
        this.drawBorder(canvas);
        this.drawCaret(canvas);
    }

    @Override
    public void dispose() {
        // Removes pending redraw messages so no blink fires after the editor is disposed.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayerId() {
        return this.state;
    }

    @Override
    public void setAlpha(int i) {
        // Clearing lastBlink makes the caret show at once after a mode change.
        this.state = i;
        this.lastBlink = 0L;
    }

    @Override
    public void clearLayer() {
    }

    @Override
    public void invalidateLayer() {
    }

    private static class RedrawHandler extends Handler {

        private WeakReference<TextEditor> target;

        RedrawHandler(TextEditor textEditor) {
            this.target = new WeakReference<>(textEditor);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.target.get() != null) {
                this.target.get().onFocusLost();
            }
        }
    }

}
