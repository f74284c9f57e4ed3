/*
 * Serializable, mutable record describing one file or folder from any storage source, filled field
 * by field through setters rather than a constructor. modifiedDate holds a ready-to-show
 * relative-time string, while modifiedDateTime keeps the same moment in milliseconds for sorting
 * or comparison. authDriveType is an integer tag chosen by whichever mapper built the object.
 * groupId, parentId and secondTime are plain values that callers set as needed. isPdf reads only
 * mimeType, so it gives false until a MIME type has been set.
 */
package pu.pdf.doc.cloud.item;

import android.text.TextUtils;

import java.io.Serializable;

public class CloudFile implements Serializable {

    private String filePath;

    private String mimeType;

    private String fileName;

    private String modifiedDate;

    private long modifiedDateTime;

    private long size;

    private boolean isFolder;

    private String cloudItemId;

    /**
     * Holds whatever string the builder puts here; for metadata entries this is a revision value
     * rather than a URL.
     */
    private String downLoadUrl;

    private long groupId;

    private long parentId;

    private long secondTime;

    private int authDriveType;

    public int getAuthDriveType() {
        return authDriveType;
    }

    public void setAuthDriveType(int authDriveType) {
        this.authDriveType = authDriveType;
    }

    public String getCloudItemId() {
        return cloudItemId;
    }

    public void setCloudItemId(String itemId) {
        this.cloudItemId = itemId;
    }

    public long getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(long secondTime) {
        this.secondTime = secondTime;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setModifiedDateTime(long modifiedDateTime) {
        this.modifiedDateTime = modifiedDateTime;
    }

    /**
     * Exact, case-sensitive match: "application/pdf" gives true, but "Application/PDF" or a null
     * or empty type gives false.
     */
    public boolean isPdf() {
        return !TextUtils.isEmpty(mimeType) && mimeType.equals("application/pdf");
    }
}
