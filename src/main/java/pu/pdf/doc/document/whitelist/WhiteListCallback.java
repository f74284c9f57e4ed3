/*
 * Declares a single no-argument callback signalling that whitelist work has finished.
 */
package pu.pdf.doc.document.whitelist;

public interface WhiteListCallback {
    void onCompleted();
}
