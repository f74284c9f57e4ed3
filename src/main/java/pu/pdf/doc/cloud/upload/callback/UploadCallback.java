/*
 * Receives upload ticks, the resulting share link or an error text, and a request to hide
 * progress.
 */
package pu.pdf.doc.cloud.upload.callback;

import pu.pdf.doc.cloud.item.ShareLink;

public interface UploadCallback {

    void onTick();

    void onSuccess(ShareLink shareLink);

    void onError(String errorMsg);
    
    void hideProgress();
}
