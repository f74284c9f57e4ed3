/*
 * Contract for an editing action that can be applied and reversed.
 */
package pu.pdf.doc.editor.history2;

public interface Command {
    /**
     * 对应的命令的执行操作
     */
    void execute();
    /**
     * 对应的命令的撤销操作
     */
    void undo();
}
