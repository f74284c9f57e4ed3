package pu.pdf.doc.document.clouddocument.download;

/**
 * Pairs a result string with one file's DownloadInfo.
 */
public class WPSCloudFileInfo {
    private DownloadInfo fileinfo;
    private String result;

    public DownloadInfo getFileinfo() {
        return fileinfo;
    }

    public String getResult() {
        return result;
    }


    public void setFileinfo(DownloadInfo fileinfo) {
        this.fileinfo = fileinfo;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
