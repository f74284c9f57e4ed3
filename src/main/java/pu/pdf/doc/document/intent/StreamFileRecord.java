/*
 * Describes one file received through an intent: its uri, the local path it maps to, a sha1,
 * permission bits and a modify time. Gson stores these under fixed JSON names. Identity rests on
 * the uri alone, and StreamFileDao relies on that to find and replace records.
 */
package pu.pdf.doc.document.intent;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class StreamFileRecord implements SerializableTag {

    /**
     * Bit values are read 1, write 2 and both 3.
     */
    public static final int PERMISSION_READ = 1;
    public static final int PERMISSION_WRITE = 2;
    public static final int PERMISSION_READ_WRITE = PERMISSION_READ | PERMISSION_WRITE;

    //file uri.
    @Expose
    @SerializedName(value = "uri")
    private String uri;

    @Expose
    @SerializedName(value = "sha1")
    private String sha1;

    @Expose
    @SerializedName(value = "filePath")
    private String filePath;

    @Expose
    @SerializedName(value = "permission")
    private int permission;

    @Expose
    @SerializedName(value = "modifytime")
    private long modifyTime;

    /**
     * Not set by the constructor, so it starts false.
     */
    @Expose
    @SerializedName(value = "deleteShow")
    private boolean deleteShow;

    public StreamFileRecord(String uri, String sha1, String filePath, int permission, long modifyTime) {
        super();
        this.uri = uri;
        this.sha1 = sha1;
        this.filePath = filePath;
        this.permission = permission;
        this.modifyTime = modifyTime;
    }

    @Override
    public int hashCode() {
        // A null uri and an empty uri both hash to 0. This keeps hashCode consistent with equals,
        // which compares the uri only.
        return TextUtils.isEmpty(uri) ? 0 : uri.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;

        if (null == object || StreamFileRecord.class != object.getClass()) return false;

        final StreamFileRecord record = (StreamFileRecord) object;
        return uri != null ? uri.equals(record.uri) : record.uri == null;
    }

    /**
     * Maps intent grant flags to these bits. Both read and write grants give 3, a write grant
     * alone gives 2, and anything else, including no grant flag at all, gives read, 1.
     */
    public static int convertPermission(int intentFlag) {
        if ((intentFlag & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 && (intentFlag & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
            return PERMISSION_READ_WRITE;
        } else if ((intentFlag & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0) {
            return PERMISSION_WRITE;
        } else {
            return PERMISSION_READ;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getPermission() {
        return permission;
    }

    public String getSha1() {
        return sha1;
    }

    public String getUri() {
        return uri;
    }

    public boolean isDeleteShow() {
        return deleteShow;
    }

    public void setDeleteShow(boolean deleteShow) {
        this.deleteShow = deleteShow;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
