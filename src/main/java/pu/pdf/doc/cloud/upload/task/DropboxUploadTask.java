/*
 * Uploads one file to Dropbox on a pool thread, streaming it through a progress-reporting wrapper
 * and overwriting any file already at the target path. Afterwards it calls complete and logs a
 * timing analytics event, or calls fail.
 */
package pu.pdf.doc.cloud.upload.task;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;

import pu.pdf.doc.cloud.upload.progress.DropboxUploadCallback;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.ProgressInputStream;

public class DropboxUploadTask implements Runnable {

    /**
     * Assigned only in the catch block, from the exception that ended the upload.
     */
    private Exception error;
    private DbxClientV2 client;
    private File file;
    private DropboxUploadCallback listener;
    private String folder;
    private String fileName;

    public DropboxUploadTask(DbxClientV2 client,
                             String folder,
                             File pdfFile, String fileName, DropboxUploadCallback listener) {
        this.client = client;
        this.file = pdfFile;
        this.listener = listener;
        this.folder = folder;
        this.fileName = fileName;
    }

    private void upload(String folder, File file, DbxClientV2 client, String fileName,
                        DropboxUploadCallback listener) {

        try {
            long begin = System.currentTimeMillis();
            InputStream in = new FileInputStream(file);
            InputStream streamToUpload = new ProgressInputStream(in, listener);
            // The target path is folder + "/" + name: folder "" with "report.pdf" gives
            // "/report.pdf", and "/Docs" gives "/Docs/report.pdf". OVERWRITE replaces an existing
            // file at that path.
            com.dropbox.core.v2.files.FileMetadata result = client.files().
                    uploadBuilder(folder + "/" + fileName).
                    withMode(WriteMode.OVERWRITE).
                    uploadAndFinish(streamToUpload);
            if (listener != null) {
                if (result != null) {
                    listener.complete();
                    // Elapsed whole seconds, truncated: 2,900 ms gives 2, logged as "2;" followed
                    // by the formatted file size.
                    long time = (System.currentTimeMillis() - begin) / 1000;
                    String size = FileStore.formatSize(this.file.length());
                    String value = String.format("%d;%s", time, size);
                    String analytics_cloud = AppContext.getContext().getString(R.string.als_wps_cloud_upload_time_key);
                    Analytics.logKeyValueEvent("cloud", analytics_cloud, value);
                } else {
                    if (error != null) {
                        listener.fail();
                    } else {
                        listener.fail();
                    }
                }
            }
            streamToUpload.close();
            in.close();
        } catch (com.dropbox.core.DbxException | IOException e) {
            error = e;
            if (listener != null) {
                listener.fail();
            }
        }
    }

    @Override
    public void run() {
        upload(folder, file, client, fileName, listener);
    }
}
