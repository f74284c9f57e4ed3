package pu.pdf.doc.editor.session;

import cn.norvavio.moffice.pdf.core.shared.page.PageService;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.HashSet;
import java.util.Set;

import pu.pdf.doc.editor.gesture.SelectionTracker;
import pu.pdf.doc.editor.history2.Command;
import pu.pdf.doc.editor.history2.UndoManager;
import pu.pdf.doc.viewer.annotation.ink2.UndoRedoStack;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

/**
 * Process-wide edit state: undo manager, selection tracker, pending page indexes and the current
 * UndoRedoStack. Undo changes are forwarded to one external listener.
 */
public final class EditSession extends ReaderPlugin implements UndoManager.UndoListener {
    private static EditSession instance;

    private UndoManager.UndoListener listener;

    private UndoManager toolState;

    private final Set<Integer> pendingPages = new HashSet<>();

    private final SelectionTracker selectionTracker = new SelectionTracker();
    private UndoRedoStack undoRedoStack;
    private boolean finishing;

    private EditSession(){
        toolState = new UndoManager();
        toolState.setListener(this);
    }

    /**
     * The instance is created lazily under the class lock. onDetach sets it to null, so the next
     * call builds a fresh session with a new UndoManager.
     */
    public synchronized static EditSession getInstance(){
        if(instance == null){
            instance = new EditSession();
        }
        return instance;
    }

    public UndoRedoStack getUndoRedoStack(){
        return this.undoRedoStack;
    }

    public void redo(){
        // UndoManager.undo() re-applies the last taken-back command (Command.undo re-applies)
        toolState.undo();
    }

    public void setOnChangeListener(UndoManager.UndoListener listener){
        this.listener = listener;
    }

    public void setUndoRedoStack(UndoRedoStack stack){
        this.undoRedoStack = stack;
    }

    public void selectTool(int index, String message){
        selectionTracker.select(index);
    }

    /**
     * Without an open document nothing is written and the pending set is kept. Pages that are null
     * or fail isValid() are skipped but still cleared. HashSet iteration order is unspecified.
     */
    public void flushPending(boolean delete) {
        if(DocumentManager.getInstance().getDocument() == null) return;

        for (int pageIndex : pendingPages) {
            PDFPage page = PageService.getInstance().getPage(pageIndex);
            if (page == null || !page.isValid()) continue;

            DocumentManager.getInstance().getDocument().getPageEditor().saveText(page, delete);
        }
        pendingPages.clear();
    }

    public void undo() {
        // UndoManager.redo() takes the last command back (Command.execute reverts it), as
        // FillSignPresenter.onCancel2 uses it
        toolState.redo();
    }

    /**
     * The external listener is told first. getDocument() is then used without a check, so a
     * document must be open whenever the undo manager reports a change.
     */
    @Override
    public void onChanged(boolean undo, Command action) {
        if (listener != null) {
            listener.onChanged(undo, action);
        }
        DocumentManager.getInstance().getDocument().setEditing(true);
    }

    /**
     * The history is cleared before the refresh, and the reference is dropped after it. reset also
     * removes every selection listener.
     */
    @Override
    protected void onDetach() {
        instance = null;
        UndoRedoStack stack;
        selectionTracker.reset();
        if ((stack = this.undoRedoStack) != null) {
            stack.clearHistory();
            stack.refresh();
            this.undoRedoStack = null;
        }
    }

    /**
     * Duplicate indexes collapse, so each page is flushed at most once.
     */
    public void addPendingPage(int index){
        pendingPages.add(index);
    }

    public boolean canUndo(){
        return toolState.canUndo();
    }

    public boolean canRedo(){
        return toolState.canRedo();
    }

    public void clearPendingPages(){
        pendingPages.clear();
    }

    public UndoManager getToolState(){
        return toolState;
    }

    public SelectionTracker getSelectionTracker(){
        return selectionTracker;
    }

    /**
     * Marks that the fill-sign task is being finished, so no new edit starts meanwhile.
     */
    public void setFinishing(boolean finishing){
        this.finishing = finishing;
    }

    public boolean isFinishing(){
        return finishing;
    }

    /**
     * Ends this session: the selection listeners and the undo-redo stack history are dropped and the
     * next getInstance starts a fresh session.
     */
    public void clear(){
        detach(true);
    }
}
