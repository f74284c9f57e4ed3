package pu.pdf.doc.pay.view.editor.dialog;

/**
 * Told when the user chose to save (leave without the premium features) in PayReminderDialog.
 */
public interface SaveListener {
    void onSave();
}
