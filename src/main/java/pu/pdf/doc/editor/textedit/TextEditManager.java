/*
 * Drives text editing of the open PDF as a process-wide singleton plugin. startEditing installs an
 * editor gesture listener, adds the TEXT_EDITOR overlay, locks scrolling and creates a fresh
 * UndoRedoStack; stopEditing reverses these steps and drops the stack. While editing, applyEdit
 * and applyChanges move that stack one step back or forward and reset the render, and canApply and
 * canDiscard report whether such a step is possible. savePages writes every recorded page index
 * through the document's page editor and then notifies the one registered EditorListener. onDetach
 * resets state and the singleton, so the next getInstance call builds a new manager.
 */
package pu.pdf.doc.editor.textedit;

import android.content.Context;
import android.graphics.Matrix;

import androidx.core.view.GestureDetectorCompat;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.HashSet;
import java.util.Set;

import pu.pdf.doc.editor.rect.RectManager;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.annotation.ink2.UndoRedoStack;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderViewHost;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.gesture.GestureHandler;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.decor.DecorHost;
import pu.pdf.doc.viewer.reader.scroll.BaseTouchController;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.TextEditor;

public class TextEditManager extends ReaderPlugin {
    
    /**
     * Single callback target held in listener; notifyListener fires onEditStateChanged and then
     * onDiscardStateChanged, so both button states are re-read together.
     */
    public interface EditorListener {
        
        void onEditStateChanged();
        
        void onDiscardStateChanged();
    }

    /**
     * Page indexes recorded by addPage. Being a set, repeated edits on one page save it only once;
     * savePages walks it in no fixed order, and only onDetach empties it.
     */
    private final Set< Integer > pages;

    private EditorListener listener;

    /**
     * Rect store created once per manager; the overlay reads all its rects to draw borders and
     * reads rects by cursor offset for snapping.
     */
    private RectManager session;

    /**
     * Undo/redo history for the current editing pass. It is null before startEditing and after
     * stopEditing or onDetach, and canApply and canDiscard then return false.
     */
    private UndoRedoStack tool;

    private boolean locked;

    /**
     * Cleared by stopEditing and otherwise set only through setEditing; scrollToCaret commits the
     * pending composition when it is false.
     */
    private boolean editing;

    private TextEditManager() {
        pages = new HashSet < > ();
        this.session = new RectManager();
    }

    private void clearPages() {
        pages.clear();
    }

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager;
     * onDetach sets it back to null.
     */
    private static volatile TextEditManager instance;

