/*
 * Runs the WPS cloud upload as a fixed sequence: request upload credentials, check free space,
 * parse the auth info, send the bytes through UploadRouter, hash the file with SHA-1, then create
 * the server file record. The record is parsed into a ShareFileInfo and passed to
 * completeWithInfo. Each failed step shown here calls fail and returns, so later steps never run
 * after a failure.
 */
package pu.pdf.doc.cloud.upload.task;

import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import okhttp3.Response;

import java.io.File;

import pu.pdf.doc.cloud.filedialog.CloudFileActions;
import pu.pdf.doc.cloud.item.ShareFileInfo;
import pu.pdf.doc.cloud.upload.progress.ResumableUploadTask;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.transfer.upload.UploadAuthInfo;
import pu.pdf.doc.share.transfer.upload.UploadRouter;
import app.pdf.doc.share.util.FileHashUtils;

public class WpsCloudUploadTask implements Runnable {

    /**
     * Holds the sid that SvUploadFile reads from CloudPrefs and passes in through startWpsUpload.
     */
    private String userId;
    private long groupId;
    private long parentId;
    private File file;
    private ResumableUploadTask listener;
    private String fileName;

    public WpsCloudUploadTask(String userId, long groupId,
                              long parentId, File pdfFile, String fileName,
                              ResumableUploadTask listener) {
        this.userId = userId;
        this.groupId = groupId;
        this.parentId = parentId;
        this.file = pdfFile;
        this.listener = listener;
        this.fileName = fileName;
    }

    private void uploadToWps(String userId, long groupId, String fileName, File file, long parentId,
                             ResumableUploadTask listener) {
        long begin = System.currentTimeMillis();
        // The upload request is sent with the "s3" store, the parent id and the file length; an
        // empty reply ends the run as a failure.
        String jsonString = CloudRequests.uploadFile(userId, groupId, fileName, file, "s3", parentId, file.length(),
                "application/pdf");
        if (TextUtils.isEmpty(jsonString)) {
            listener.fail();
            return;
        }
        // Free space is checked only after the upload request has been answered, but before any
        // file bytes are sent.
        if (!CloudFileActions.hasEnoughSpace(file)) {
            listener.fail();
            return;
        }
        UploadAuthInfo s2Info = UploadAuthInfo.getS2InfoFromJson(jsonString);
        if (s2Info == null) {
            listener.fail();
            return;
        }
        Response response = new UploadRouter().upload(s2Info, file, listener);
        if (response != null && response.isSuccessful()) {
            String sha1 = FileHashUtils.sha1(file);
            if (TextUtils.isEmpty(sha1)) {
                listener.fail();
                return;
            }
            // Registers the upload under groupId and parentId, using the storage key from the auth
            // info together with the length, name and SHA-1.
            String kmoResultString = CloudRequests.createFileRecord(userId, groupId,
                    s2Info.key, file.length(), fileName,
                    "s3", sha1, "", -1, parentId);
            if (TextUtils.isEmpty(kmoResultString)) {
                listener.fail();
                return;
            }
            Logger2.debug("click", "kmoResultString:  " + kmoResultString);
            ShareFileInfo record = ShareFileInfo.parse(kmoResultString);
            if (record != null) {
                listener.completeWithInfo(record);
            } else {
                listener.fail();
            }
            // Timing is logged whenever the byte upload succeeded, even when the record could not
            // be parsed. Seconds are truncated, so 4,999 ms logs 4.
            long time = (System.currentTimeMillis() - begin) / 1000;
            String size = FileStore.formatSize(this.file.length());
            String value = String.format("%d;%s", time, size);
            String analytics_cloud = AppContext.getContext().getString(R.string.als_wps_cloud_upload_time_key);
            Analytics.logKeyValueEvent("cloud", analytics_cloud, value);
        } else {
            listener.fail();
        }
    }

    @Override
    public void run() {
        uploadToWps(userId, groupId, fileName, file, parentId, listener);
    }
}
