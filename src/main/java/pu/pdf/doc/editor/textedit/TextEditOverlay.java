/*
 * Draws the text-editing layer over a page: an outline around each rect in the TextEditManager
 * session, the bound TextEditor, dashed snap guide lines and any added painters. The overlay also
 * serves as drag listener for the bound editor, turning SnapAligner results into vertical or
 * horizontal guide lines spanning the screen. bind and release swap the editor and report each
 * change to the model listeners and, when present, to a PDFRenderEditorView. Nothing is drawn
 * while the scroll controller reports flingable.
 */
package pu.pdf.doc.editor.textedit;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.snap.SnapAligner;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.input.keys.EditorModelListener;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.TextEditor;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

public class TextEditOverlay implements PageOverlay, TextEditor.DragListener {

    /**
     * One Paint is shared by all draw steps. drawBorders resets it each frame, which drops the
     * dash effect that drawGuideLine set in the previous frame. drawGuideLine sets only the effect
     * and colour, so it keeps the stroke style and width that drawBorders set.
     */
    private final Paint paint;

    private final int borderColor;

    private final Path guidePath;

    private final Path highlightPath;

    /**
     * One dp in pixels, for example 3.0 on a screen with 3 px per dp.
     */
    private final float strokeWidth;

    private final int alignLineColor;



    private PDFRenderView renderView;

    /**
     * Dashes of 20 px separated by 10 px gaps, used for the snap guide lines.
     */
    private final DashPathEffect dashEffect;

    private TextEditor textBinding;

    private SnapAligner alignHelper;

    /**
     * Copy-on-write, so a listener can add or remove listeners while notifyBindingChanged iterates
     * over them.
     */
    private final List<EditorModelListener> listeners;

    /**
     * Plain list: adding or removing a painter from inside Painter.paint throws
     * ConcurrentModificationException during drawDrawables.
     */
    private List<Painter> drawables;

    public TextEditOverlay(PDFRenderView renderView) {
        this.paint = new Paint();
        this.renderView = renderView;
        this.borderColor = AppContext.getContext()
                .getResources()
                .getColor(R.color.pdf_text_editor_border_color);
        this.alignLineColor = AppContext.getContext()
                .getResources()
                .getColor(R.color.pdf_text_editor_align_line_color);
        this.strokeWidth = 1.0f * ScreenInfo.getPxPerDp();
        this.guidePath = new Path();
        this.highlightPath = new Path();
        this.dashEffect = new DashPathEffect(new float[] {20, 10}, 0);
        this.alignHelper = new SnapAligner();
        this.listeners = new CopyOnWriteArrayList<>();
        this.drawables = new ArrayList<>();
    }

    /**
     * Drops the binding once SelectionHelper finds no item at its cursor offset. draw calls this
     * each frame, so a vanished item releases the editor and hides the keyboard.
     */
    private void validateBinding() {
        if (textBinding == null) {
            return;
        }
        int offset = textBinding.getCursorOffset();
        if (SelectionHelper.getItem(ReaderHostManager.getInstance()
                .getHost()
                .getRenderView(), offset) == null) {
            release();
        }
    }

    @Override
    public void onPageAttached(DecorHost host) {

    }

    @Override
    public void onPageDetached(DecorHost host) {

        clearAll();
    }

    private void clearAll() {
        this.release();
        if (null != this.listeners) {
            this.listeners.clear();
        }
        if (null != this.drawables) {
            this.drawables.clear();
        }
    }

    private void drawGuideLine(Canvas canvas) {
        if (this.guidePath.isEmpty())
            return;
        this.paint.setPathEffect(this.dashEffect);
        this.paint.setColor(this.alignLineColor);
        canvas.drawPath(this.guidePath, this.paint);
    }

    private void drawDrawables(Canvas canvas) {
        if (null == this.drawables)
            return;
        for (Painter drawable : this.drawables) {
            drawable.paint(canvas, paint);
        }
    }

    private void drawTextBinding(Canvas canvas) {
        if (null != this.textBinding) {
            this.textBinding.draw(canvas);
        }
    }

