package pu.pdf.doc.cloud.download;

import java.io.File;

/**
 * 文件下载的监听器
 */
public interface DownloadListener {

    //下载成功后的回调
    void onSuccess(File file);

    //下载失败后的回调
    void onError(Exception e);

    //下载的进度
    void onProgress(long progres);
}
