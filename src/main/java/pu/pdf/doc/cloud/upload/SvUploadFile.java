/*
 * Started service that takes one local PDF from the start intent and hands it to each cloud target
 * whose extras are present: the WPS group, OneDrive, Google Drive and Dropbox. Each upload goes
 * through CloudUploadLauncher with a provider callback that wraps the shared callback field. That
 * listener turns progress, failure and completion into one notification per id plus a toast. On
 * failure of a save-as copy it may rename the local file. Fields filled by onStartCommand are read
 * later by the listener, so a new start command replaces the name and flag seen by uploads still
 * running.
 */
package pu.pdf.doc.cloud.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;

import com.google.api.services.drive.Drive;

import com.dropbox.core.v2.DbxClientV2;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.extensions.IOneDriveClient;

import java.io.File;

import pu.pdf.doc.cloud.item.CloudErrorInfo;
import pu.pdf.doc.cloud.item.Identifiable;
import pu.pdf.doc.cloud.upload.progress.DropboxUploadCallback;
import pu.pdf.doc.cloud.upload.progress.GoogleDriveUploadCallback;
import pu.pdf.doc.cloud.upload.progress.OneDriveUploadCallback;
import pu.pdf.doc.cloud.upload.progress.ResumableUploadTask;
import pu.pdf.doc.cloud.upload.progress.UploadInfoListener;
import pu.pdf.doc.cloud.upload.progress.UploadListener;
import pu.pdf.doc.cloud.upload.task.CloudUploadLauncher;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.notification.NotificationHelper;
import app.pdf.doc.share.util.BroadcastUtils;
import app.pdf.doc.share.util.ToastUtil;

public class SvUploadFile extends Service {
    private File pdfFile;
    long fileLength;
    private String pdfName;
    private boolean saveAsCopy;
    /**
     * Every provider callback built in onStartCommand wraps this one listener. The int each method
     * receives as length is used as the notification id, so progress, failure and success for one
     * upload land on the same notification.
     */
    private UploadListener callback = new UploadInfoListener() {

        @Override
        public void onProgress(CloudErrorInfo file, int length, int progress) {
            showUploadProgress(progress, length);
        }

        @Override
        public void onFail(CloudErrorInfo file, int length) {
            // CloudUploadLauncher fills message with the absolute local path before the task runs,
            // so a failed save-as copy is renamed before the failure notification is shown.
            appendPdfExtension(file.message);
            showUploadFailure(file.requestId, length);
            ToastUtil.show(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_fail));
            // Code 1001 is the value CloudUploadLauncher stamps on the record for Google Drive
            // uploads, so this broadcast follows failures on that path.
            if(file.code == 1001) {
                BroadcastUtils.sendAction(AppContext.getContext(), "broadcast_action_google_drive_upload_failed");
            }
        }


        @Override
        public void onComplete(CloudErrorInfo file, int length) {
            showUploadSuccess(file.requestId, length);
            ToastUtil.show(getApplicationContext(),
                    getString(R.string.public_auth_upload_wps_cloud_file_success));

        }

