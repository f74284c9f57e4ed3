/*
 * Edits one typewriter annotation by wrapping it in a TypeWriterEditor. onPageLoaded and
 * refreshView build the editor from the annotation, attach it to the render view and copy its
 * length and text scale into the shared EditPoint. Gesture, bounds and draw callbacks are
 * forwarded to that editor and do nothing without one. onPageLoaded must run first because it
 * creates the undo stack that onPageReleased, getResult, getLastResult and finish use; every
 * change the editor reports is pushed to the controller's history.
 */
package pu.pdf.doc.viewer.annotation.edit;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.d.RectInfo;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.AnnotationUtil;
import pu.pdf.doc.viewer.annotation.ink2.UndoRedoStack;
import pu.pdf.doc.viewer.annotation.typewriter.TypeWriterEditor;
import pu.pdf.doc.viewer.annotation.util.Result;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.share.ScreenInfo;

public class TypeWriterController extends BaseAnnotationEdit {
    private final EditPoint state = new EditPoint();
    private TypeWriterEditor editor;
    private UndoRedoStack pending;

    /**
     * The cursor offset is read as the page number before the editor is cancelled and disposed,
     * and that page is refreshed afterwards.
     */
    public static void releaseAnnotation(TypeWriterEditor editor) {
        int pageNum = editor.getCursorOffset();
        editor.cancelEdit();
        editor.dispose();
        AnnotationUtil.refreshPage(pageNum);
        DocumentManager.getInstance().getDocument().notifyRefreshed(editor.getCursorOffset());
    }

    /**
     * Records this controller in the AnnotationController history; touch up, setState and cancel
     * call it after an editor change.
     */
    private void unregisterAnnotation() {
        AnnotationController.getInstance().pushHistory(this);
    }

