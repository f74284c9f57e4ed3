/*
 * Receives a loaded list of CloudFile entries, or a bare failure with no detail.
 */
package pu.pdf.doc.cloud.drive;

import java.util.List;

import pu.pdf.doc.cloud.item.CloudFile;

public interface LoadCallback {
    void onSuccess(List<CloudFile> files);

    void onFailure();
}
