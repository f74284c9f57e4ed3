/*
 * Keeps two stacks of actions for undo and redo. execute() records an action only when it
 * succeeds, and push() then empties the redo stack and notifies the listener with applied true.
 * undo() and redo() move the top action to the opposite stack whatever its result, then notify
 * with applied false.
 */
package pu.pdf.doc.editor.history;

import java.util.Stack;

public class ActionHistory {
    private ActionListener listener;
    private Stack<Action> redoStack = new Stack<>();
    private Stack<Action> undoStack = new Stack<>();

    private void notifyChanged(boolean applied, Action action) {
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.onChanged(applied, action);
        }
    }

    public void push(Action action) {
        this.undoStack.add(action);
        this.redoStack.clear();
        notifyChanged(true, action);
    }

    public boolean canRedo() {
        return this.redoStack.size() > 0;
    }

    public boolean canUndo() {
        return this.undoStack.size() > 0;
    }

    /**
     * Empties both stacks without notifying the listener.
     */
    public void clear() {
        this.undoStack.clear();
        this.redoStack.clear();
    }

    public boolean execute(Action action) {
        boolean executed = action.execute();
        if (executed) {
            push(action);
        }
        return executed;
    }

    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        Action action = this.redoStack.pop();
        boolean executed = action.execute();
        // The action moves to the undo stack even when execute() returned false, so it can still
        // be undone.
        this.undoStack.add(action);
        notifyChanged(false, action);
        return executed;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        Action action = this.undoStack.pop();
        boolean undone = action.undo();
        this.redoStack.add(action);
        notifyChanged(false, action);
        return undone;
    }
}
