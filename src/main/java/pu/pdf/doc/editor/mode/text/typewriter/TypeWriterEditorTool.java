/*
 * Touch tool that keeps at most one typewriter editor on the editor render view. A single tap
 * inside the current editor moves its cursor; a tap anywhere else releases that editor and creates
 * a new one at the tap point. Long press, scroll and fling are forwarded to the editor, and a
 * single-pointer ACTION_UP finishes a selection or focus. The editor is handed to the view through
 * setEditorState and painted in drawOverlay. Repaints are debounced through one shared delayed
 * Runnable.
 */
package pu.pdf.doc.editor.mode.text.typewriter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.Date;

import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.session.TouchHandler;
import pu.pdf.doc.editor.session.TouchToolBase;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.annotation.ink2.UndoRedoStack;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class TypeWriterEditorTool extends TouchToolBase
{
    /**
     * This is the only editor owned by the tool, and it is null when none exists, so every use
     * checks for null first.
     */
    private TypewriterEditor currentEditor;

    private PDFRenderEditorView view;

    public TypeWriterEditorTool(TouchHandler handler)
    {
        super(handler);
        // The view field is set here, before any gesture callback can use it.
        bindView();
    }

    /**
     * One shared instance, so removeCallbacks in scheduleRefresh can cancel a refresh that is
     * still pending.
     */
    private final Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            view.refreshDisplay();
        }
    };

    private void createEditorAt(float x, float y)
    {

        // The undo/redo stack is suspended for the whole setup and resumed at the end. It is
        // fetched again before resuming rather than reusing this reference.
        UndoRedoStack stack = EditSession.getInstance().getUndoRedoStack();
        stack.setSuspended(true);

        // A hit test at the tap point tells whether the tap landed on an existing typewriter
        // annotation. Default font properties are applied only when it did not.
        PDFPage.HitResult result = view.getReadMgr().getPageAt(x, y);
        boolean isTypeWriter = result != null && result.type == PDFAnnotation.AnnotationType.TypeWriter;
        // create may return null. In that case only setEditorState(null) and the refresh below
        // run, so the view ends up with no editor.
        currentEditor = TypewriterEditor.create(x, y);
        if (currentEditor != null)
        {
            if (!ReadModeManager.getInstance().isModeFour())
            {
                currentEditor.commitComposition();
            }
            currentEditor.setMode(0);
            currentEditor.setHostView(view);
            currentEditor.setMaxLength(2);
            if (!isTypeWriter) {
                // When no config is stored, the font size falls back to 20. The colour passed is
                // always opaque black, and config.fontColor is not read here.
                TypeWriterConfig config = TypeWriterSettings.loadConfig();
                if (config == null) {
                    currentEditor.applyProperties(20, 0xFF000000, "KingsoftSign", false);
                } else {
                    currentEditor.applyProperties(config.fontSize, 0xFF000000, "KingsoftSign", false);
                }
            }
            PDFAnnotation annotation = currentEditor.getTypewriterAnnotation();
            if (annotation != null)
            {
                // Stamps the document's author name and the current time on the new annotation.
                annotation.setAuthor(DocumentManager.getInstance().getDocument().getAuthorName());
                annotation.setCreationDate(new Date(System.currentTimeMillis()));
            }
            SoftKeyboardUtil.showKeyboard(view);
            DocumentManager.getInstance().getDocument().notifyCleared(currentEditor.getCursorOffset());
        }
        // This runs even when creation failed, so the view's previous editor state is always
        // replaced.
        view.setEditorState(currentEditor);

        scheduleRefresh();

        stack = EditSession.getInstance().getUndoRedoStack();
        stack.setSuspended(false);
    }

    /**
     * Each call cancels the pending refresh and posts a new one. For example, calls at 0 ms and 60
     * ms produce a single refreshDisplay at about 160 ms.
     */
    private void scheduleRefresh()
    {
        view.removeCallbacks(refreshTask);
        view.postDelayed(refreshTask, 100);
    }

    /**
     * Safe to call with no editor. The selection rendering is reset in either case, and the field
     * is cleared last.
     */
    private void releaseEditor()
    {
        if (currentEditor != null)
        {
            currentEditor.dispose();
        }
        SelectionHelper.resetRender(view);
        currentEditor = null;
    }

    private void bindView()
    {
        view = ReaderHostManager.getInstance().getEditorRenderView();
    }

    private void finishEditing(MotionEvent e)
    {
        // The event is passed on only when the editor has a selection or focus. The selection is
        // then cleared and a repaint is scheduled.
        if (currentEditor != null && (currentEditor.hasSelection() || currentEditor.isFocused()))
        {
            currentEditor.onTouchEvent(e);
            currentEditor.clearSelection();
            scheduleRefresh();
        }
    }

    @Override
    public boolean onSingleTap(MotionEvent e)
    {
        // A tap inside the live editor keeps it and reopens the keyboard. Otherwise the old editor
        // is disposed before the new one is built, and ink is committed afterwards.
        if (currentEditor != null && currentEditor.isInside(e.getX(), e.getY()))
        {
            currentEditor.moveCursor(e.getX(), e.getY());
            SoftKeyboardUtil.showKeyboard(view);
        } else
        {
            releaseEditor();
            createEditorAt(e.getX(), e.getY());
            AnnotationController.getInstance().commitInk();
        }
        if (currentEditor != null)
        {
            currentEditor.clearSelection();
            view.invalidate();
            scheduleRefresh();
        }
        // Single taps are always consumed, even when no editor could be created.
        return true;
    }

    @Override
    public void drawOverlay(Canvas canvas, Rect mClearBound)
    {
        super.drawOverlay(canvas, mClearBound);
        if (currentEditor != null)
        {
            currentEditor.draw(canvas);
        }
    }

    @Override
    public boolean onLongPress(MotionEvent e)
    {
        return currentEditor != null && currentEditor.onLongPress(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Multi-pointer events are declined so other handlers can take them. All single-pointer
        // events are consumed.
        if(event.getPointerCount() > 1)
        {
            return false;
        }
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            finishEditing(event);
        }
        return true;
    }

    @Override
    public void dispose()
    {
        super.dispose();
        // Disposing releases the editor and resets the selection rendering.
        releaseEditor();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return currentEditor != null && currentEditor.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return currentEditor != null && currentEditor.onScroll(e1, e2, distanceX, distanceY);
    }
}
