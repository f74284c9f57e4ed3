/*
 * Editor controller whose editable is a TextEditAdapter wrapping the bound TextEditor, or null
 * while nothing is bound; it registers no key actions of its own.
 */
package pu.pdf.doc.viewer.annotation;

import android.view.View;

import pu.pdf.doc.viewer.input.EditorBaseController;
import pu.pdf.doc.viewer.input.TextEditorBase;
import pu.pdf.doc.viewer.selection.TextEditAdapter;
import pu.pdf.doc.viewer.selection.TextEditor;

public class SketchInputHandler extends EditorBaseController {
    private TextEditAdapter renderer;
    public SketchInputHandler(View view) {
        super(view);
    }

    @Override
    protected TextEditorBase createEditable() {
        return renderer;
    }

    /**
     * Building or clearing the adapter is followed by the base class's onEditorError.
     */
    public void bindSource(TextEditor preview) {
        if (preview != null) {
            renderer = new TextEditAdapter(preview);
        } else {
            renderer = null;
        }
        onEditorError();
    }

    @Override
    protected void initKeyActions() {

    }
}
