/*
 * Lets the user place and edit typewriter text annotations by tapping the page. A tap outside the
 * active editor builds a new TypeWriterEditor, a tap inside moves its cursor, and a page hit on an
 * existing annotation opens that annotation for editing. Touch callbacks are routed to the editor,
 * which draws through onDraw and reports changes back through onChanged. A delayed handler message
 * turns an undisturbed long press into an editor call. setSketchPad must run first, then onEnter,
 * which creates the UndoRedoStack that getResult (undo), getLastResult (redo) and onReset rely on;
 * onExit tears that state down.
 */
package pu.pdf.doc.viewer.annotation.ink2;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.lang.ref.WeakReference;
import java.util.Date;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.prefs.PreferenceHelper;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.SketchPadView;
import pu.pdf.doc.viewer.annotation.cache.PageOptions;
import pu.pdf.doc.viewer.annotation.cache.SlideParam;
import pu.pdf.doc.viewer.annotation.controller.AnnotationTool;
import pu.pdf.doc.viewer.annotation.typewriter.TypeWriterEditor;
import pu.pdf.doc.viewer.annotation.util.DrawForwarder;
import pu.pdf.doc.viewer.annotation.util.DrawListener;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.annotation.util.ToolForwarder;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public final class TypewriterController extends AnnotationTool implements
        DrawListener, TypeWriterEditor.Callback {
    // returned from onUp; cleared when a long press was handled
    private boolean consumeEvent = true;
    /**
     * Forwarder chosen in onEnter from the read mode. It stays null when the mode is neither one
     * nor four, and in that case nothing is registered or unregistered.
     */
    private DrawListener.Registrar inputMode = null;
    /**
     * Editor being worked on, or null when none is active. releaseCurrent disposes it before it is
     * replaced or dropped.
     */
    private TypeWriterEditor currentShape;
    /**
     * Time in milliseconds of the last accepted tap. onSingleTap uses it to drop taps that come
     * within 300 ms of it.
     */
    private long lastTapTime;
    /**
     * Color and font size given to new annotations, unless the tap lands on an existing typewriter
     * annotation. fontSize is read from preferences in onEnter and written back in onExit.
     */
    private int color;
    private float fontSize;
    private SketchPadView sketchPad;
    /**
     * Created in onEnter, so any undo, redo or reset call needs onEnter to have run first.
     */
    private UndoRedoStack formFillUndoStack;
    /**
     * Posted by scheduleRefresh to end editing on the sketch pad.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            sketchPad.finishEditing();
        }
    };
    /**
     * The handler keeps only a weak reference to this controller, so a queued long-press message
     * does not keep it reachable.
     */
    private TypewriterHandler handler = new TypewriterHandler(this);

    public TypewriterController() {
        super(5);
    }

    /**
     * Builds a new editor at a screen point. If there is no render view, nothing changes.
     */
    private void createTypewriterAt(float x, float y) {
        PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) return;
        PDFPage.HitResult result = renderView.getReadMgr().getPageAt(x, y);
        // True only when the hit at the point is a typewriter annotation; the tool's font size and
        // color are then left unapplied.
        boolean hasExisting = (result != null && result.type == PDFAnnotation.AnnotationType.TypeWriter);

        // Undo entries are not recorded while the editor is being created
        formFillUndoStack.setSuspended(true);
        // Create a new type writer annotation
        currentShape = TypeWriterEditor.createAtPoint(x, y);
        if (currentShape != null) {
            currentShape.setListener(this);
            // The composition is committed in every read mode except mode four.
            if (!ReadModeManager.getInstance().isModeFour()) {
                currentShape.commitComposition();
            }
            currentShape.setMode(0);
            currentShape.setHostView(sketchPad);
            currentShape.setMaxLength(2);
            if (!hasExisting) {
                // Keep the style of an existing typewriter annotation
                currentShape.applyStyle(fontSize, color, "KingsoftSign",
                        false);
            }
            // Prepare annotation properties
            PDFAnnotation annot = currentShape.getTypeWriterAnnotation();
            if (annot != null) {
                // Stamps the document's display name and the current time on the new annotation.
                annot.setAuthor(DocumentManager.getInstance().getDocument().getDisplayName());
                annot.setCreationDate(new Date(System.currentTimeMillis()));
            }
            SoftKeyboardUtil.showKeyboard(sketchPad);

            DocumentManager.getInstance().getDocument().notifyUpdated(currentShape.getCursorOffset());
        }

        // The pad receives currentShape even when creation failed and it is null.
        sketchPad.setSource(currentShape);

        scheduleRefresh();
        formFillUndoStack.setSuspended(false);
    }

    /**
     * Debounces the end of editing: each call cancels the pending run and posts a new one. For
     * example, calls at 0 ms and 50 ms give a single finishEditing at 150 ms.
     */
    private void scheduleRefresh() {
        sketchPad.removeCallbacks(hideRunnable);
        sketchPad.postDelayed(hideRunnable, 100);
    }

    /**
     * Also works when no editor is active; afterwards currentShape is always null.
     */
    private void releaseCurrent() {
        if  (currentShape != null) {
            currentShape.dispose();
        }
        currentShape = null;
    }

    /**
     * Called whenever the editor or a style change reports an edit, so the controller's history
     * gets a step for this tool.
     */
    private void dismissTool() {
        AnnotationController.getInstance().pushHistory(this);
    }

    @Override
    public SlideParam findTarget(PDFAnnotation annotation) {
        SlideParam style = new SlideParam();
        if (currentShape != null) {
            style.color = currentShape.getLength();
            style.fontSize = currentShape.getTextScale();
        }

        return style;
    }

    @Override
    public Result<PDFAnnotation> getLastResult() {
        // Redo entry point. It always reports success with a null annotation, even when the redo
        // stack is empty.
        formFillUndoStack.redo();

        if (currentShape != null) {
            DocumentManager.getInstance().getDocument().notifyUpdated(currentShape.getCursorOffset());
            scheduleRefresh();
        }
        AnnotationUtil.refreshAllPages();
        sketchPad.postInvalidate();
        return Result.of(true, null);
    }

    @Override
    public float getMinSpacing() {
        // The 20 matches the default font size read in onEnter.
        return currentShape == null ? 20f : currentShape.getTextScale();
    }

    @Override
    public void onDraw(Canvas canvas, RectF dirty) {
        // The base drawing runs first so the editor is painted on top of it.
        super.onDraw(canvas, dirty);
        if (currentShape != null) {
            currentShape.draw(canvas);
        }
    }

    @Override
    public void onEnter(SlideParam input) {
        super.onEnter(input);
        if (DocumentManager.getInstance().isModified()) {
            DocumentManager.getInstance().getDocument().setEditMode(1);
        }
        // Its constructor installs the stack as the document's form-fill listener, so edits typed
        // from here on are recorded.
        formFillUndoStack = new UndoRedoStack();

        PreferenceHelper helper = new PreferenceHelper(controller.getReader());
        // Defaults to 20 when the preference is unset. The cast expects the float that onExit
        // stores.
        fontSize = (Float) helper.getValue("annotation_writer_font_size", 20f);
        color    = input.color;
        if (ReadModeManager.getInstance().isModeOne()) {
            inputMode = new DrawForwarder(this);
        } else if (ReadModeManager.getInstance().isModeFour()) {
            inputMode = new ToolForwarder(this);
        }
        if (inputMode != null) {
            inputMode.register();
        }

        sketchPad.invalidate();

        // Long press is turned off in the render view's gesture detector while this tool is
        // active, and onExit turns it back on. The chain does nothing if any step yields null.
        NullableChain.of(AnnotationController.getInstance().getRenderView())
                .map(PDFRenderView_Logic::getGestureDispatch)
                .map(GestureHandler::getGestureDetector)
                .ifPresent(detector -> detector.setIsLongpressEnabled(false));
    }

    @Override
    public void onExit() {
        super.onExit();
        AnnotationController.getInstance().getReader().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        PreferenceHelper helper = new PreferenceHelper(controller.getReader());
        helper.putValue("annotation_writer_font_size", fontSize);
        if (inputMode != null) {
            inputMode.unregister();
        }
        // Order matters: the editor is released first, then the history is emptied, and then
        // refresh detaches the form-fill listener.
        releaseCurrent();
        sketchPad.invalidate();
        formFillUndoStack.clearHistory();
        formFillUndoStack.refresh();

        NullableChain.of(AnnotationController.getInstance().getRenderView())
                .map(PDFRenderView_Logic::getGestureDispatch)
                .map(GestureHandler::getGestureDetector)
                .ifPresent(detector -> detector.setIsLongpressEnabled(true));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolling cancels a pending long press.
        handler.removeCallbacksAndMessages(null);
        // If we have a selected shape, try to scroll it
        return currentShape != null && currentShape.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // drop any pending long press
        handler.removeCallbacksAndMessages(null);
        // Reset on each down, so a long press handled in an earlier gesture does not change what
        // onUp returns for this one.
        consumeEvent = true;
        // If we have a selected or focused shape, it gets the event first
        if (currentShape != null && (currentShape.hasSelection() || currentShape.isFocused())) {
            // An editor that already has a selection or focus gets the down event first. The event
            // is then marked as cancelled so later handlers do not act on it.
            if (currentShape.onTouchEvent(e)) {
                dismissTool();
            }
            e.setAction(MotionEvent.ACTION_CANCEL);

            scheduleRefresh();
        }
        return true;
    }

    @Override
    public void onReset() {
        // undo everything recorded by this tool
        while (formFillUndoStack.canUndo()) {
            formFillUndoStack.undo();
        }
        super.onReset();
    }

    @Override
    public boolean onUp(MotionEvent e) {
        // a long press still pending when the finger lifts is dropped
        handler.removeCallbacksAndMessages(null);
        // Returns false only when the editor handled a long press since the last down.
        return consumeEvent;
    }

    /**
     * Runs from the handler 600 ms after onLongPress, if no down, scroll or up came in between.
     */
    private void handleLongPress(MotionEvent event) {
        if (currentShape != null && currentShape.onLongPress(event)) {
            consumeEvent = false;
        }
        sketchPad.invalidate();
    }

    @Override
    public void onPoint(float x, float y) {
        // With no editor this does nothing. Otherwise, when the cursor offset no longer maps to a
        // selection item, the keyboard is hidden and the editor is released.
        if (currentShape == null) {
            return;
        }

        sketchPad.invalidate();
        int offset = currentShape.getCursorOffset();

        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) return;

        if  (SelectionHelper.getItem(renderView, offset) == null) {
            SoftKeyboardUtil.hideKeyboard(sketchPad);
            releaseCurrent();
        }
    }

    @Override
    public void onRect(float x0, float y0, float x1, float y1) {
        sketchPad.invalidate();
    }

    /**
     * Moves the cursor when the tap is inside the current editor, otherwise
     * creates a typewriter annotation at the tapped point.
     * Taps closer than 300 ms to the previous one are ignored.
     */
    @Override
    public boolean onSingleTap(MotionEvent event) {
        // Example: a tap accepted at 1000 ms, then another at 1250 ms, gives 250 < 300, so the
        // second tap is ignored. lastTapTime is not updated, so the window still counts from the
        // accepted tap.
        long tapInterval = System.currentTimeMillis() - lastTapTime;
        if (tapInterval < 300) {
            return true;
        }
        lastTapTime = System.currentTimeMillis();

        if (currentShape != null && currentShape.isInside(event.getX(), event.getY())) {
            currentShape.moveCursor(event.getX(), event.getY());
            SoftKeyboardUtil.showKeyboard(sketchPad);
        } else {
            // Any current editor is disposed before a new one is built at the tap, and the ink is
            // then committed through the controller.
            releaseCurrent();
            createTypewriterAt(event.getX(), event.getY());
            AnnotationController.getInstance().commitInk();
        }
        sketchPad.invalidate();
        scheduleRefresh();

        return true;
    }

    public void setSketchPad(SketchPadView view) {
        sketchPad = view;
        sketchPad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // handleMessage does not check what; every message it receives is treated as a long press.
        Message msg = handler.obtainMessage();
        msg.obj = e;
        msg.what = 0;
        // Delivered after 600 ms (300 * 2). Any down, scroll or up before then removes it, so only an
        // undisturbed press reaches handleLongPress.
        handler.sendMessageDelayed(msg, 300 * 2);
        return true;
    }

    @Override
    public Result<PDFAnnotation> getResult() {
        formFillUndoStack.undo();

        if (currentShape != null) {
            DocumentManager.getInstance().getDocument().notifyUpdated(currentShape.getCursorOffset());
            scheduleRefresh();
        }
        AnnotationUtil.refreshAllPages();
        sketchPad.postInvalidate();
        return Result.of(true, null);
    }

    @Override
    public boolean onPageEvent(PDFPage.HitResult result, boolean longPress) {
        // Replaces any current editor with one built for the annotation that was hit. result.value
        // is cast without a check.
        releaseCurrent();
        // There is an annotation at this place, edit it
        currentShape = TypeWriterEditor.createForAnnotation((PDFAnnotation) result.value);
        if (currentShape != null) {
            currentShape.setMaxLength(2);
            currentShape.setHostView(sketchPad);
            currentShape.setListener(this);
            SlideParam param = new SlideParam();
            param.color	 = currentShape.getLength();
            PreferenceHelper helper = new PreferenceHelper(controller.getReader());
            helper.putValue("annotation_writer_font_size", currentShape.getTextScale());
            SoftKeyboardUtil.toggleSoftInputForView(sketchPad);
            currentShape.setMode(0);
            // Move cursor to the end of the current typewriter object
            RectF bbox = currentShape.getCursorBox().getEndQuad().getRect();
            PDFRenderView_Logic renderView = AnnotationController.getInstance().getRenderView();
            // Returning here skips setSource and scheduleRefresh, although currentShape has
            // already been set.
            if (renderView == null) return false;
            // Example: zoom 2 and 3 px per dp give 2 × 1 × 3 + 2 = 8 px. The cursor is placed 8 px
            // left of and above the end quad's bottom-right corner.
            float hfix = renderView.getReadMgrExpand().getZoom() * 1f
                    * ScreenInfo.getPxPerDp() + 2f;
            currentShape.moveCursor(bbox.right - hfix, bbox.bottom - hfix);
        }
        sketchPad.setSource(currentShape);

        scheduleRefresh();
        return true;
    }

    @Override
    public void onTapResult(PageOptions options) {
        // Only option 4 (color) and option 6 (font size) are handled; any other value is ignored.
        switch (options.pageNumber) {
            // Change color
            case 4:
                color = options.offset;
                // Change color of current typewriter
                if (currentShape != null) {
                    // The tool is dismissed only when canEditAt accepts the color and the undo
                    // stack holds at least one entry.
                    if (currentShape.canEditAt(color) && formFillUndoStack.canUndo()) {
                        dismissTool();
                    }
                }
                String toolName = getContext().getResources().getString(
                        R.string.als_annotation_typewriter);
                // The color is logged in hex; for example, offset 0xFFFF0000 is logged as
                // "ffff0000".
                String offsetStr = Analytics.formatString(
                        R.string.als_annotation_format,
                        toolName,
                        Integer.toHexString(options.offset)
                );
                Analytics.logKeyValueEvent("reading", "annotator", offsetStr);

                break;
            // Change font size
            case 6:
                if (currentShape != null) {
                    // A sharp-font option steps the size down by 2, anything else steps it up by
                    // 2; for example, 20 becomes 18 or 22. fontSize is then read back from the
                    // editor, so it holds whatever scale the editor ended up with.
                    float nextFontSize = currentShape.getTextScale() + (options.isSharpFont
                            ? -2 : 2);
                    if (currentShape.canScroll(nextFontSize)) {
                        fontSize = currentShape.getTextScale();
                        if (formFillUndoStack.canUndo()) {
                            dismissTool();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onChanged() {
        dismissTool();
    }

    /**
     * A static nested class holds no implicit reference to the controller. The default Handler
     * constructor binds it to the Looper of the thread that creates the controller.
     */
    private static class TypewriterHandler extends Handler {
        private WeakReference<TypewriterController> controllerRef;

        TypewriterHandler(TypewriterController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controllerRef.get() == null) {
                return;
            }
            controllerRef.get().handleLongPress((MotionEvent) msg.obj);
        }

    }
}
