package pu.pdf.doc.viewer.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.ParcelableSpan;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import app.pdf.doc.share.util.SoftKeyboardUtil;

/**
 * Helper that connects an editable text target to the input method.
 */
public abstract class EditorInputHelper implements EditorInputTarget {
    /**
     * Contains the IME options handed to the input method.
     */
    private ImeState imeState;
    /**
     * The state object used when inside a batch edit.
     */
    protected BatchState batchState;

    private KeyListener keyListener;

    private int inputType = InputType.TYPE_NULL;


    public boolean isBatchEditing() {
        // A null batchState means no input connection has been created yet. Nesting above zero
        // means an outer begin has not yet been matched by an end.
        return batchState != null && batchState.mBatchEditNesting > 0;
    }

    /**
     * Called by the framework in response to a request to begin a batch
     * of edit operations.
     */
    @Override
    public void beginBatchEdit() {
        final BatchState imeState = this.batchState;
        if (imeState != null) {
            // Only the outermost begin resets change tracking. Nested begins just count.
            final int nesting = ++batchState.mBatchEditNesting;
            if (nesting == 1) {
                batchState.mCursorChanged = false;
                batchState.mChangedDelta = 0;
                if (batchState.mContentChanged) {
                    // We already have a pending change from somewhere else,
                    // so turn this into a full update.
                    batchState.mChangedStart = 0;
                    batchState.mChangedEnd = getEditable().length();
                } else {
                    batchState.mChangedStart = EXTRACT_UNKNOWN;
                    batchState.mChangedEnd = EXTRACT_UNKNOWN;
                    batchState.mContentChanged = false;
                }
                onBeginBatchEdit();
            }
        }
    }

    /**
     * Called by the framework in response to a request to end a batch
     * of edit operations.
     */
    @Override
    public void endBatchEdit() {
        final BatchState imeState = this.batchState;
        if (imeState != null) {
            // Calls must pair with beginBatchEdit. Only the end that brings nesting back to zero
            // reports the selection.
            final int nesting = --imeState.mBatchEditNesting;
            if (nesting == 0) {
                finishBatchEdit(imeState);
            }
        }
    }

    @Override
    public boolean onSelectionChanged(int selStart, int selEnd, int localSelectionStart, int localSelectionEnd) {
        // Selection moves that span the whole text or collapse at an edge are handled as deletes,
        // and the replacement below is skipped.
        if (handleDeleteEvent(selStart, selEnd, localSelectionStart, localSelectionEnd)) {
            return true;
        }
        // Local offsets are relative to the cursor offset. For example, offset 10 with local 2..5
        // gives 12..15.
        int end = getCursorOffset() + localSelectionEnd;
        int start = getCursorOffset() + localSelectionStart;
        // A reversed range is replaced in ascending order, and then start and end of the resulting
        // selection are applied swapped.
        if (localSelectionStart > localSelectionEnd) {
            boolean ret = replaceText(end, start);

            int selectionStart = Selection.getSelectionStart(getEditable());
            int selectionEnd = Selection.getSelectionEnd(getEditable());
            SelectionSpans.applySelection(getEditable(), selectionEnd, selectionStart);
            updateCursorSelection();
            return ret;
        }
        return replaceText(start, end);
    }

    /**
     * Detects a selection that covers the whole text or collapsed at its start or end.
     *
     * @return return true if consumed.
     */
    private boolean handleDeleteEvent(int oldStart, int oldEnd, int newStart, int newEnd) {
        // Whole-text case: the new range is non-empty, equals the text length, and grew past the
        // old range on at least one side. For example, old 2..5 and new 0..5 with length 5 calls
        // onDeleteAll.
        int len = Math.abs(newEnd - newStart);
        int length = getEditable().length();
        if (len != 0 && len == length && ((oldStart >= newStart && oldEnd < newEnd) || (oldStart > newStart && oldEnd <= newEnd))) {
            return onDeleteAll();
        }
        // A selection collapsed at 0 counts only when the start actually moved.
        if (oldStart != newStart) {
            if (newStart == 0 && newEnd == 0) {
                return onDeleteAtStart();
            }
        }
        if (oldEnd != newEnd) {
            if (newStart == length && newEnd == length) {
                return onDeleteAtEnd();
            }
        }
        return false;
    }

