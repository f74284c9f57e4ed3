package pu.pdf.doc.viewer.input;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

/**
 * Simple in place text edit target
 *
 * Define contract between the graphical area targeted for editing and the Input services and InputConnection
 *
 */
public interface EditorInputTarget {

    View getView();

    boolean performPrivateCommand(String cmdName, Bundle data);

    /**
     * Receives the old selection first, then the new one. The return value becomes the result of
     * setSelection.
     */
    boolean onSelectionChanged(int selStart, int selEnd, int newSelStart, int newSelEnd);

    /**
     * When false, the connection skips batch edits, deletions, text reads and context-menu
     * actions.
     */
    boolean isEditable();

    void beginBatchEdit();

    void endBatchEdit();

    boolean fillExtractedText(ExtractedTextRequest req, ExtractedText xt);

    void onExtractedTextRequested(ExtractedTextRequest req);

    boolean performContextMenuAction(int id);

    void onEditorError();

    boolean deleteSurroundingText(int left, int right);

    boolean isEditing();

    Editable getEditable();

    CharSequence filterTextAfter(int length, int flags, CharSequence cs);

    /**
     * Receives the text read by the base class. Whatever is returned goes to the input method.
     */
    CharSequence filterTextBefore(int length, int flags, CharSequence cs);
}
