/*
 * Describes one cloud file by name, id, download URL and size on top of the OneDrive SDK Item
 * type, and is Serializable so the whole object can be passed along.
 */
package pu.pdf.doc.document.clouddocument.uploadAws;

import com.onedrive.sdk.extensions.Item;

import java.io.Serializable;

public class CloudFile extends Item implements Serializable {

    /* 1- the name of file, the type is String.
     * 2- the id of file, the type is String.
     * 3- the url of file, the type is String
     */
    private String name;
    private String fileId;
    private String downLoadUrl;
    /**
     * Not set by the constructor, so it reads 0 until setStartTime is called.
     */
    private long startTime;
    private long size;


    public CloudFile(String name, String fileId, String url, long size) {
        this.name = name;
        this.fileId = fileId;
        this.downLoadUrl = url;
        this.size = size;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFname() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * setFname and setFsize write the same fields that getFname and getSize read.
     */
    public void setFname(String fname) {
        this.name = fname;
    }

    public void setFsize(long size) {
        this.size = size;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
