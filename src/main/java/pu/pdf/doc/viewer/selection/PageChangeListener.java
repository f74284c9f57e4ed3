/*
 * Callback that receives the number of a page that has changed.
 */
package pu.pdf.doc.viewer.selection;

public interface PageChangeListener {
    void onPageChanged(int page);
}