        @Override
        public void onInfoReceived(Identifiable file) {

        }
    };

    /**
     * Acts only for save-as copies whose file still exists: /docs/report becomes /docs/report.pdf.
     * The suffix is added without checking the name, so report.pdf would become report.pdf.pdf.
     */
    private void appendPdfExtension(String existedFileName) {
        File file = new File(existedFileName);
        if (saveAsCopy && file.exists()) {
            String fileName = file.getName();
            File newFile = new File(file.getParent(), fileName + ".pdf");
            file.renameTo(newFile);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Reads the job from the extras and launches each provider independently, so one intent can
     * start several uploads of the same file; a null intent starts nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String pdfFilePath = intent.getStringExtra("pdf_file_path");
            saveAsCopy = intent.getBooleanExtra("file_save_as_extra", false);
            pdfName = intent.getStringExtra("pdf_file_name");
            // The pdf_file_path extra is required: without it new File(null) throws
            // NullPointerException.
            pdfFile = new File(pdfFilePath);
            fileLength = pdfFile.length();
            // OneDrive 目标文件夹ID
            String oneDriveId = intent.getStringExtra("one_drive_id");
            String googleDriveId = intent.getStringExtra("google_drive_id");
            long wpsGroupId = intent.getLongExtra("wps_group_id", 0L);
            String wpsParentId = intent.getStringExtra("wps_parent_id");
            String dropboxUploadId = intent.getStringExtra("dropbox_upload");
            // Save-as copies announce their start by local broadcast before any upload is
            // launched.
            if (saveAsCopy) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplication())
                        .sendBroadcast(new Intent("local_broadcast_save_cloud_file_begin_key"));
            }
            // WPS needs a positive group id, a non-empty parent id and a stored sid. wps_parent_id
            // must parse as a long, or Long.valueOf throws NumberFormatException. With an empty
            // sid nothing is started.
            if (wpsGroupId > 0 && !TextUtils.isEmpty(wpsParentId)) {
                String sid = CloudPrefs.getInstance().getWpsSid();
                if (!TextUtils.isEmpty(sid)) {
                    CloudUploadLauncher.startWpsUpload(
                            pdfFile, wpsGroupId, Long.valueOf(wpsParentId),
                            sid, pdfName, new ResumableUploadTask(pdfFile.length(), callback));
                }
            }
            // OneDrive runs only when a session client exists, and the cast expects that client to
            // be a OneDriveClient.
            if (!TextUtils.isEmpty(oneDriveId)) {
                IOneDriveClient oneDriveSession = OneDriveSessionHolder.getInstance().getClient();
                if (oneDriveSession != null) {
                    CloudUploadLauncher.startOneDriveUpload(
                            oneDriveId, (OneDriveClient)oneDriveSession, pdfFile,
                            pdfName, new OneDriveUploadCallback(callback));
                }
            }

            // Only null skips Google Drive. An empty id still uploads, and GoogleDriveUploadTask
            // then sets no parent folder.
            if (googleDriveId != null) {
                Drive drive = GoogleDriveHelper.getInstance().getDrive();
                CloudUploadLauncher.startGoogleDriveUpload(pdfFile, drive,
                        googleDriveId, pdfName, new GoogleDriveUploadCallback(callback));
            }

            if (!TextUtils.isEmpty(dropboxUploadId)) {
                // "0" is mapped to an empty folder, so DropboxUploadTask builds "/" plus the name,
                // e.g. "/report.pdf" at the root.
                if (dropboxUploadId.equals("0")) {
                    dropboxUploadId = "";
                }
                DbxClientV2 client = CloudClientHolder.getClient();
                if (client != null) {
                    CloudUploadLauncher.startDropboxUpload(client, dropboxUploadId, pdfFile, pdfName,
                            new DropboxUploadCallback(pdfFile.length(), callback));
                }
            }
        }
        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, startId);
    }

    /**
     * Failure, progress and success share one pattern: when no notification exists for the id,
     * build and show one; otherwise change the existing builder and update it. A new failure
     * notice is ongoing and not auto-cancelled.
     */
    private void showUploadFailure(String fileName, int notificationId) {
        if (!NotificationHelper.getInstance().hasNotification(notificationId)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(notificationId);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setText(fileName)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setOngoing(true)
                    .setAutoCancel(false);
            NotificationHelper.getInstance().createAndShow(builder);
        } else {
            NotificationHelper.getInstance().getBuilder(notificationId)
                    .setTitle(getString(R.string.public_auth_upload_wps_cloud_file_fail))
                    .setText(fileName);

            NotificationHelper.getInstance().update(notificationId);
        }
    }

    /**
     * Progress uses a 0 to 100 scale. Later calls for the same id only move the bar, keeping the
     * title and the pdfName set by the first call.
     */
    private void showUploadProgress(int progress, int notificationId) {
        if (!NotificationHelper.getInstance().hasNotification(notificationId)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(notificationId);
            builder.setTitle(getString(R.string.public_upload_file_notify_title_uploading))
                    .setText(pdfName)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setProgress(true, progress, 100);
            NotificationHelper.getInstance().createAndShow(builder);
        } else {
            NotificationHelper.getInstance().getBuilder(notificationId)
                    .setProgress(true, progress, 100);
            NotificationHelper.getInstance().update(notificationId);
        }
    }

    private void showUploadSuccess(String path, int notificationId) {

        if (!NotificationHelper.getInstance().hasNotification(notificationId)) {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(notificationId);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setText(path)
                    .setSmallIcon(R.drawable.public_pdf_log)
                    .setOngoing(true)
                    .setAutoCancel(false);
            NotificationHelper.getInstance().createAndShow(builder);
        } else {
            NotificationHelper.NotificationBuilder builder = NotificationHelper.getInstance().getBuilder(notificationId);
            builder.setTitle(getString(R.string.public_auth_upload_wps_cloud_file_success))
                    .setText(path);
            // Fills the bar to 100 of 100, so a notification that was showing upload progress ends
            // looking complete.
            builder.setProgress(true, 100, 100);
            NotificationHelper.getInstance().update(notificationId);
        }
    }
}
