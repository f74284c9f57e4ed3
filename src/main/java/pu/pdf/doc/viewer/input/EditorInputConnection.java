/*
 * Adapts BaseInputConnection's input-method calls onto an EditorInputTarget that owns the view and
 * the text. Editing calls reach the target only while target.isEditable() is true. Multi-step
 * edits are bracketed by the target's beginBatchEdit/endBatchEdit so it can treat them as one
 * change. Text queries read through the base class and then pass through the target's filter
 * hooks, with exceptions reported via onEditorError. Selections are compared before and after a
 * change, so the target hears only real moves.
 */
package pu.pdf.doc.viewer.input;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

class EditorInputConnection extends BaseInputConnection {

    private EditorInputTarget target;

    public EditorInputConnection(final EditorInputTarget target) {
        // Passing true makes the base class act as a full editor over the Editable returned by
        // getEditable().
        super(target.getView(), true);

        this.target = target;
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#beginBatchEdit()
     */
    @Override
    public boolean beginBatchEdit() {
        // Always returns true; a non-editable target simply receives no call.
        if (canEdit()) {
            target.beginBatchEdit();
        }

        return (true);
    }

    private boolean canEdit() {
        return (target.isEditable());
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#deleteSurroundingText(int, int)
     */
    @Override
    public boolean deleteSurroundingText(final int left, final int right) {
        boolean changed;

        if (!canEdit())
            changed = false;
        else {
            // Calls this class's own beginBatchEdit, so the target's batch opens only when
            // editable. The target gets the first try at the deletion; the base implementation on
            // the Editable runs only when the target reports no change.
            beginBatchEdit();

            changed = target.deleteSurroundingText(left, right);
            if (!changed) {
                changed = super.deleteSurroundingText(left, right);

            }

            endBatchEdit();
        }

        return (changed);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#endBatchEdit()
     */
    @Override
    public boolean endBatchEdit() {
        if (canEdit()) {
            target.endBatchEdit();
        }
        return (true);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#getEditable()
     */
    @Override
    public Editable getEditable() {
        // With no target there is no Editable, so base-class text operations find nothing to work
        // on.
        return (target != null) ? target.getEditable() :
                null;
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#getExtractedText (android.view.inputmethod.ExtractedTextRequest, int)
     */
    @Override
    public ExtractedText getExtractedText(final ExtractedTextRequest req, final int flags) {
        ExtractedText xt = null;

        if (target != null) {
            // The target fills a fresh ExtractedText; if it declines, null tells the input method
            // that no text is available. When GET_EXTRACTED_TEXT_MONITOR is set, the target is
            // also told about the request.
            xt = new ExtractedText();
            if (target.fillExtractedText(req, xt)) {
                if ((flags & GET_EXTRACTED_TEXT_MONITOR) != 0)
                    target.onExtractedTextRequested(req);
            } else {
                xt = null;
            }
        }

        return (xt);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#getTextAfterCursor(int, int)
     */
    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        CharSequence cs;

        // Returns null for a non-editable target or a missing Editable. Otherwise the base-class
        // text passes through filterTextAfter, and any exception is reported to the target and
        // turned into null.
        if (!canEdit())
            cs = null;
        else if (target.getEditable() == null)
            cs = null;
        else {
            try {
                cs = super.getTextAfterCursor(length, flags);
                cs = target.filterTextAfter(length, flags, cs);
            }
            catch (Exception e) {
                target.onEditorError();
                cs = null;
            }
        }

        return (cs);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#getTextBeforeCursor (int, int)
     */
    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        CharSequence cs;
        if (!canEdit())
            cs = null;
        else if (target.getEditable() == null)
            cs = null;
        else {
            try {
                // Mirrors getTextAfterCursor, using filterTextBefore on the text before the
                // cursor.
                cs = super.getTextBeforeCursor(length, flags);

                cs = target.filterTextBefore(length, flags, cs);
            }
            catch (Exception e) {
                target.onEditorError();
                cs = null;
            }
        }

        return (cs);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#performContextMenuAction(int)
     */
    @Override
    public boolean performContextMenuAction(int id) {
        // Returns true whether or not the action ran.
        if (canEdit()) {
            //
            // allow operation in a batch...
            //
            target.beginBatchEdit();

            target.performContextMenuAction(id);

            target.endBatchEdit();
        }

        return (true);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#performPrivateCommand (java.lang.String, android.os.Bundle)
     */
    @Override
    public boolean performPrivateCommand(final String action,
                                         final Bundle data) {
        final boolean processed;

        // A non-editable target is skipped and the base implementation handles the command.
        if (canEdit() == true)
            processed = target.performPrivateCommand(action, data);
        else
            processed = super.performPrivateCommand(action, data);

        return (processed);
    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#requestCursorUpdates (int)
     */
    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        // Only the IMMEDIATE (1) and MONITOR (2) bits are accepted: mode 3 passes, while any other
        // bit, such as 4, makes the request return false.
        if ((cursorUpdateMode & ~(InputConnection.CURSOR_UPDATE_IMMEDIATE | InputConnection.CURSOR_UPDATE_MONITOR)) != 0) {
            return (false);
        }

        InputMethodManager imm = (InputMethodManager) target.getView()
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return (false);
        }

        applyCursorUpdateMode(imm, cursorUpdateMode);

        return (true);
    }

    // invokes the non-public InputMethodManager method through reflection
    private boolean applyCursorUpdateMode(final InputMethodManager imm,
                                          final Integer cursorUpdateMode) {
        try {
            // The method is looked up by name on every call; if it is absent or the call throws,
            // the exception is printed and false is returned. invoke unboxes the Integer argument
            // to the int parameter.
            Method method = InputMethodManager.class
                    .getDeclaredMethod("setUpdateCursorAnchorInfoMode", new Class[] { int.class });
            if (method != null) {
                return (((Boolean) method.invoke(imm, new Object[] { cursorUpdateMode
                })).booleanValue());
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return (false);

    }

    /**
     * @see android.view.inputmethod.BaseInputConnection#setSelection(int, int)
     */
    @Override
    public boolean setSelection(final int start, final int end) {
        // Without an Editable there is nothing to select, so the request fails.
        Editable ed = getEditable();
        if (ed == null)
            return (false);

        //
        // obtain current selection..
        //
        int s0 = Selection.getSelectionStart(ed);
        int e0 = Selection.getSelectionEnd(ed);

        //
        // super class sets selection..
        //
        boolean bSelChanged = super.setSelection(start, end);

        //
        // obtain updated selection..
        //
        int s1 = Selection.getSelectionStart(ed);
        int e1 = Selection.getSelectionEnd(ed);

        //
        // invoke selection change listener..
        //
        if ((e0 != e1) || (s0 != s1)) {
            // When the selection really moved and the base class accepted it, the target's
            // callback decides the result. For example, moving a caret from 2 to 5 calls
            // onSelectionChanged(2, 2, 5, 5). An unchanged selection returns true without
            // notifying the target.
            if (bSelChanged) {
                bSelChanged = target.onSelectionChanged(s0, e0, s1, e1);
            }
            return (bSelChanged);
        }
        return (true);

    }
}
