package pu.pdf.doc.viewer.annotation.editing;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The executions made in one editing session, newest last, so they can be undone in reverse.
 */
public class ExecutionManager<K> {
    private final Deque<Execution<K>> executions = new ArrayDeque<>();
    private ExecutionListener<Execution<K>> listener;

    public void setListener(ExecutionListener<Execution<K>> listener) {
        this.listener = listener;
    }

    public void push(Execution<K> execution) {
        executions.addLast(execution);
        if (listener != null) {
            listener.onExecuted(execution);
        }
    }

    public boolean canUndo() {
        return !executions.isEmpty();
    }

    /**
     * Reverts the newest execution; does nothing when there is none.
     */
    public void undo() {
        Execution<K> execution = executions.pollLast();
        if (execution == null) {
            return;
        }
        execution.undo();
        if (listener != null) {
            listener.onReverted(execution);
        }
    }

    public void clear() {
        executions.clear();
    }
}