    @Override
    public void onEditorError() {
        // Dropping both states keeps updateCursorSelection silent until onCreateInputConnection
        // rebuilds them during the restart.
        clearBatchState();
        getInputMethodManager().restartInput(getView());
    }

    private void clearBatchState() {
        imeState = null;
        batchState = null;
    }

    /**
     * Called when the outermost batch edit begins.
     */
    public void onBeginBatchEdit() {

    }

    /**
     * Called when the outermost batch edit ends.
     */
    public void onEndBatchEdit() {

    }

    /**
     * Ends a batch edit and updates the cursor
     */
    private void finishBatchEdit(final BatchState ims) {
        // The hook runs before the selection is reported, so changes made in it are included.
        onEndBatchEdit();
        updateCursorSelection();
    }

    /**
     * Called by the framework in response to a request to extract text.
     */
    @Override
    public void onExtractedTextRequested(ExtractedTextRequest req) {
        final BatchState imeState = this.batchState;
        if (imeState != null) {
            // flushExtractedText answers the stored request later. Requests that arrive before a
            // connection exists are dropped.
            imeState.request = req;
        }
    }

    @Override
    public boolean fillExtractedText(ExtractedTextRequest request, ExtractedText outText) {
        // Both offsets are unknown, so the whole text is returned with no partial range.
        return populateExtractedText(request, EXTRACT_UNKNOWN, EXTRACT_UNKNOWN, -1, outText);
    }

