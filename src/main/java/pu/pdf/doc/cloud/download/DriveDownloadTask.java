/*
 * Downloads one Google Drive file into a local directory on an AsyncTask and reports to a
 * DownloadListener. doInBackground checks the target path and streams the file's media into it.
 * Meanwhile DriveProgressListener reports progress in KiB and sets completed when Drive reports
 * the download finished. onPostExecute then chooses onError, onSuccess or no callback.
 */
package pu.pdf.doc.cloud.download;

import android.os.AsyncTask;

import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;

public class DriveDownloadTask extends AsyncTask<Void, Void, File> {

    private CloudFile fileInfo;
    private Exception error;
    private DownloadListener listener;
    /**
     * Only DriveProgressListener sets this. It stays false unless Drive reports MEDIA_COMPLETE,
     * and while false onPostExecute sends no success.
     */
    private boolean completed;
    private String localDir;

    public DriveDownloadTask(String localDir, CloudFile fileInfo, DownloadListener listener) {
        this.listener = listener;
        this.fileInfo = fileInfo;
        this.localDir = localDir;
    }

    @Override
    protected File doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }
        File hostFile = new File(localDir);
        if (!hostFile.exists() || !hostFile.isDirectory()) {
            hostFile.mkdirs();
        }
        File targetFile = new File(hostFile, fileInfo.getFileName());
        FileOutputStream stream = null;
        try {
            // This rejects a file name that would resolve outside localDir. The check comes before
            // opening the stream, which truncates any existing file.
            if (!isInsideDir(hostFile, targetFile)) {
                throw new IOException("Invalid file name: " + fileInfo.getFileName());
            }
            Drive service = GoogleDriveHelper.getInstance().getDrive();
            stream = new FileOutputStream(targetFile);
            Drive.Files.Get request = service.files().get(fileInfo.getCloudItemId());
            // Direct download is turned off, so the media is fetched in chunks and the listener
            // fires as each chunk arrives.
            request.getMediaHttpDownloader().setProgressListener(new DriveProgressListener())
                    .setDirectDownloadEnabled(false).setChunkSize(33554431);
            request.executeMediaAndDownloadTo(stream);
            return targetFile;
        } catch (IOException e) {
            e.printStackTrace();
            error = e;
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public class DriveProgressListener implements com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener {

        @Override
        public void progressChanged(com.google.api.client.googleapis.media.MediaHttpDownloader downloader) {
            switch (downloader.getDownloadState()) {
                case MEDIA_IN_PROGRESS:
                    if (!isCancelled()) {
                        completed = false;
                        long bytesDownloaded = downloader.getNumBytesDownloaded();
                        // This runs inside executeMediaAndDownloadTo on the background thread.
                        // Progress is in whole KiB, so 3,000,000 bytes gives 2929.
                        listener.onProgress(bytesDownloaded / 1024);
                    }
                    break;
                case MEDIA_COMPLETE:
                    completed = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A recorded error wins. A success also needs completed to be set; without it the listener
        // gets no call at all.
        if (error != null) {
            listener.onError(error);
        } else if (completed && !isCancelled()) {
            listener.onSuccess(file);
        }
    }
}
