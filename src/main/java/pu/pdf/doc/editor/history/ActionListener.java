/*
 * Called by ActionHistory after a push (applied true) or an undo or redo (false).
 */
package pu.pdf.doc.editor.history;

public interface ActionListener {
    void onChanged(boolean applied, Action action);
}
