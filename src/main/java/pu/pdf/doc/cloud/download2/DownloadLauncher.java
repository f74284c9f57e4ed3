/*
 * Builds a DownloadTask for a share link and save path, attaches the listener, calls its onDone(),
 * and returns the task as a Cancelable the caller can stop.
 */
package pu.pdf.doc.cloud.download2;

import java.io.File;

import pu.pdf.doc.cloud.sharedownload.DownloadTask;

public class DownloadLauncher {
    public static Cancelable startDownload(String shareLink,String save,DownloadListener listener){
        File savePath = new File(save);
        DownloadTask downloadTask = new DownloadTask(savePath, shareLink);
        downloadTask.setListener(listener);
        downloadTask.onDone();
        return downloadTask;
    }
}
