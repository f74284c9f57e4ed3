/*
 * Render view that takes keyboard and IME text input by passing it to a PdfKeyEditor. Both
 * constructors make the view focusable, request focus and then create the connector.
 * onCreateInputConnection and onKeyDown hand their work to it, and setEditorState and resetInput
 * pass the editing model and a reset along to it.
 */
package pu.pdf.doc.viewer.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import pu.pdf.doc.viewer.input.keys.PdfKeyEditor;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.selection.TextEditor;

public class PDFRenderEditorView extends PDFRenderView {

    private PdfKeyEditor inputConnector;

    public PDFRenderEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setFocusable(true);
        // Focusable in touch mode lets a tap give the view focus, which the input method needs
        // before it can attach.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        inputConnector = new PdfKeyEditor(this);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting itself as a text editor is what lets the input method target this view.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (inputConnector == null) {
            inputConnector = new PdfKeyEditor(this);
        }
        // The connector builds the InputConnection and fills outAttrs for the input method.
        return inputConnector.onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (inputConnector != null) {
            // The connector's answer is returned as is, so super.onKeyDown runs only when no
            // connector exists.
            return inputConnector.handleKeyDown(this, keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setEditorState(TextEditor model) {
        if (inputConnector != null) {
            inputConnector.setModel(model);
        }
    }

    public void resetInput() {
        if (inputConnector != null) {
            inputConnector.resetAndUpdate();
        }
    }

    public PDFRenderEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

}
