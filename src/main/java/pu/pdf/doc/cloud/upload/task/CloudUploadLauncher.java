/*
 * Each start method records the local path and upload name on the provider's listener, then queues
 * the matching upload task on the shared IO thread pool. Every method therefore returns before any
 * network work happens, and results arrive later through the listener.
 */
package pu.pdf.doc.cloud.upload.task;

import com.google.api.services.drive.Drive;

import com.dropbox.core.v2.DbxClientV2;
import com.onedrive.sdk.extensions.OneDriveClient;

import java.io.File;

import cn.norvavio.base.threads.ThreadPools;

import pu.pdf.doc.cloud.item.CloudErrorInfo;
import pu.pdf.doc.cloud.upload.progress.DropboxUploadCallback;
import pu.pdf.doc.cloud.upload.progress.GoogleDriveUploadCallback;
import pu.pdf.doc.cloud.upload.progress.OneDriveUploadCallback;
import pu.pdf.doc.cloud.upload.progress.ResumableUploadTask;
import pu.pdf.doc.cloud.upload.progress.UploadTask;

/**
 * 上传文件到不同类型云平台
 */
public class CloudUploadLauncher {

    /**
     * DropboxUploadTask joins folder, "/" and the name, so an empty folder means the Dropbox root.
     */
    public static void startDropboxUpload(DbxClientV2 client, String folder,
                                          File currentFile, String fileName, DropboxUploadCallback listener) {
        notifyStart(listener, currentFile.getAbsolutePath(), fileName);
        ThreadPools.executeOnIoPool(new DropboxUploadTask(
                client, folder, currentFile, fileName, listener));
    }

    public static void startGoogleDriveUpload(File file, Drive drive, String parentId,
                                              String fileName, GoogleDriveUploadCallback listener) {
        // Unlike the other providers, the record here carries code 1001. SvUploadFile's failure
        // handler checks for that value before sending the Google Drive failure broadcast.
        notifyFailure(listener, file.getAbsolutePath(), fileName, 1001);
        ThreadPools.executeOnIoPool(new GoogleDriveUploadTask(file, drive, parentId, fileName, listener));
    }

    public static void startOneDriveUpload(String folderId, OneDriveClient onedriveSession, File pdfFile,
                                           String fileName, OneDriveUploadCallback listener) {
        notifyStart(listener, pdfFile.getAbsolutePath(), fileName);
        ThreadPools.executeOnIoPool(new OneDriveUploadTask(
                folderId, onedriveSession, pdfFile, fileName, listener));
    }

    public static void startWpsUpload(File file, long wpsGroupId, long wpsParentId,
                                      String wpsSid, String fileName, ResumableUploadTask listener) {
        notifyStart(listener, file.getAbsolutePath(), fileName);
        ThreadPools.executeOnIoPool(new WpsCloudUploadTask(
                wpsSid, wpsGroupId, wpsParentId, file, fileName, listener));
    }

    /**
     * With a null listener no record is made, but the caller still queues the task. message holds
     * the absolute local path and requestId the upload name; these are the fields SvUploadFile's
     * callback uses for renaming and notification text.
     */
    private static void notifyStart(UploadTask listener, String localFilePath, String fileName) {
        if (listener == null) {
            return;
        }
        CloudErrorInfo file = new CloudErrorInfo();
        file.message = localFilePath;
        file.requestId = fileName;
        listener.setFile(file);
    }

    /**
     * Same as notifyStart, but the record is stamped with code 1001.
     */
    private static void notifyFailure(UploadTask listener, String localFilePath, String fileName, int code) {
        if (listener == null) {
            return;
        }
        CloudErrorInfo file = new CloudErrorInfo();
        file.message = localFilePath;
        file.requestId = fileName;
        file.code = 1001;
        listener.setFile(file);
    }
}
