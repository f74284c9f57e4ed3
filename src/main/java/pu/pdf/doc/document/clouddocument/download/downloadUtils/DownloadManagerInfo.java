/*
 * Mutable holder for one download: the URL given at construction, plus a file name, size, progress
 * and start time that stay null or zero until their setters run.
 */
package pu.pdf.doc.document.clouddocument.download.downloadUtils;

public class DownloadManagerInfo {
    private String fileName;

    private String downLoadUrl;

    private long fileSize;

    private long progress;

    private long startTime;

    /**
     * Only the URL is set here, so callers must fill the other fields through the setters before
     * reading them.
     */
    public DownloadManagerInfo(String url) {
        downLoadUrl = url;
    }

    public String getDownloadUrl() {
        return downLoadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getProgress() {
        return progress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDownloadUrl(String url) {
        this.downLoadUrl = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
