package pu.pdf.doc.viewer.annotation.editing;

import java.util.ArrayList;
import java.util.List;

/**
 * The states of the annotation being edited, oldest first, with a cursor on the current one.
 * push drops any redo states and makes the new state current; undo and redo move the cursor and
 * getCurrent then gives the state to apply.
 */
public class ExecutionManager<K> {
    private final List<K> states = new ArrayList<>();
    private int current = -1;

    public void push(K state) {
        while (states.size() > current + 1) {
            states.remove(states.size() - 1);
        }
        states.add(state);
        current = states.size() - 1;
    }

    public K getCurrent() {
        return current >= 0 ? states.get(current) : null;
    }

    public boolean canUndo() {
        return current > 0;
    }

    public void undo() {
        if (canUndo()) {
            current--;
        }
    }

    public boolean canRedo() {
        return current < states.size() - 1;
    }

    public void redo() {
        if (canRedo()) {
            current++;
        }
    }

    public boolean isEmpty() {
        return states.isEmpty();
    }

    public void clear() {
        states.clear();
        current = -1;
    }
}
