/*
 * Callback that receives the TextEditor model after it changes.
 */
package pu.pdf.doc.viewer.input.keys;

import pu.pdf.doc.viewer.selection.TextEditor;

public interface EditorModelListener {

    public void onModelChanged(TextEditor model);
}
