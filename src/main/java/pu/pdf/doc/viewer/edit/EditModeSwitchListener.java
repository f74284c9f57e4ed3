package pu.pdf.doc.viewer.edit;

/**
 * Told when the edit-mode switch on the reader's attached view is clicked; editMode is the
 * priority of the edit task on top (1002 or 1003).
 */
public interface EditModeSwitchListener {
    void onEditModeSwitch(int editMode);
}
