/*
 * Callback that passes back a local file path, which CloudDocumentFragment opens as a document.
 */
package pu.pdf.doc.document.tooldocument.listener;

public interface OnPathSelectedListener {
    void onPathSelected(String filePath);
}
