/*
 * Receives a download's error message, start, progress values, success key and finish events.
 */
package pu.pdf.doc.cloud.download2;

public interface DownloadListener {
    void onError(String error);
    void onStart2();
    void onProgress(float progress,long cur);
    void onDownloadSuccess(String key);
    void onDownloadFinish();
}