    /**
     * Clearing the field makes the gesture, bounds and draw methods fall back to their no-editor
     * results.
     */
    private void releaseCurrent() {
        TypeWriterEditor typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            typeWriterEditor.dispose();
        }
        this.editor = null;
    }

    /**
     * The page comes from the editor's cursor offset, then from the annotation, else -1; only
     * positive page numbers are notified, so 0 and -1 send nothing.
     */
    private void deleteCurrentAnnotation() {
        TypeWriterEditor typeWriterEditor = this.editor;
        int pageNum;
        if (typeWriterEditor != null) {
            pageNum = typeWriterEditor.getCursorOffset();
        } else {
            PDFAnnotation annotation = getAnnotation();
            if (annotation != null) {
                pageNum = annotation.getPageNum();
            } else {
                pageNum = -1;
            }
        }
        if (pageNum > 0) {
            DocumentManager.getInstance().getDocument().notifyUpdated(pageNum);
        }
    }

    @Override
    public void onPageLoaded(PDFPage.HitResult result, RectInfo rect) {
        super.onPageLoaded(result, rect);
        // A document with unsaved changes is switched to edit mode 1 before the editor is built.
        if (DocumentManager.getInstance().isModified()) {
            DocumentManager.getInstance().getDocument().setEditMode(1);
        }
        // Each load starts a new undo stack, so history from an earlier annotation is dropped.
        this.pending = new UndoRedoStack();
        TypeWriterEditor typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            typeWriterEditor.dispose();
        }
        // createForAnnotation can return null; the controller then keeps no editor and the gesture
        // methods return early.
        this.editor = TypeWriterEditor.createForAnnotation((PDFAnnotation) result.value);
        typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            typeWriterEditor.setMode(1);
            PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
            // Without a render view the editor exists but is not attached, the EditPoint is not
            // synced and nothing is redrawn.
            if (renderView != null) {
                this.editor.setHostView(renderView);
                this.editor.setMaxLength(1);
                this.state.kind = this.editor.getLength();
                this.state.offsetY = this.editor.getTextScale();
                invalidate();
            }
        }
    }

    @Override
    public void onPageReleased() {
        super.onPageReleased();
        releaseCurrent();
        this.pending.clearHistory();
        this.pending.refresh();
    }

    @Override
    public boolean onScroll(MotionEvent p1, MotionEvent p2, float p3, float p4) {
        // Scrolling turns editing off until the next touch up turns it back on.
        setEditable(false);
        // Like onDown, scrolling with no editor is not consumed.
        if (this.editor == null) {
            return false;
        }
        return this.editor.onScroll(p1, p2, p3, p4);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (this.editor == null) {
            return false;
        }
        // The down event goes to the editor's onTouchUp, and its result decides whether the down
        // is consumed.
        return this.editor.onTouchUp(event);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        // Touch up is always consumed, even when there is no editor.
        setEditable(true);
        TypeWriterEditor typeWriterEditor = this.editor;
        if (typeWriterEditor == null) {
            return true;
        }
        if (typeWriterEditor.onTouchEvent(event)) {
            unregisterAnnotation();
        }
        return true;
    }

    @Override
    protected void refreshView() {
        TypeWriterEditor typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            typeWriterEditor.dispose();
        }
        // Same rebuild as onPageLoaded but from the stored annotation, keeping the existing undo
        // stack and setting the mode after the host view.
        this.editor = TypeWriterEditor.createForAnnotation(this.annotation);
        typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
            if (renderView != null) {
                this.editor.setHostView(renderView);
                this.editor.setMaxLength(1);
                this.editor.setMode(1);
                this.state.kind = this.editor.getLength();
                this.state.offsetY = this.editor.getTextScale();
                invalidate();
            }
        }
    }

    @Override
    public Result<PDFAnnotation> getLastResult() {
        // Redo one step, notify the affected page, drop the editor and refresh all pages; the
        // result is a success with no annotation.
        this.pending.redo();
        deleteCurrentAnnotation();
        releaseCurrent();
        invalidate();
        AnnotationUtil.refreshAllPages();
        return Result.of(true, null);
    }

    @Override
    public Result<PDFAnnotation> getResult() {
        // Same sequence as getLastResult, but stepping back with undo.
        this.pending.undo();
        deleteCurrentAnnotation();
        releaseCurrent();
        invalidate();
        AnnotationUtil.refreshAllPages();
        return Result.of(true, null);
    }

    public void setState(EditPoint state) {
        // Values are copied into the controller's own EditPoint, so later changes to the caller's
        // object are not seen; history is pushed only when the editor accepts the new length or
        // scale.
        this.state.kind = state.kind;
        this.state.offsetY = state.offsetY;
        if (this.editor != null && (this.editor.canEditAt(state.kind) || this.editor.canScroll(this.state.offsetY))) {
            unregisterAnnotation();
            invalidate();
        }
    }

    @Override
    public void cancel() {
        TypeWriterEditor typeWriterEditor = this.editor;
        if (typeWriterEditor != null) {
            // Only an active editor is released and recorded; super.cancel runs in every case.
            releaseAnnotation(typeWriterEditor);
            this.editor = null;
            invalidate();
            unregisterAnnotation();
        }
        super.cancel();
    }

    @Override
    public void setAnnotation(Object state) {
        // Any argument that is not an EditPoint fails with a ClassCastException.
        setState((EditPoint) state);
    }

    @Override
    public PDFAnnotation.AnnotationType getType() {
        return PDFAnnotation.AnnotationType.TypeWriter;
    }

    @Override
    public void finish() {
        // Every pending step is undone before the base finish runs.
        while (this.pending.canUndo()) {
            this.pending.undo();
        }
        super.finish();
    }

    @Override
    public RectF getBounds() {
        if (this.editor != null) {
            // The bounds are the rectangle of the cursor box's end quad; without an editor an
            // empty rectangle is returned.
            return this.editor.getCursorBox().getEndQuad().getRect();
        }
        return new RectF();
    }

    @Override
    public void reset() {
        // The annotation is queued again as a pending hit. The mode is read anew before each
        // check, so a mode change made by one branch can trigger a later branch.
        PDFPage.HitResult result = PDFPage.HitResult.ofAnnotation(this.annotation);
        AnnotationController.getInstance().setPendingAnnotation(result);
        if (AnnotationController.getInstance().getMode() == 1) {
            AnnotationController.getInstance().showDefaultMode();
        }
        if (AnnotationController.getInstance().getMode() == 2) {
            AnnotationController.getInstance().handleAnnotationEvent();
        }
        if (AnnotationController.getInstance().getMode() == 3) {
            AnnotationController.getInstance().handleAnnotationEvent();
        }
        onStop();
    }

    public void onStop() {
        // Calls the base onPageReleased directly, skipping this class's override, so the undo
        // stack is not cleared.
        super.onPageReleased();
        releaseCurrent();
    }

    @Override
    public EditPoint getEditPoint() {
        return this.state;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        boolean validTap = false;
        if (this.editor == null) {
            return validTap;
        }
        // The hit area is widened horizontally by 20dp on each side
        float tapMargin = ScreenInfo.getPxPerDp() * 20.0f;
        // For example, at 3 px per dp the margin is 60 px, so a 100 px wide box is tested as 220
        // px wide at the same height. A focused editor or one with a selection accepts any point.
        RectF area = new RectF(this.editor.getCursorBox().getEndQuad().getRect());
        area.left -= tapMargin;
        area.right += tapMargin;
        if (this.editor.isFocused() || this.editor.hasSelection() || area.contains(x, y)) {
            validTap = true;
        }
        return validTap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The editor is not drawn while the controller is in selecting mode.
        if (this.editor != null && !AnnotationController.getInstance().isSelectingMode()) {
            this.editor.draw(canvas);
        }
    }
}
