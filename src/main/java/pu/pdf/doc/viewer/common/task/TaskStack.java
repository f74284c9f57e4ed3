/*
 * Singleton stack of Task2 objects. push refuses a task whose priority equals the current top's,
 * or whose canStart returns false. pop and popIfDone call finish on the removed task, while remove
 * and pushTask skip both the checks and the lifecycle calls.
 */
package pu.pdf.doc.viewer.common.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.pdf.doc.share.util.ObjectUtil;

/**
 * Stack of tasks; listeners are told the priority of the top task after each change.
 */
public class TaskStack {

    private final Stack<Task2> tasks = new Stack<>();
    private final List<TaskStackListener> listeners = new ArrayList<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static TaskStack instance;

    public static TaskStack getInstance() {
        if (instance == null) {
            synchronized (TaskStack.class) {
                if (instance == null) {
                    instance = new TaskStack();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        for (final TaskStackListener listener : listeners) {
            if (tasks.isEmpty()) {
                // An empty stack reports a fixed 1000 instead of a priority.
                listener.onDelay(1000);
            } else {
                listener.onDelay(tasks.peek().getPriority());
            }
        }
    }

    public void addListener(TaskStackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clear() {
        // Drops tasks without calling finish and without notifying, and removes all listeners too.
        tasks.clear();
        listeners.clear();
    }

    public void pop() {
        if (tasks.isEmpty()) return;
        tasks.pop().finish();
        notifyListeners();
    }

    public Task2 peek() {
        if (tasks.isEmpty()) return null;
        return tasks.peek();
    }

    public void popIfDone(boolean incaseError) {
        if (tasks.isEmpty()) return;
        // Example: popIfDone(true) passes force=true to the top task. If its tryFinish returns
        // false, nothing changes and no listener is notified.
        if (!tasks.peek().tryFinish(incaseError)) return;
        tasks.pop().finish();
        notifyListeners();
    }

    public void push(Task2 task) {
        task = ObjectUtil.requireNonNull(task);
        if (!tasks.isEmpty()) {
            // Only the top is compared, so an equal priority deeper in the stack does not block
            // the push.
            if (tasks.peek().getPriority() == task.getPriority()) return;
        }
        if (!task.canStart()) return;
        // start runs after the task is on the stack, so a peek made inside start already sees it.
        tasks.push(task).start();
        notifyListeners();
    }

    /**
     * Takes the task off the stack wherever it sits, without finishing it.
     */
    public void remove(Task2 task) {
        if (tasks.remove(task)) {
            notifyListeners();
        }
    }

    public void removeListener(TaskStackListener listener) {
        listeners.remove(listener);
    }

    /**
     * Pushes the task without checking or starting it.
     */
    public void pushTask(Task2 task) {
        tasks.push(task);
        notifyListeners();
    }
}
