/*
 * Key-input controller for PDFRenderEditorView that edits a TextEditor through a TextEditAdapter.
 * It hands that adapter to EditorBaseController as its editable and defines no key actions of its
 * own.
 */
package pu.pdf.doc.viewer.input.keys;

import android.text.method.KeyListener;

import pu.pdf.doc.viewer.editor.view.PDFRenderEditorView;
import pu.pdf.doc.viewer.input.EditorBaseController;
import pu.pdf.doc.viewer.input.TextEditorBase;
import pu.pdf.doc.viewer.selection.TextEditAdapter;
import pu.pdf.doc.viewer.selection.TextEditor;

public class PdfKeyEditor extends EditorBaseController {

    private TextEditAdapter model;

    public PdfKeyEditor(PDFRenderEditorView view) {
        super(view);
    }

    @Override
    protected TextEditorBase createEditable() {
        return (model);
    }

    /**
     * Set the editable model for the controller
     *
     * @param model the model to edit, or null to clear it
     */
    public void setModel(TextEditor model) {
        if (model != null) {
            // Each non-null model gets a new adapter; null clears the field, after which
            // createEditable returns null. onEditorError runs in both cases.
            this.model = new TextEditAdapter(model);
        } else {
            this.model = null;
        }

        onEditorError();
    }

    @Override
    protected void initKeyActions() {
    }

    @Override
    public KeyListener getKeyListener() {
        return (super.getKeyListener());
    }
}
