package pu.pdf.doc.pay.view.editor.callback;

/**
 * Answers of the editor pay flow (save prompt, billing prompt, free member dialog) to the edit
 * task that asked for them.
 */
public interface EditorCallback {

    /**
     * The save was paid for or confirmed, so the edits are kept.
     */
    void onConfirm();

    /**
     * The user chose to save again after the purchase flow returned.
     */
    void onRetry();

    /**
     * The pay prompt was left without paying. Tasks that hold no edits of their own to roll back
     * keep this no-op.
     */
    default void onCancel2() {
    }

    /**
     * The user chose to leave without saving; the task's edits are rolled back as on a cancel.
     */
    default void onDiscard() {
        onCancel2();
    }
}
