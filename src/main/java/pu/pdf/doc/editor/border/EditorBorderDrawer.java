/*
 * Draws the focus decoration of a text editor onto a canvas: a round marker at the cursor point,
 * then either a selection mask or an outlined box with two round handles, then a blinking filled
 * caret area. draw resets the one shared Paint and Path and runs drawBorder before drawHandle, and
 * both steps reuse those objects. The int stored by setAlpha drives the caret: 1 hides it and 2
 * restarts its blink on every frame. invalidateLayer and clearLayer switch the outline between
 * solid and dashed. Each caret draw queues a delayed message that calls owner.onFocusLost, and
 * dispose drops that message.
 */
package pu.pdf.doc.editor.border;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;

import java.lang.ref.WeakReference;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionLayer;
import pu.pdf.doc.viewer.selection.TextEditor;

public class EditorBorderDrawer implements SelectionLayer {
    private final int borderColor;
    private final TextEditor owner;
    private final Quad backHandle;
    private final Quad frontHandle;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private RefreshHandler handler;
    private boolean solidBorder;
    private final int grayColor;
    private DashPathEffect dashEffect;
    private final Path arrowPath = new Path();

    private final PDFRenderView renderView;
    private final PDFPageEditor pageEditor;
    private boolean showHandles;
    /**
     * Start time of the current blink cycle in milliseconds, where 0 means the next caret draw
     * starts a new cycle.
     */
    private long lastFlashTime = 0L;
    /**
     * Value passed to setAlpha and returned by getLayerId, used as a caret mode and not as a paint
     * alpha.
     */
    private int state;

    /**
     * Makes a teardrop: a circle of radius 27 centred at (27,27) whose top-left quarter is
     * replaced by a square corner at the origin. The 270-degree arc runs clockwise from the top
     * point (27,0) to the left point (0,27), and close joins it back to (0,0).
     */
    private void buildArrowPath() {
        arrowPath.reset();
        arrowPath.moveTo(0f, 0f);
        arrowPath.lineTo(27f, 0f);
        arrowPath.arcTo(new RectF(0f, 0f, 54f, 54f), -90f, 270f);
        arrowPath.close();
    }

