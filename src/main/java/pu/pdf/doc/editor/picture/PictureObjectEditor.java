/*
 * Wraps one PageRenderSession, the picture being edited, and records each change as an action in
 * the ActionHistory supplied through setHistory. beginEdit creates the session and pushes a
 * LinkedAction, and updateBitmap pushes a SelectionAction; neither of these checks the action
 * first. Move, resize, rotate, flip, the end of a scale gesture and alpha build an action and pass
 * it to applyIfValid, which executes it only when it reports state. setHistory must be called
 * before any recording method, and reset clears both the history and the session.
 */
package pu.pdf.doc.editor.picture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderInfo;
import cn.norvavio.moffice.pdf.core.std.PageRenderSession;
import pu.pdf.doc.editor.action.BaseAction;
import pu.pdf.doc.editor.action.InverseAction;
import pu.pdf.doc.editor.action.LinkedAction;
import pu.pdf.doc.editor.action.OffsetAction;
import pu.pdf.doc.editor.action.RangeAction;
import pu.pdf.doc.editor.action.RectAction;
import pu.pdf.doc.editor.action.SelectionAction;
import pu.pdf.doc.editor.action.SwitchAction;
import pu.pdf.doc.editor.action.ToggleAction;
import pu.pdf.doc.editor.history.ActionHistory;

/**
 * Encapsulates operations for editing image content.
 *
 */
public class PictureObjectEditor {

    /**
     * Action history.
     */
    private ActionHistory history;

    /**
     * Currently edited image object.
     */
    private PageRenderSession editObject;

    /**
     * Saves the initial zoom factor.
     */
    private float savedScale;

    /**
     * Applies action if it changes the document state.
     *
     * @param action specified action.
     * @return returns true if submit is success, false otherwise.
     */
    private boolean applyIfValid(BaseAction action) {
        // The && short-circuits, so an action whose hasState is false is never executed and the
        // method returns false.
        return action.hasState() && history.execute(action);
    }

    /**
     * Begins to edit this picture.
     *
     * @param page      specified page.
     * @param bitmap    bitmap of object.
     * @param imageRect image Rect.
     */
    public boolean beginEdit(PDFPage page, Bitmap bitmap, RectF imageRect) {

        // A null result from create leaves editObject null, so a failed begin also drops any
        // earlier session and pushes nothing.
        editObject = PageRenderSession.create(page, bitmap, imageRect);
        if (editObject != null) {
            LinkedAction action = new LinkedAction(editObject);
            history.push(action);
            return true;
        }
        return false;
    }

    /**
     * Drops only the session; the history stays, unlike reset, after which setHistory is needed
     * again.
     */
    public void clearEditObject() {
        editObject = null;
    }

    public void reset() {
        history = null;
        editObject = null;
    }

    /**
     * Returns 0.0f when no session exists.
     */
    public float getCurrentScale() {
        if (editObject != null) {
            return editObject.getScale();
        }
        return 0.0f;
    }

    /**
     * Dereferences the session directly, so it needs an active session.
     */
    public RectF getBounds() {
        return editObject.getBounds();
    }

    public int getPageIndex() {
        return editObject.getRotation();
    }

    public PDFPage getPage() {
        if (editObject != null) {
            return editObject.getPage();
        }
        return null;
    }

    /**
     * Replaces the session with one created at the point loc[0], loc[1]; loc needs at least two
     * elements and nothing is recorded in history.
     */
    public void startEditAt(PDFPage page, float[] loc) {
        editObject = PageRenderSession.createAtPoint(page, loc[0], loc[1]);
    }

    public boolean applyMove() {
        if (editObject == null) {
            return false;
        }
        BaseAction action = new InverseAction(editObject);
        return applyIfValid(action);
    }

    public void updateBitmap(Bitmap bitmap, RectF rect) {
        if (editObject == null) {
            return;
        }
        // The render info is read before bindBitmap so the SelectionAction holds the state from
        // before the swap; reading it afterwards would record the new bitmap's state.
        RenderInfo state = editObject.getRenderInfo();
        editObject.bindBitmap(bitmap, rect);
        SelectionAction selectionAction = new SelectionAction(editObject, state);
        history.push(selectionAction);
    }

    public boolean applyResize(RectF rect) {
        if (editObject == null) {
            return false;
        }
        BaseAction action = new RectAction(editObject, rect);
        return applyIfValid(action);
    }

    public void rotateClockwise() {
        if (editObject == null) {
            return;
        }
        BaseAction action = new SwitchAction(editObject, true);
        applyIfValid(action);
    }

    public void rotateCounterClockwise() {
        if (editObject == null) {
            return;
        }
        BaseAction action = new SwitchAction(editObject, false);
        applyIfValid(action);
    }

    /**
     * One gesture becomes one history entry: the begin call saves the scale, middle calls set it
     * directly without history, and the end call records a single RangeAction from the saved to
     * the final scale. E.g. 1.0, then 1.2 and 1.5, then end at 1.5 records RangeAction(1.0, 1.5).
     * A call with isBegin true never records, even if isEnd is also true.
     */
    public void scaleBy(boolean isBegin, float scale, boolean isEnd) {
        if (editObject == null) {
            return;
        }
        if (isBegin) {
            savedScale = editObject.getScale();
        } else {
            // step 1: if end scroll, apply zooming.
            if (isEnd) {
                BaseAction action = new RangeAction(editObject, savedScale, scale);
                applyIfValid(action);
            } else { // step 2: set scale of object.
                editObject.setScale(scale);
            }
        }
    }

    public boolean applyHorizontalFlip() {
        if (editObject == null) {
            return false;
        }
        BaseAction action = new ToggleAction(editObject, true);
        return applyIfValid(action);
    }

    public boolean applyVerticalFlip() {
        if (editObject == null) {
            return false;
        }
        BaseAction action = new ToggleAction(editObject, false);
        return applyIfValid(action);
    }

    public boolean applyAlpha(int alpha) {
        BaseAction action = new OffsetAction(editObject, alpha);
        return applyIfValid(action);
    }

    public void setHistory(ActionHistory history) {
        this.history = history;
    }
}
