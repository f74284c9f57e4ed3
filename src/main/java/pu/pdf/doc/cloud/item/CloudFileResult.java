/*
 * Gson model for a file operation reply, mapping keys such as doc_name, fileid, groupid and
 * link_ctime to fields. The constructor is private, so outside code obtains instances only through
 * parse, which returns null when fromJson throws for any reason. Callers must check that null
 * before using the getters. isSuccess reads only the result field.
 */
package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class CloudFileResult extends JsonModel {

    @SerializedName("doc_name")
    @Expose
    private String fileName;

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("fileid")
    @Expose
    private String fileId;

    @SerializedName("size")
    @Expose
    private long size;

    @SerializedName("fromuserid")
    @Expose
    private long fromUserId;

    @SerializedName("version")
    @Expose
    private int version;

    @SerializedName("link_ctime")
    @Expose
    private long linkCreateTime;

    @SerializedName("groupid")
    @Expose
    private long groupId;

    /**
     * Private so that parse is the only way to create an instance from outside the class.
     */
    private CloudFileResult() {
    }

    /**
     * Any exception from fromJson, such as malformed JSON, is swallowed and turned into a null
     * return.
     */
    public static CloudFileResult parse(String jString) {
        try {
            return fromJson(jString, CloudFileResult.class);
        } catch (Exception e) {
            return null;
        }
    }

    public long getLinkCreateTime() {
        return linkCreateTime;
    }

    public void setLinkCreateTime(long fileLinkTime) {
        this.linkCreateTime = fileLinkTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String data) {
        this.fileName = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Case-insensitive, so "ok", "OK" and "Ok" all count as success; result must be non-null or a
     * NullPointerException is thrown.
     */
    public boolean isSuccess() {
        return result.equalsIgnoreCase("ok");
    }
}
