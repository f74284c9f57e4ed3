/*
 * Adapts a TextEditor to the TextEditorBase hooks. Selection positions come from the editor's
 * range array, and every text change goes through replaceText followed by notifyTextChanged when
 * it succeeds.
 */
package pu.pdf.doc.viewer.selection;

import pu.pdf.doc.viewer.input.TextEditorBase;

public class TextEditAdapter
extends TextEditorBase {
    private TextEditor editor;
    /**
     * Holds start at index 0 and end at index 1. It is never null after construction.
     */
    private int[] selectionRange = new int[2];

    public TextEditAdapter(TextEditor textEditor) {
        this.editor = textEditor;
    }

    /**
     * A null or empty range from the editor is replaced with {0, 0}.
     */
    private void refreshSelectionRange() {
        this.selectionRange = this.editor.getSelectionRange();
        int[] range = this.selectionRange;
        if (range == null || range.length == 0) {
            this.selectionRange = new int[2];
        }
    }

    /**
     * Delegates to setSelection, so this check also moves the editor's selection when it succeeds.
     */
    @Override
    protected boolean canReplace(int start, int end) {
        return this.editor.setSelection(start, end);
    }

    @Override
    protected int getSourceLength() {
        return this.editor.getText().length();
    }

    /**
     * The null check never passes, because the range is never null, so this returns the end cached
     * by the last getRawSelectionStart call. Callers should read the start first to get a current
     * end.
     */
    @Override
    protected int getRawSelectionEnd() {
        if (this.selectionRange == null) {
            this.refreshSelectionRange();
        }
        return this.selectionRange[1];
    }

    @Override
    protected int getRawSelectionStart() {
        this.refreshSelectionRange();
        return this.selectionRange[0];
    }

    @Override
    protected String getTextRange(int start, int end) {
        return this.editor.getText();
    }

    @Override
    protected String getAutoIndentText(int start, int end) {
        // Replaces the range with a CR LF pair, notifies the editor, and returns the inserted
        // text. It returns null if the editor refuses the replacement.
        if (this.editor.replaceText(start, end, "\r\n")) {
            this.editor.notifyTextChanged();
            return "\r\n";
        }
        return null;
    }

    @Override
    protected boolean commitInput(String text, int start, int end) {
        // Reports whether the editor accepted the replacement, and listeners are notified only on
        // success.
        boolean replaced = this.editor.replaceText(start, end, text);
        if (replaced) {
            this.editor.notifyTextChanged();
            return true;
        }
        return false;
    }
}