    public void releaseKeyListener() {
        keyListener = null;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public void resetAndUpdate() {
        // Inside a batch edit, the outermost endBatchEdit reports the selection instead.
        if (isBatchEditing()) {
            return;
        }
        clearComposing();
        updateCursorSelection();
    }

    public abstract void clearComposing();

    public abstract int getCursorOffset();

    public abstract KeyListener createKeyListener();

    public abstract boolean replaceText(int start, int end);

    public InputMethodManager getInputMethodManager() {
        return SoftKeyboardUtil.getInputMethodManager(getView().getContext());
    }

    public abstract boolean onDeleteAtStart();

    public abstract boolean onDeleteAtEnd();

    public abstract boolean onDeleteAll();

    @Override
    public CharSequence filterTextAfter(int start, int end, CharSequence source) {
        return source;
    }

    @Override
    public CharSequence filterTextBefore(int start, int end, CharSequence source) {
        return source;
    }

    public KeyListener getKeyListener() {
        return keyListener;
    }

    public void setInputEnabled(boolean editable) {
        // A fresh ImeState resets the IME options to IME_NULL on every toggle.
        imeState = new ImeState();
        if (editable) {
            this.keyListener = createKeyListener();
            this.inputType = keyListener.getInputType();
        } else {
            // inputType is left unchanged and keeps the last enabled listener's type.
            keyListener = null;
        }
    }

    /**
     * Flushes the extract tracker if there is an pending batch edit
     *
     * @return true if flush was performed
     */
    private boolean flushExtractedText() {
        final BatchState imeState = this.batchState;
        if (imeState != null) {
            final boolean contentChanged = imeState.mContentChanged;
            // Flags are cleared before sending, so a change is reported at most once, even if the
            // send does not happen.
            if (contentChanged || imeState.selectionPending) {
                imeState.mContentChanged = false;
                imeState.selectionPending = false;
                final ExtractedTextRequest req = imeState.request;
                if (req != null) {
                    final InputMethodManager imm = getInputMethodManager();
                    if (imm != null) {
                        // A selection-only change with no recorded range is sent as
                        // EXTRACT_NOTHING: empty text plus the selection.
                        if (imeState.mChangedStart < 0
                                && !contentChanged) {
                            imeState.mChangedStart = EXTRACT_NOTHING;
                        }
                        if (populateExtractedText(req, imeState.mChangedStart, imeState.mChangedEnd,
                                                  imeState.mChangedDelta, imeState.extractedText)) {
                            // Returning true tells the caller to skip the separate
                            // updateSelection, since extracted text already carries the selection.
                            imm.updateExtractedText(getView(), req.token, this.batchState.extractedText);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports the current selection to the input method when no batch edit is in progress.
     */
    /* package */
    void updateCursorSelection() {
        final BatchState imeState = this.batchState;
        final View view = getView();
        final Editable content = getEditable();
        // Nothing is reported before a connection exists or while a batch edit is open.
        if (imeState == null || imeState.mBatchEditNesting != 0 || view == null || content == null) {
            return;
        }

        int selectionStart, selectionEnd;
        selectionStart = Selection.getSelectionStart(content);
        selectionEnd = Selection.getSelectionEnd(content);
        final InputMethodManager imm = getInputMethodManager();
        if (imm != null) {
            if (imm.isActive(view)) {
                final int candStart = BaseInputConnection.getComposingSpanStart(content);
                final int candEnd = BaseInputConnection.getComposingSpanEnd(content);
                boolean consumed = false;
                // A pending change is sent as extracted text. Otherwise only the selection and
                // composing span are sent.
                if (imeState.mContentChanged || imeState.selectionPending) {
                    consumed = flushExtractedText();
                }
                if (!consumed) {
                    imm.updateSelection(view, selectionStart, selectionEnd, candStart, candEnd);
                }
            }
        }
    }

    /**
     * Populates <var>outText</var> with the data required by
     * {@link android.view.inputmethod.InputConnection#getExtractedText(
     ExtractedTextRequest, int) InputConnection.getExtractedText()}. If
     * {@code partialStartOffset} is not negative only the range [partialStartOffset,
     * partialEndOffset], widened to the spans it touches, is returned.
     *
     * @param request            the parameters of the request
     * @param partialStartOffset start offset of updated region, -1 for unspecified or -2 for nothing
     * @param partialEndOffset   end offset of updated region (exclusive), or -1 for unspecified
     * @param delta              the value added to the end offset of the returned text
     * @param outText            the ExtractedText object
     * @return false if the text is not available, true otherwise
     */
    private boolean populateExtractedText(ExtractedTextRequest request, int partialStartOffset, int partialEndOffset, int delta, ExtractedText outText) {
        final Editable content = getEditable();
        if (content != null) {
            if (partialStartOffset != EXTRACT_NOTHING) {
                final int N = content.length();

                int partialEndCharOffset = N;
                // An unknown start means the full text is sent. Partial offsets of -1 tell the
                // input method to replace everything.
                if (partialStartOffset < 0) {
                    outText.partialEndOffset = -1;
                    outText.partialStartOffset = -1;
                    partialStartOffset = 0;
                } else {
                    // The range is widened to cover every parcelable span it touches, so no span
                    // is cut. For example, range 4..6 with a span at 2..8 sends 2..8.
                    ParcelableSpan[] spans = content.getSpans(partialStartOffset, partialEndOffset, ParcelableSpan.class);
                    int i = spans.length;
                    while (i > 0) {
                        i--;
                        int j = content.getSpanStart(spans[i]);
                        if (j < partialStartOffset) {
                            partialStartOffset = j;
                        }
                        j = content.getSpanEnd(spans[i]);
                        if (j > partialEndOffset) {
                            partialEndOffset = j;
                        }
                    }
                    outText.partialStartOffset = partialStartOffset;
                    outText.partialEndOffset = partialEndOffset;
                    // The end in the current text is the widened end plus delta. For example, end
                    // 8 with delta 3 gives 11.
                    final int idealEnd = partialEndOffset + delta;

                    // Put the start and end in the desired range
                    if (partialStartOffset > N) {
                        partialStartOffset = N;
                    } else if (partialStartOffset < 0) {
                        partialStartOffset = 0;
                    }
                    // If idealEnd is past the text length, the end stays at N.
                    if (idealEnd <= N) {
                        if (idealEnd < 0) {
                            partialEndCharOffset = 0;
                        } else {
                            partialEndCharOffset = idealEnd;
                        }
                    }
                }

                // Monitoring requests receive the subSequence. All others receive a plain String.
                if ((request.flags & InputConnection.GET_EXTRACTED_TEXT_MONITOR) != 0) {
                    outText.text = content.subSequence(partialStartOffset, partialEndCharOffset);
                } else {
                    outText.text = TextUtils.substring(content, partialStartOffset, partialEndCharOffset);
                }
            } else {
                // With EXTRACT_NOTHING no text is sent, only the flags and the selection.
                outText.partialStartOffset = 0;
                outText.partialEndOffset = 0;
                outText.text = "";
            }

            outText.flags = 0;
            if (MetaKeyKeyListener.getMetaState(getEditable(), 65536) != 0) {
                outText.flags |= ExtractedText.FLAG_SELECTING;
            }
            // The text is counted from offset 0, so the raw selection offsets are reported.
            outText.startOffset = 0;
            outText.selectionStart = Selection.getSelectionStart(content);
            outText.selectionEnd = Selection.getSelectionEnd(content);
            return true;
        }
        return false;
    }

    /**
     * Returns true for e-mail text fields, where the enter key should not insert a line.
     */
    public boolean isSingleLineField() {
        if (keyListener == null) {
            return false;
        }
        int type = inputType;
        if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            int variation = type & InputType.TYPE_MASK_VARIATION;
            if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sentinels for populateExtractedText's start offset: -2 sends no text, -1 sends the full
     * text.
     */
    private static final int EXTRACT_NOTHING = -2;
    private static final int EXTRACT_UNKNOWN = -1;

    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Returns null when input is disabled. The state objects are created lazily here and stay
        // until onEditorError.
        if (keyListener != null) {
            if (batchState == null) {
                batchState = new BatchState();
            }
            if (imeState == null) {
                imeState = new ImeState();
            }
            outAttrs.inputType = inputType;
            outAttrs.imeOptions = imeState.imeOptions;
            // Only when no action is set: NEXT if a focusable view lies below, otherwise DONE.
            if ((outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_UNSPECIFIED) {
                View nextView = getView().focusSearch(View.FOCUS_DOWN);
                if (nextView != null) {
                    outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
                } else {
                    outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
                }
                // Except in e-mail fields, Enter stays with the editor rather than firing the
                // action.
                if (!isSingleLineField()) {
                    // An action has not been set, but the enter key will be handled by
                    // the client.
                    outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
                }
            }
            if ((outAttrs.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_MULTI_LINE))
                    == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
                // Multi-line text editor should always show return key.
                outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
            InputConnection cponnection = createInputConnection();
            // The initial selection is always reported as 0..0. The real selection follows through
            // updateCursorSelection.
            outAttrs.initialSelStart = 0;
            outAttrs.initialSelEnd = 0;
            outAttrs.initialCapsMode = cponnection.getCursorCapsMode(inputType);
            return cponnection;
        }
        return null;
    }

    private InputConnection createInputConnection() {
        return new EditorInputConnection(this);
    }

    /**
     * Private commands from the input method are not supported.
     *
     * @return always false
     */
    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        return false;
    }

    /**
     * @see InputConnection#deleteSurroundingText(int, int)
     */
    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        return false;
    }

    public class ImeState {
        int imeOptions = EditorInfo.IME_NULL;
    }


    /**
     * Tracks the changed range and pending flags between batch edits, so extracted-text updates
     * can be partial.
     */
    public class BatchState {
        final ExtractedText extractedText = new ExtractedText();
        ExtractedTextRequest request;
        float[] cursorAnchor = new float[2];
        boolean mCursorChanged;
        boolean mContentChanged;
        boolean selectionPending;
        int mChangedStart;
        int mChangedEnd;
        int mChangedDelta;
        int mBatchEditNesting;
    }
}
