/*
 * Derives a mode label for the current document from whether an owner password is set and whether
 * the password guard allows modification.
 */
package pu.pdf.doc.viewer.geometry;

import android.text.TextUtils;

import pu.pdf.doc.viewer.document.DocumentManager;

public class ReadEditMode {

    public static String currentMode() {
        String mode;
        // A null or empty owner password yields reading_editing or reading; otherwise editing or
        // none.
        if (TextUtils.isEmpty(DocumentManager.getInstance().getOwnerPassword())) {
            if (DocumentManager.getInstance().getPasswordGuard().canModify()) {
                mode = "reading_editing";
            } else {
                mode = "reading";
            }
        } else {
            if (DocumentManager.getInstance().getPasswordGuard().canModify()) {
                mode = "editing";
            } else {
                mode = "none";
            }
        }
        return mode;
    }
}
