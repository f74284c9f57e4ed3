package com.norvavio.ai.download;

/**
 * Progress of a model download: started and success carry the model name, failed carries the
 * message and StateCode, finish comes when nothing is left to download.
 */
public interface DownloadStateListener {

    void onDownloadStarted(String name);

    void onDownloadSuccess(String name);

    void onDownloadFailed(String errMsg, StateCode code);

    void onDownloadFinish();
}