    private void drawBorders(Canvas canvas) {

        this.paint.reset();
        this.paint.setColor(this.borderColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);

        // One outline per session rect, each rebuilt into the reused path before drawing.
        for (Quad quad : TextEditManager.getInstance()
                .getSession()
                .getAllRects()) {
            this.highlightPath.reset();
            quad.addToPath(this.highlightPath);
            canvas.drawPath(this.highlightPath, this.paint);
        }

    }

    @Override
    public void draw(Canvas canvas, Rect rect) {
        // Painters run last and receive the paint with the dash effect and guide colour that
        // drawGuideLine left on it.
        if (!renderView.getScrollMgr().isFlingable()) {
            validateBinding();
            drawBorders(canvas);
            drawTextBinding(canvas);
            drawGuideLine(canvas);
            drawDrawables(canvas);
        }
    }

    @Override
    public void onDragStart() {
        // Start and end both clear the guide and the aligner state, so a line from a previous drag
        // never lingers.
        this.guidePath.reset();
        this.alignHelper.reset();
    }

    @Override
    public void onDragEnd() {
        this.guidePath.reset();
        this.alignHelper.reset();
    }

    public void addDrawable(Painter drawable) {
        this.drawables.add(drawable);
    }

    public void addListener(EditorModelListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void onDrag(Quad cold, int flag, MotionEvent event) {
        if (textBinding != null && textBinding.isDragging()) {

            List<Quad> rects = TextEditManager.getInstance()
                    .getSession().getAllPageRects(this.textBinding.getCursorOffset());

            // Index 0 holds the snapped x, negative when there is none. A hit becomes a vertical
            // line across the full screen height, so 240 draws from (240, 0) to (240, screen
            // height).
            float[] resizing = this.alignHelper.snapResizing(rects, cold, flag, event);

            this.guidePath.reset();
            if (resizing[0] >= 0) {
                this.guidePath.moveTo(resizing[0], 0);
                this.guidePath.lineTo(resizing[0], ScreenInfo.getScreenHeight());
            }
        }
    }

    public TextEditor getTextBinding() {
        return this.textBinding;
    }

    @Override
    public void onTouch(Quad cold, MotionEvent event) {
        if (textBinding != null && textBinding.isDragging()) {

            List<Quad> rects = TextEditManager.getInstance()
                    .getSession().getAllPageRects(this.textBinding.getCursorOffset());

            // Index 0 gives a vertical guide and index 1 a horizontal one. Each is added only when
            // it is not negative, so both can show at once.
            float[] drag = this.alignHelper.snapDragging(rects, cold, event);


            this.guidePath.reset();
            if (drag[0] >= 0) {
                this.guidePath.moveTo(drag[0], 0);
                this.guidePath.lineTo(drag[0], ScreenInfo.getScreenHeight());
            }

            if (drag[1] >= 0) {
                this.guidePath.moveTo(0, drag[1]);
                this.guidePath.lineTo(ScreenInfo.getScreenWidth(), drag[1]);
            }
        }
    }

    public void removeDrawable(Painter drawable) {
        this.drawables.remove(drawable);
    }

    /**
     * The notification always carries null, because textBinding is null by then, and it fires even
     * if nothing was bound. The keyboard is hidden only when a binding was actually disposed.
     */
    public void release() {
        if (null != textBinding) {
            textBinding.dispose();
            textBinding = null;
            SoftKeyboardUtil.hideKeyboard(this.renderView);
        }
        notifyBindingChanged(textBinding);
    }

    public void removeListener(EditorModelListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Listeners hear only about a changed binding, while the drag listener is set on every call,
     * so rebinding the same editor just re-attaches this overlay.
     */
    public void bind(TextEditor textBinding) {
        if (this.textBinding != textBinding) {
            this.textBinding = textBinding;
            notifyBindingChanged(textBinding);
        }
        if (null != this.textBinding) {
            this.textBinding.setDragListener(this);
        }
    }

    private void notifyBindingChanged(TextEditor binding) {
        for (EditorModelListener listener : listeners) {
            listener.onModelChanged(binding);
        }
        // An editor render view also receives the binding as its editor state.
        if (renderView instanceof PDFRenderEditorView) {
            ((PDFRenderEditorView) renderView).setEditorState(binding);
        }
    }
}
