/*
 * Keeps two stacks of commands and moves one command from one stack to the other on each undo or
 * redo call, telling an optional listener after every change. addCommand and execute only push
 * onto the undo stack and empty the redo stack; neither runs the command. The listener gets
 * added=true from addCommand only and added=false from both undo and redo, while clear empties
 * both stacks without notifying it.
 */
package pu.pdf.doc.editor.history2;

import java.util.Stack;

public class UndoManager {
    public interface UndoListener {
        void onChanged(boolean added, Command command);
    }

    private Stack<Command> redoStack;
    private Stack<Command> undoStack;

    private UndoListener listener;

    public UndoManager() {
        redoStack = new Stack<>();
        undoStack = new Stack<>();
    }

    /**
     * 通知监听器
     */
    private void notifyListener(boolean added, Command command) {
        if (listener != null) {
            listener.onChanged(added, command);
        }
    }

    /**
     * 添加一条命令
     * @param command 命令
     */
    public void addCommand(Command command) {
        undoStack.add(command);

        // 清除redo栈
        redoStack.clear();
        notifyListener(true, command);
    }

    /**
     * undo栈是否不为空
     */
    public boolean canUndo() {
        return undoStack.size() > 0;
    }

    /**
     * redo栈是否不为空
     */
    public boolean canRedo() {
        return redoStack.size() > 0;
    }

    /**
     * 清空两个栈
     */
    public void clear() {
        redoStack.clear();
        undoStack.clear();
    }

    /**
     * 添加一条命令，等同于addCommand
     * @param command 命令
     */
    public void execute(Command command) {
        // 直接添加到undo栈
        addCommand(command);
    }

    /**
     * 从undo栈取出命令并执行
     */
    public void redo() {
        if (canUndo()) {
            // Popping only after the size check keeps an empty Stack from throwing
            // EmptyStackException.
            Command command = undoStack.pop();
            command.execute();
            // 执行后，将操作移动到redo栈
            redoStack.add(command);
            notifyListener(false, command);
        }
    }

    public void setListener(UndoListener listener) {
        this.listener = listener;
    }

    /**
     * 从redo栈取出命令并撤销
     */
    public void undo() {
        if (canRedo()) {
            // Same guard as in redo, here on the redo stack.
            Command command = redoStack.pop();
            command.undo();
            // 撤销后，将操作移动到undo栈
            undoStack.add(command);
            notifyListener(false, command);
        }
    }
}