    public static TextEditManager getInstance() {
        if (instance == null) {
            synchronized (TextEditManager.class) {
                if (instance == null) {
                    instance = new TextEditManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts editing mode
     */
    public void startEditing() {
        DocumentManager.getInstance().getDocument().setEditMode(2);

        // Any stack left from an earlier pass is cleared before a new one replaces it. The stack
        // is built before the host checks, so the history starts empty even when no host is
        // present.
        if (null != this.tool) {
            this.tool.clearHistory();
        }
        this.tool = new UndoRedoStack();
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        if (null == host)
            return;
        PDFRenderView viewLogic = host.getRenderView();
        if (null == viewLogic)
            return;

        // Routes gestures to the editor listener, then passes false to the detector through
        // GestureDetectorCompat::setIsLongpressEnabled. stopEditing passes true at the same place.
        NullableChain.of(viewLogic.getGestureDispatch()).applyOr(GestureHandler::setListener, new EditorGestureListener(viewLogic));
        NullableChain.of(viewLogic.getGestureDispatch())
                .map(GestureHandler::getGestureDetector)
                .applyOr(GestureDetectorCompat::setIsLongpressEnabled, false);
        // Adds the editor overlay to the render host and, when the scroll controller is a
        // BaseTouchController, locks it so that touches go to editing instead of panning.
        NullableChain.of(viewLogic.getRender()).applyOr(DecorHost::addDecorView, OverlayType.TEXT_EDITOR);
        NullableChain.of(viewLogic.getScrollMgr()).ifPresent(scrollMgr -> {
            if (scrollMgr instanceof BaseTouchController) {
                ((BaseTouchController) scrollMgr).setLocked(true);
            }
        });

        SelectionHelper.resetRender(viewLogic);
    }

    /**
     * Stops editing mode
     */
    public void stopEditing() {
        // Only a modified document gets its page editor set to status 0 and its form and editor
        // focus dropped; an unmodified document skips straight to view cleanup.
        if (null != DocumentManager.getInstance() && DocumentManager.getInstance().isModified()) {
            PDFDocument document = DocumentManager.getInstance()
                    .getDocument();
            PDFPageEditor pageEditor = DocumentManager.getInstance()
                    .getDocument()
                    .getPageEditor();
            if (pageEditor != null) {
                pageEditor.setDocStatus(document, 0);
                pageEditor.killFormFocus(document);
                pageEditor.killEditorFocus(document);
            }
        }
        // View cleanup runs only when an annotation view exists. It undoes each change
        // startEditing made to the render view, then redraws the view and hides the keyboard.
        if (null != ReaderHostManager.getInstance() && ReaderHostManager.getInstance()
                .hasAnnotationView()) {
            NullableChain.of(ReaderHostManager.getInstance().getHost())
                    .map(ReaderViewHost::getRenderView)
                    .ifPresent(logic -> {
                        DecorHost render = logic.getRender();
                        if (null != render) {
                            render.removeDecorView(OverlayType.TEXT_EDITOR);
                        }
                        GestureHandler dispatch = logic.getGestureDispatch();
                        if (null != dispatch) {
                            NullableChain.of(dispatch.getGestureDetector() ).applyOr(GestureDetectorCompat::setIsLongpressEnabled, true);
                        }
                        TouchController scrollMgr = logic.getScrollMgr();
                        if (scrollMgr instanceof BaseTouchController) {
                            ((BaseTouchController) scrollMgr).setLocked(false);
                        }
                        logic.refreshDisplay();
                        SoftKeyboardUtil.hideKeyboard(logic);
                    });
        }
        this.editing = false;

        // Clearing, refreshing and nulling the stack here makes canApply and canDiscard report
        // false until the next startEditing.
        if (null != this.tool) {
            this.tool.clearHistory();
            this.tool.refresh();
            this.tool = null;
        }
    }

    /**
     * Moves the stack forward by one redo, guarded by canDiscard, which checks canRedo. When no
     * redo is available or no stack exists, nothing happens; the render is reset only when an
     * annotation view exists.
     */
    public void applyChanges() {
        if (!canDiscard()) {
            return;
        }
        if (null != this.tool) {
            this.tool.redo();
        }
        if (!ReaderHostManager.getInstance().hasAnnotationView()) {
            return;
        }
        NullableChain.of(ReaderHostManager.getInstance().getHost())
                .map(ReaderViewHost::getRenderView)
                .ifPresent(SelectionHelper::resetRender);
    }


    /**
     * Returns the session
     *
     * @return RectManager
     */
    public RectManager getSession() {
        return this.session;
    }

    /**
     * Returns the tool
     *
     * @return UndoRedoStack
     */
    public UndoRedoStack getTool() {
        return this.tool;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEditing() {
        return editing;
    }

    public void notifyListener() {
        if (null != listener) {
            listener.onEditStateChanged();
            listener.onDiscardStateChanged();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Marks a valid document as being edited; a null or invalid document is left alone.
     */
    public void commitIfChanged() {
        if (DocumentManager.getInstance()
                .getDocument() != null && DocumentManager.getInstance()
                .getDocument()
                .isValid()) {
            DocumentManager.getInstance()
                    .getDocument()
                    .setEditing(true);
        }
    }

    /**
     * Saves pages
     *
     * @param finish true to also release the tool
     */
    public void savePages(boolean finish) {
        // Each recorded index is resolved through PageService, and pages it returns as null are
        // skipped. Every page is saved with the finish flag; only when finish is true is the
        // history then cleared through releaseTool. The listener is notified in both cases. For
        // example, pages {3, 7} with finish false saves both pages and keeps the undo history.
        for (int page : pages) {
            PDFPage pdfPage = PageService.getInstance()
                    .getPage(page);
            if (pdfPage != null) {
                DocumentManager.getInstance()
                        .getDocument()
                        .getPageEditor()
                        .saveText(pdfPage, finish);
            }
        }
        if (finish) {
            releaseTool();
        }
        notifyListener();
    }

    @Override
    protected void onDetach() {
        // Clears the history, refreshes and drops the stack, forgets recorded pages and the lock
        // flag, then nulls the singleton. Later getInstance calls therefore build a fresh manager
        // with an empty session and no listener.
        releaseTool();

        if (null != tool) {
            tool.refresh();
        }
        clearPages();
        locked = false;
        tool = null;
        instance = null;
    }


    /**
     * Places the caret near the start of the cursor box and opens the keyboard. Each lookup from
     * the host down to the overlay's TextEditor returns quietly on null.
     */
    public void scrollToCaret() {
        ReaderViewHost host = ReaderHostManager.getInstance().getHost();
        if (null == host)
            return;
        PDFRenderView_Logic viewLogic = host.getRenderView();
        if (null == viewLogic)
            return;
        DecorHost decorHost = viewLogic.getRender();
        if (null == decorHost)
            return;
        TextEditOverlay nullableChain = (TextEditOverlay)decorHost.getDecor(OverlayType.TEXT_EDITOR);
        if (null == nullableChain)
            return;
        TextEditor binding = nullableChain.getTextBinding();
        if (null == binding)
            return;
        binding.setMaxLength(2);
        if (!TextEditManager.getInstance().isEditing()) {
            binding.commitComposition();
        }
        float keepDis = 1.0f;
        float x = 0;
        float y = 0;
        // The offset from the box centre grows with the scroll controller's bounce ratio: a ratio
        // of 0.5 gives 1.0 * 0.5 + 2 = 2.5.
        float dis = keepDis * viewLogic.getScrollMgr().getBounceRatio() + 2;
        Quad quad = binding.getCursorBox().getStartQuad();
        Matrix matrix = new Matrix();

        // Axis-aligned boxes subtract the offset directly, so centre (100, 200) with dis 2.5
        // becomes (97.5, 197.5).
        if (quad.isAxisAligned()) {
            x = quad.getCenterX() - dis;
            y = quad.getCenterY() - dis;
        } else {
            // Apply the offset in the box's own rotated frame
            matrix.reset();
            // Moving the centre to the origin and undoing the rotation puts it at (0, 0), so the
            // subtraction gives (-dis, -dis). The second matrix rotates that point back and
            // returns it to the centre. With rotation 90 and dis 2.5, (-2.5, -2.5) maps to (2.5,
            // -2.5), so centre (100, 200) yields (102.5, 197.5).
            matrix.postTranslate(-quad.getCenterX(), -quad.getCenterY());
            matrix.postRotate(-quad.getRotation());

            float[] cold = new float[2];
            cold[0] = quad.getCenterX();
            cold[1] = quad.getCenterY();
            matrix.mapPoints(cold);
            cold[0] -= dis;
            cold[1] -= dis;

            matrix.reset();
            matrix.postRotate( quad.getRotation());
            matrix.postTranslate( quad.getCenterX(), quad.getCenterY());
            matrix.mapPoints(cold);

            x = cold[0];
            y = cold[1];
        }
        binding.moveCursor(x, y);
        binding.setEditable(true);
        SoftKeyboardUtil.showKeyboard(viewLogic);
    }

    public void addPage(int pageIndex) {
        pages.add(pageIndex);
    }

    /**
     * Moves the stack back by one undo when canApply holds, then resets the render if an
     * annotation view exists; it is the counterpart of applyChanges.
     */
    public void applyEdit() {
        if (!canApply()) {
            return;
        }
        if (null != this.tool) {
            this.tool.undo();
        }
        if (!ReaderHostManager.getInstance().hasAnnotationView()) {
            return;
        }
        NullableChain.of(ReaderHostManager.getInstance().getHost())
                .map(ReaderViewHost::getRenderView)
                .ifPresent(SelectionHelper::resetRender);
    }

    /**
     * Checks whether edits can be applied
     *
     * @return true if edits can be applied
     */
    public boolean canApply() {
        // True only when a DocumentManager exists, its document is modified and a stack exists
        // that can undo; every other combination yields false.
        if (null != DocumentManager.getInstance() && DocumentManager.getInstance()
                .isModified()) {
            if (null != this.tool) {
                return this.tool.canUndo();
            }
        }
        return false;
    }

    /**
     * Checks if edits can be discarded
     *
     * @return true if edits can be discarded
     */
    public boolean canDiscard() {
        // Same guard as canApply, but it asks the stack whether a redo step is available.
        if (null != DocumentManager.getInstance() && DocumentManager.getInstance()
                .isModified()) {
            if (null != this.tool) {
                return this.tool.canRedo();
            }
        }
        return false;
    }

    /**
     * Requests modify permission unless it is already granted
     *
     * @param context  Context
     * @param callback Password call-back
     * @return true if permission was requested
     */
    public boolean openTool(Context context, PasswordGuard.PasswordCallback callback) {
        // Returns false without prompting when modification is already allowed; otherwise it hands
        // the context and callback to the password guard and returns true.
        if (DocumentManager.getInstance()
                .getPasswordGuard()
                .canModify()) {
            return false;
        } else {
            DocumentManager.getInstance()
                    .getPasswordGuard()
                    .requireModify(context, callback);
            return true;
        }
    }

    /**
     * Clears the tool history when the document has changes and a text editor
     */
    public void releaseTool() {
        // History is cleared only when the document is non-null, valid and has a text editor, and
        // a stack exists; otherwise the call does nothing.
        if (null != DocumentManager.getInstance().getDocument() && DocumentManager.getInstance()
                .getDocument()
                .isValid() && DocumentManager.getInstance()
                .getDocument()
                .getTextEditor() != null) {
            if (null != tool) {
                tool.clearHistory();
            }
        }
    }
}