    /**
     * Holds the editor only weakly, so a queued message does not keep it reachable; a message that
     * arrives after the editor is collected does nothing.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<TextEditor> editorRef;

        RefreshHandler(TextEditor textEditor) {
            this.editorRef = new WeakReference<>(textEditor);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.editorRef.get() != null) {
                this.editorRef.get().onFocusLost();
            }
        }
    }

    public EditorBorderDrawer(TextEditor textEditor) {
        owner = textEditor;
        pageEditor = DocumentManager.getInstance().getDocument().getPageEditor();
        renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        borderColor = cn.norvavio.base.AppContext.getContext().getApplicationContext().getResources().getColor(R.color.pdf_focus_text_editor_border_color);
        grayColor = Color.parseColor("#7A7A7A");
        dashEffect = new DashPathEffect(new float[]{20.0f, 10.0f}, 0.0f);
        // The no-argument Handler constructor binds to the Looper of the thread that builds this
        // drawer, so onFocusLost runs on that thread.
        handler = new RefreshHandler(textEditor);
        state = 0;
        showHandles = true;
        solidBorder = true;
        frontHandle = new Quad();
        backHandle = new Quad();
    }

    private void drawBorder(Canvas canvas) {
        // The cursor marker is drawn first so that the outline, mask and caret paint over it.
        PointF cursorPoint = owner.getCursorPoint();
        if (cursorPoint != null) {
            drawPointMarker(canvas, cursorPoint.x, cursorPoint.y);
        }

        // With a selection, only the mask is drawn here and the outline and handles are skipped;
        // draw still calls drawHandle afterwards.
        if (owner.hasSelection()) {
            drawMask(canvas);
            return;
        }
        Quad box;
        if (owner.isFocused()) {
            box = owner.getSelectionBox().getEndQuad();
        } else {
            box = owner.getCursorBox().getEndQuad();
        }
        paint.reset();
        // The dash lengths grow with zoom, for example zoom 2 gives 8 px on and 6 px off. The
        // effect is only set after paint.reset, so a solid border gets no dashes.
        if (!solidBorder) {
            float scale = ReaderHostManager.getInstance().getHost().getRenderView().getReadMgrExpand().getZoom();
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{scale * 4.0f, 3.0f * scale}, 0.0f);
            dashEffect = dashPathEffect;
            paint.setPathEffect(dashPathEffect);
        }
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(3.0f);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(box.a.x, box.a.y);
        path.lineTo(box.b.x, box.b.y);
        path.lineTo(box.c.x, box.c.y);
        path.lineTo(box.d.x, box.d.y);
        path.close();
        canvas.drawPath(path, paint);
        if (showHandles) {
            paint.setStyle(Paint.Style.FILL);
            // The handles sit at the midpoints of edges a-d and b-c, with a radius of 15 px.
            canvas.drawCircle((box.a.x + box.d.x) / 2.0f, (box.a.y + box.d.y) / 2.0f, 15.0f, paint);
            canvas.drawCircle((box.b.x + box.c.x) / 2.0f, (box.b.y + box.c.y) / 2.0f, 15.0f, paint);
        }
    }

    private void drawHandle(Canvas canvas) {
        if (state == 1) {
            return;
        }
        paint.setColor(borderColor);
        paint.setAlpha(255);
        // Clearing the timer while in state 2 or while composing makes the check below pass and
        // start a fresh cycle on every frame, so the caret stays visible and does not blink.
        if (state == 2 || owner.isComposing()) {
            lastFlashTime = 0L;
        }
        Quad area = owner.getSelectionArea();
        // blink: visible for the first 500 ms of each one-second cycle
        if (lastFlashTime == 0 || System.currentTimeMillis() - lastFlashTime > 1000
                || System.currentTimeMillis() - lastFlashTime < 500) {
            // Trace with a cycle started at T: a draw at T+300 shows the caret and keeps T. A draw
            // at T+700 skips the caret. A draw at T+1100 shows it and starts the next cycle at
            // T+1100.
            if (System.currentTimeMillis() - lastFlashTime > 500) {
                lastFlashTime = System.currentTimeMillis();
            }
            path.reset();
            path.moveTo(area.a.x, area.a.y);
            path.lineTo(area.b.x, area.b.y);
            path.lineTo(area.c.x, area.c.y);
            path.lineTo(area.d.x, area.d.y);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);

            if (owner.isComposing()) {
                buildArrowPath();
                canvas.save();
                // Rotated 45 degrees, the teardrop's body hangs straight down, with its square
                // corner at the bottom centre of the caret area.
                canvas.translate(area.getCenterX(), area.getRect().bottom);
                canvas.rotate(45);
                canvas.drawPath(arrowPath, paint);
                canvas.restore();
            }
        }
        // Only one message 0 is pending at a time, so repeated frames do not stack calls to
        // onFocusLost; each one fires 500 ms after the draw that posted it.
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 500L);
        }
    }

    private void drawMask(Canvas canvas) {
        // The mask covers the start quad of the selection box and is skipped when that quad is
        // null or empty.
        Quad mask = owner.getSelectionBox().getStartQuad();
        if (mask != null && !mask.isEmpty()) {
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ReaderHostManager.getInstance().getHost().getReader().getResources().getColor(R.color.pdf_editor_mask_color));
            path.reset();
            path.moveTo(mask.a.x, mask.a.y);
            path.lineTo(mask.b.x, mask.b.y);
            path.lineTo(mask.c.x, mask.c.y);
            path.lineTo(mask.d.x, mask.d.y);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawPointMarker(Canvas canvas, float x, float y) {
        // The colour and style are saved and put back so that this marker leaves the paint as the
        // caller had set it. The radius is 40 dp converted to pixels.
        int color = paint.getColor();
        paint.setColor(ReaderHostManager.getInstance().getHost().getReader().getResources().getColor(R.color.pdf_editor_mask_color));
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, ScreenInfo.getPxPerDp() * 40.0f, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }

    @Override
    public void draw(Canvas canvas) {
        // Resetting here keeps styles and path effects from the previous frame out of this one.
        paint.reset();
        path.reset();
        drawBorder(canvas);
        drawHandle(canvas);
    }

    @Override
    public void dispose() {
        if (handler != null) {
            // Removes any queued message, so onFocusLost is not called after disposal.
            handler.removeCallbacksAndMessages(null);
        }
        frontHandle.reset();
        backHandle.reset();
    }

    @Override
    public void setAlpha(int alpha) {
        state = alpha;
        // Clearing the timer makes the next draw show the caret at once in the new mode.
        lastFlashTime = 0L;
    }

    @Override
    public void invalidateLayer() {
        solidBorder = true;
    }

    @Override
    public int getLayerId() {
        return state;
    }

    @Override
    public void clearLayer() {
        solidBorder = false;
    }
}
