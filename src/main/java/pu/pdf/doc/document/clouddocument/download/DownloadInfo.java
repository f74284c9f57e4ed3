/*
 * Holds one cloud file's metadata and download state: URL, info URL, name, id, hash, size, group,
 * modified time, progress, and completed and updated flags. Only the URL is set by the
 * constructor. Other fields stay null, zero or false until their setters run, and no field is
 * checked against or derived from another.
 */
package pu.pdf.doc.document.clouddocument.download;

public class DownloadInfo {
	public static final long TOTAL_ERROR = 1L;

	/**
	 * Public and also reachable through isDownloadCompleted and setDownloadCompleted, so a write
	 * by either route changes the same value.
	 */
	public boolean isDownloadCompleted;
	private String mtime;  //modified time
	private String url;  //路径
	private String infoUrl;
	private String fname;
	private long fileid;
	private String fsha;
	private long fsize;
	/**
	 * Byte count set by setProgress; nothing in this class bounds it by fsize.
	 */
	private long progress;  //当前进度
	private long groupid;
	public boolean isUpdated = false;

	public DownloadInfo(String url) {
		this.url = url;
	}

	public String getDownloadUrl() {
		return url;
	}

	public long getFileId() {
		return fileid;
	}

	public String getFileName() {
		return fname;
	}

	public long getFileSize() {
		return fsize;
	}

	public String getFsha() {
		return fsha;
	}

	public long getGroupId() {
		return groupid;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public String getMtime() {
		return mtime;
	}

	public long getProgress() {
		return progress;
	}

	public boolean isDownloadCompleted() {
		return isDownloadCompleted;
	}

	public boolean isUpdated() {
		return isUpdated;
	}

	public void setDownloadCompleted(boolean isDownloadCompleted) {
		this.isDownloadCompleted = isDownloadCompleted;
	}

	public void setDownloadUrl(String url) {
		this.url = url;
	}

	public void setFileId(long fileid) {
		this.fileid = fileid;
	}

	public void setFileName(String fname) {
		this.fname = fname;
	}

	public void setFileSize(long fsize) {
		this.fsize = fsize;
	}

	public void setFsha(String fsha) {
		this.fsha = fsha;
	}

	public void setGroupId(long groupid) {
		this.groupid = groupid;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

}
