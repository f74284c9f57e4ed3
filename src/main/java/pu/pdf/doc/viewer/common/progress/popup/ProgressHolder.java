/*
 * Contract for ProgressManager entries: getContent returns the held object, and release frees it.
 */
package pu.pdf.doc.viewer.common.progress.popup;

public interface ProgressHolder {
    Object getContent();
    void release();
}
