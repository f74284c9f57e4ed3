/*
 * Downloads one Dropbox file into a local directory on an AsyncTask and reports to a
 * DownloadListener. doInBackground checks the target path and copies the Dropbox download stream
 * through copyStream, which counts bytes into bytesRead and reports KiB progress. It then compares
 * the count with the expected size. onPostExecute sends onError if an error was recorded and
 * onSuccess otherwise.
 */
package pu.pdf.doc.cloud.download;

import android.os.AsyncTask;

import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.norvavio.base.color.IoUtils;
import pu.pdf.doc.cloud.item.CloudFile;

public class HttpDownloadTask extends AsyncTask<Void, Void, File> {

    /**
     * Running byte count for this task, read by the size check after the copy.
     */
    public long bytesRead = 0;

    private Exception error;
    private DbxClientV2 requestFactory;
    private CloudFile fileInfo;
    private DownloadListener listener;
    private String localPath;

    public HttpDownloadTask(CloudFile fileInfo,
                            String localPath, DbxClientV2 requestFactory,
                            DownloadListener listener) {
        super();
        this.localPath = localPath;
        this.requestFactory = requestFactory;
        this.listener = listener;
        this.fileInfo = fileInfo;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        try {
            File parentFile = new File(localPath);
            File targetFile = new File(parentFile, fileInfo.getFileName());
            // The path is checked before the directory is created, so a name resolving outside
            // localPath creates nothing and ends as an IOException error.
            if (!isInsideDir(parentFile, targetFile)) {
                throw new IOException("Invalid file name: " + fileInfo.getFileName());
            }
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            InputStream inputStream =
                    requestFactory.files().download(fileInfo.getFilePath(), fileInfo.getDownLoadUrl()).getInputStream();
            byte[] buffer = new byte[16384];
            copyStream(inputStream, fos, buffer);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fos);
            // A short copy is recorded as a bare IOException; with an expected size of 0, any copy
            // passes.
            if (bytesRead >= fileInfo.getSize()) {
                return targetFile;
            }
            error = new IOException();
        } catch (com.dropbox.core.DbxException | IOException e) {
            error = e;
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public void copyStream(InputStream stream, OutputStream outputStream, byte[] buffer)
            throws com.dropbox.core.util.IOUtil.WriteException {
        int writtenBytes;
        try {
            while ((writtenBytes = stream.read(buffer)) != -1) {
                // Progress is reported in whole KiB on the background thread before each chunk is
                // written. If reads return 16384 and 3616 bytes, the listener gets 16 and then 19.
                bytesRead += writtenBytes;
                listener.onProgress(bytesRead / 1024);
                outputStream.write(buffer, 0, writtenBytes);
            }
        } catch (IOException e) {
            // The wrapped failure reaches the catch in doInBackground and is recorded as the
            // error.
            throw new com.dropbox.core.util.IOUtil.WriteException(e);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onSuccess(file);
        }
    }
}
