/*
 * Routes touch gestures on the PDF render view to the TextEditor bound to the text-edit overlay,
 * or finds, creates and binds one. A single tap up posts a copied event to LongPressHandler, which
 * calls onLongPress 300 ms later unless onDown, onShowPress, onScroll, onFling or onTouchEvent
 * clears the handler first. onLongPress sets longPressed, which makes onDoubleTapEvent skip
 * handleTap until the next single tap up resets it. Hits are tested against text quads at the
 * view's zoom, and each binding toggles the soft keyboard and refreshes the display.
 */
package pu.pdf.doc.editor.textedit;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import cn.norvavio.moffice.pdf.core.d.RectInfo;
import pu.pdf.doc.editor.modes.edit.text.border.TextEditor;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.gesture.GestureListenerAdapter;
import pu.pdf.doc.viewer.gesture.ScaleDetector;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class EditorGestureListener extends GestureListenerAdapter {
    /**
     * Posts the delayed long-press messages from onSingleTapUp; every handler that calls
     * removeCallbacksAndMessages(null) cancels one that is still pending.
     */
    private LongPressHandler handler = new LongPressHandler(this);
    /**
     * Set by onLongPress and cleared by onSingleTapUp; while true, onDoubleTapEvent does not run
     * handleTap.
     */
    private boolean longPressed;
    /**
     * Runs resetInput() on the render view, which must be a PDFRenderEditorView or the cast fails
     * when the runnable fires.
     */
    private final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            ((PDFRenderEditorView) EditorGestureListener.this.renderView).resetInput();
        }
    };
    private PDFRenderView renderView;

    private static class LongPressHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep the listener alive; once it has been
         * collected, handleMessage does nothing.
         */
        private WeakReference<EditorGestureListener> targetRef;

        private LongPressHandler(EditorGestureListener gestureListener) {
            this.targetRef = new WeakReference<>(gestureListener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.targetRef != null && this.targetRef.get() != null) {
                // The message object is the MotionEvent copy made in onSingleTapUp.
                this.targetRef.get().onLongPress((MotionEvent) msg.obj);
            }
        }
    }

    public EditorGestureListener(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * Removes any queued reset before posting a new one, so a quick series of calls gives a single
     * resetInput() 100 ms after the last call.
     */
    private void clearPendingLongPress() {
        this.renderView.removeCallbacks(this.releaseRunnable);
        this.renderView.postDelayed(this.releaseRunnable, 100L);
    }

    /**
     * Handles a tap in three stages: it first tries the bound editor's cursor quad, then searches
     * for text under the point, and finally creates an editor at the point when nothing was bound
     * before. For example, with no bound editor and no text hit, canEdit is false and
     * findAndSelect returns null, so release() runs and then TextEditor.createAt(x, y) supplies
     * the editor that gets bound.
     */
    private void handleTap(float x, float y) {
        TextEditOverlay editor = getEditor();
        if (editor != null) {
            TextEditor textEditor = getCurrentTarget();
            boolean canEdit = true;
            boolean codeLayer = false;
            if (textEditor != null) {
                if (textEditor.isOnCursor(x, y) || textEditor.isOnSelectionEdge(x, y)) {
                    EventTracker.getInstance().trackEditTextEditMode(108);
                    // A tap on the cursor or on a selection edge while composing only clears the
                    // selection and returns early, skipping the binding, keyboard and refresh
                    // steps below.
                    if (textEditor.isComposing()) {
                        textEditor.clearSelection();
                        return;
                    }
                }
                // Pending changes are applied before the cursor quad is tested, so the test sees
                // the committed state.
                textEditor.applyChanges();
                float zoom = this.renderView.getReadMgrExpand().getZoom();
                Quad cursorQuad = textEditor.getCursorBox().getStartQuad();
                // hitTest takes the zoom into account and is checked before contains(), so a point
                // that passes both gets max length 1 and the cursor is not moved.
                if (cursorQuad.hitTest(x, y, zoom)) {
                    textEditor.setMaxLength(1);
                    EventTracker.getInstance().trackEditTextEditMode(106);
                    codeLayer = true;
                } else if (cursorQuad.contains(x, y)) {
                    textEditor.setMaxLength(2);
                    textEditor.moveCursor(x, y);
                    textEditor.setEditable(true);
                    EventTracker.getInstance().trackEditTextEditMode(105);
                    codeLayer = true;
                }
            } else {
                canEdit = false;
            }
            // codeLayer stays false when the tap missed the cursor quad, and also when no editor
            // was bound.
            if (!codeLayer) {
                textEditor = findAndSelect(x, y);
                if (textEditor == null) {
                    // Nothing under the tap, so the overlay drops its binding before the bind call
                    // below.
                    editor.release();
                }
            }
            if (!canEdit && textEditor == null) {
                textEditor = TextEditor.createAt(x, y);
            }
            // May bind null, when an editor was bound before but the tap found no text.
            editor.bind(textEditor);
            if (textEditor != null) {
                // The keyboard is shown only for state 2; any other state, or a null editor, hides
                // it.
                if (textEditor.getState() == 2) {
                    SoftKeyboardUtil.showKeyboard(this.renderView);
                } else {
                    SoftKeyboardUtil.hideKeyboard(this.renderView);
                }
            } else {
                SoftKeyboardUtil.hideKeyboard(this.renderView);
            }
            clearPendingLongPress();
            refreshView();
        }
    }

    /**
     * Searches only when SelectionHelper finds an item at the point. It returns the first editor
     * that createAt(x, y) yields for a quad containing the point, and quads whose creation gives
     * null are skipped.
     */
    private TextEditor findTextTarget(float x, float y) {
        if (SelectionHelper.findItemAt(this.renderView, x, y) != null) {
            for (Quad quad : TextEditManager.getInstance().getSession().getAllRects()) {
                if (quad.contains(x, y)) {
                    TextEditor create = TextEditor.createAt(x, y);
                    if (create != null) {
                        return create;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when there is no reader host or view, or when the decor found for TEXT_EDITOR
     * is not a TextEditOverlay.
     */
    private TextEditOverlay getEditor() {
        if (ReaderHostManager.getInstance().getHost() == null || this.renderView == null) {
            return null;
        }
        // Resolve the text editor overlay of the current render, if any
        PageOverlay pageOverlay = (PageOverlay) cn.norvavio.base.color.NullableChain.of(this.renderView).map(PDFRenderView_Logic::getRender)
                .mapWith(DecorHost::getDecor, OverlayType.TEXT_EDITOR).orNull();
        return pageOverlay instanceof TextEditOverlay ? (TextEditOverlay) pageOverlay : null;
    }

    private TextEditor getCurrentTarget() {
        TextEditOverlay editor = getEditor();
        if (editor == null) {
            return null;
        }
        return (TextEditor) editor.getTextBinding();
    }

    private void refreshView() {
        this.renderView.refreshDisplay();
    }

    /**
     * Long-press selection when no editor is bound: only the quads of the page under the press are
     * scanned. The overlap test uses strict comparisons, so a quad whose right edge is 20 and a
     * window whose left edge is 20 do not overlap. The loop stops at the first matching quad even
     * when createAt returns null, and in that case nothing is bound.
     */
    private void selectAt(float x, float y) {
        RectInfo rectInfo = SelectionHelper.findItemAt(this.renderView, x, y);
        if (rectInfo != null) {
            List<Quad> quads = TextEditManager.getInstance().getSession().getAllPageRects(rectInfo.index);
            RectF cachedPageRect = DrawWindowController.getInstance().getCachedRect();
            float zoom = this.renderView.getReadMgrExpand().getZoom();
            TextEditor newTextEditor = null;
            // Take the first quad that is visible in the draw window and hit by the press
            for (Quad quad : quads) {
                RectF quadRect = quad.getRect();
                if (quadRect.left < cachedPageRect.right && quadRect.right > cachedPageRect.left && quadRect.top < cachedPageRect.bottom && quadRect.bottom > cachedPageRect.top && quad.hitTest(x, y, zoom)) {
                    float[] nearPoint = quad.nearestPoint(x, y, zoom);
                    // The editor is created at the quad point nearest the press rather than at the
                    // raw press point.
                    newTextEditor = TextEditor.createAt(nearPoint[0], nearPoint[1]);
                    if (newTextEditor != null) {
                        newTextEditor.setMaxLength(1);
                    }
                    break;
                }
            }
            if (newTextEditor != null) {
                TextEditOverlay editor = getEditor();
                if (editor != null) {
                    editor.bind(newTextEditor);
                    // The new editor is switched to mode 1 and its editing ended right after
                    // binding.
                    newTextEditor.setMode(1);
                    newTextEditor.endEdit();
                    refreshView();
                }
            }
        }
    }

    private TextEditor findAndSelect(float x, float y) {
        TextEditor textBinding = findTextTarget(x, y);
        if (textBinding != null) {
            textBinding.setMaxLength(1);
        }
        return textBinding;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch cancels any long press still waiting from the previous tap up.
        this.handler.removeCallbacksAndMessages(null);
        TextEditor target = getCurrentTarget();
        if (target != null) {
            float zoom = this.renderView.getReadMgrExpand().getZoom();
            Quad cursorQuad = target.getCursorBox().getStartQuad();
            // A press on the bound editor's cursor quad or inside the editor is consumed here.
            // onDoubleTap(e) is evaluated only when the state is not 1, because of the
            // short-circuit.
            if (cursorQuad.hitTest(e.getX(), e.getY(), zoom) || target.isInside(e.getX(), e.getY())) {
                if (target.getState() == 1 || target.onDoubleTap(e)) {
                    target.onFocusLost();
                }
                return true;
            }
        } else {
            TextEditOverlay overlay = getEditor();
            if (overlay != null) {
                // With no bound editor, a press on text binds a new editor at once with max length
                // 2, commits its composition and opens the keyboard.
                TextEditor aimedTextEditor = findTextTarget(e.getX(), e.getY());
                if (aimedTextEditor != null) {
                    aimedTextEditor.setMaxLength(2);
                    aimedTextEditor.commitComposition();
                    overlay.bind(aimedTextEditor);
                    SoftKeyboardUtil.showKeyboard(this.renderView);
                    refreshView();
                    return true;
                }
            }
        }
        // A press outside the bound editor falls through to the default handling.
        return super.onDown(e);
    }

    @Override
    public boolean onShowPress(MotionEvent e) {
        this.handler.removeCallbacksAndMessages(null);
        return super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        this.longPressed = false;
        // MotionEvent.obtain copies the event, because the framework may recycle the original
        // before the 300 ms delay ends.
        Message msg = this.handler.obtainMessage();
        msg.obj = MotionEvent.obtain(e);
        this.handler.sendMessageDelayed(msg, 300L);
        TextEditor textEditor = getCurrentTarget();
        if (textEditor == null || !textEditor.onTouchUp(e)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.handler.removeCallbacksAndMessages(null);
        TextEditor textEditor = getCurrentTarget();
        // The scroll distances are passed on to the bound editor's onFling(), and the view
        // refreshes only when that call reports it handled them.
        if (textEditor == null || !textEditor.onFling(e1, e2, distanceX, distanceY)) {
            return false;
        }
        refreshView();
        return true;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        this.longPressed = true;
        TextEditor textEditor = getCurrentTarget();
        if (textEditor != null) {
            textEditor.onLongPress(e);
        } else {
            selectAt(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleDetector detector) {
        TextEditor textEditor = getCurrentTarget();
        // Scale gestures are consumed, and so do not zoom the page, while the bound editor is
        // focused, has a selection, is active or is in batch edit. The same test guards onScaleEnd
        // and onScale.
        if (textEditor == null || !(textEditor.isFocused() || textEditor.hasSelection() || textEditor.isActive() || textEditor.isBatchEdit())) {
            return super.onScaleBegin(detector);
        }
        return true;
    }

    @Override
    public boolean onScaleEnd(ScaleDetector detector) {
        TextEditor textEditor = getCurrentTarget();
        if (textEditor == null || !(textEditor.isFocused() || textEditor.hasSelection() || textEditor.isActive() || textEditor.isBatchEdit())) {
            return super.onScaleEnd(detector);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleDetector detector) {
        TextEditor textEditor = getCurrentTarget();
        if (textEditor == null || !(textEditor.isFocused() || textEditor.hasSelection() || textEditor.isActive() || textEditor.isBatchEdit())) {
            return super.onScale(detector);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.handler.removeCallbacksAndMessages(null);
        TextEditor textEditor = getCurrentTarget();
        // The fling velocities are passed on to the bound editor's onScroll().
        return textEditor != null && textEditor.onScroll(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // A tap that follows a long press is not treated as a tap.
        if (!this.longPressed) {
            handleTap(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        this.handler.removeCallbacksAndMessages(null);
        TextEditor editor = getCurrentTarget();
        // Only when the bound editor handles the raw event does the view refresh and the input
        // reset get rescheduled.
        if (editor == null || !editor.onTouchEvent(e)) {
            return false;
        }
        refreshView();
        clearPendingLongPress();
        return true;
    }
}
