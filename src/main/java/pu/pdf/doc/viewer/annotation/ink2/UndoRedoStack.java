package pu.pdf.doc.viewer.annotation.ink2;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.formfill.PDFFormFill;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFFormFillCallback;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.Deque;
import java.util.LinkedList;

import pu.pdf.doc.viewer.document.DocumentManager;

/**
 * Tracks form-fill undo handles for the document. The newest handle sits at the head of each
 * deque.
 */
public class UndoRedoStack {
	private boolean suspended;
	private Deque<Long> undoStack = new LinkedList<>();
	private Deque<Long> redoStack = new LinkedList<>();
	private final PDFFormFillCallback.FormFillListener callback = new PDFFormFillCallback.FormFillListener() {
		@Override
		public int onAddUndo(long handle) {
			// While suspended, added undo handles are dropped and not recorded.
			if (suspended) {
				return 0;
			}
			// Keeps the newest handle at the head and marks the document as editing.
			undoStack.push(handle);
			// clear the redo stack when a new undo handle is added
			redoStack.clear();
			DocumentManager.getInstance().getDocument().setEditing(true);
			onRecorded();
			return 0;
		}

		@Override
        public int onClearRedoUndo() {
		    undoStack.clear();
		    redoStack.clear();
            return 0;
        }

        @Override
		public void onTextFieldFocus(PDFDocument doc, boolean event) {

		}

		@Override
		public void showPopupMessage(int type, int senType) {

		}

        @Override
        public void onInvalidateRect(PDFPage page, RectF dirtyRect) {

        }
	};
	
	public UndoRedoStack() {
		// Registers this stack as the document's form-fill listener; refresh clears it.
		DocumentManager.getInstance().getDocument().setFormFillListener(callback);
	}

	public void undo() {
		if (canUndo()) {
			long handle = undoStack.pop();
			redoStack.push(handle);
			PDFFormFill.undo(handle);
        }
		// The editing flag follows whether undo entries remain, even when nothing was undone.
		DocumentManager.getInstance().getDocument().setEditing(canUndo());
	}

	public boolean canUndo() {
		return !undoStack.isEmpty();
	}

	public boolean canRedo() {
		return !redoStack.isEmpty();
	}

	public void clearHistory() {
		// Drops both the undo and redo stacks.
		callback.onClearRedoUndo();
	}

	public void refresh() {
		DocumentManager.getInstance().getDocument().clearFormFillListener();
	}

	public void redo() {
		if (canRedo()) {
			long handle = redoStack.pop();
			// push to undostack
			undoStack.push(handle);
			PDFFormFill.redo(handle);
			// the redone edit marks the document as editing again (undo may have cleared it)
			DocumentManager.getInstance().getDocument().setEditing(true);
		}
	}

	/**
	 * Runs after an edit's undo handle is recorded; a tool whose own undo history holds other
	 * edits too puts a step for it there.
	 */
	protected void onRecorded() {
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}
}
