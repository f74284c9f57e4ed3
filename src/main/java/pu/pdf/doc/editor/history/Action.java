/*
 * Undoable edit: execute() applies it, undo() reverses it, each reporting success.
 */
package pu.pdf.doc.editor.history;

public interface Action {
    boolean execute();

    boolean undo();
}
