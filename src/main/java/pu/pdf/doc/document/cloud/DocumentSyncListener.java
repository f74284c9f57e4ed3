/*
 * Adds a single sync-request notification on top of the upload callback contract.
 */
package pu.pdf.doc.document.cloud;

import pu.pdf.doc.cloud.upload.callback.UploadCallback;

public interface DocumentSyncListener extends UploadCallback {
    void onSyncRequested();
}
