/*
 * Uploads one file to a OneDrive folder by reading it fully into memory and issuing a single
 * content PUT for a child named after the upload name. Progress and the outcome go to the
 * callback. A read failure is passed to the callback's failure method as a ClientException.
 */
package pu.pdf.doc.cloud.upload.task;

import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.options.QueryOption;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

import pu.pdf.doc.cloud.upload.progress.OneDriveUploadCallback;
import app.pdf.doc.share.util.IoUtil;

public class OneDriveUploadTask implements Runnable {

    private File file;
    private String folderId;
    private OneDriveClient client;
    private OneDriveUploadCallback listener;
    private String fileName;

    public OneDriveUploadTask(String folderId, OneDriveClient onedriveSession,
                              File pdfFile, String fileName, OneDriveUploadCallback listener) {
        this.file = pdfFile;
        this.folderId = folderId;
        this.client = onedriveSession;
        this.listener = listener;
        this.fileName = fileName;
    }

    private void uploadToOneDrive(String folderId, OneDriveClient client, File file, String fileName,
                                  IProgressCallback<Item> listener) {
        // Conflict behaviour "fail" makes OneDrive reject the upload instead of replacing a file
        // of the same name in that folder.
        QueryOption rename = new QueryOption("@name.conflictBehavior", "fail");
        try {
            // The whole file is held as one byte array, so memory use grows with the file size.
            byte[] data = IoUtil.readFile(file);
            // URLEncoder turns spaces into '+', which a URL path keeps as a literal plus, so they
            // are swapped for %20: "my report.pdf" becomes "my%20report.pdf".
            client.getDrive().
                    getItems(folderId).
                    getChildren().
                    byId(URLEncoder.encode(fileName, "utf-8").replaceAll("\\+", "%20")).
                    getContent().
                    buildRequest(Collections.singletonList(rename)).
                    put(data, listener);
        } catch (IOException e) {
            e.printStackTrace();
            listener.failure(new ClientException("Unable to read file for upload", e));
        }
    }

    @Override
    public void run() {
        uploadToOneDrive(folderId, client, file, fileName, listener);
    }
}
