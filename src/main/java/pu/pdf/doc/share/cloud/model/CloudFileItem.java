/*
 * Gson model of a cloud-drive file, with static helpers that parse one item or a group of items
 * from JSON and serialize an item back. The download URL and start time carry no Expose annotation
 * and are set by callers through their accessors.
 */
package pu.pdf.doc.share.cloud.model;

import cn.norvavio.base.color.Logger2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pu.pdf.doc.share.model.JsonModel;

/**
 * 描述 : 网盘文件对象
 */
public class CloudFileItem extends JsonModel {
    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("groupid")
    public long groupId;

    @Expose
    @SerializedName("ctime")
    public long cTime;

    @Expose
    @SerializedName("mtime")
    public long mTime;

    @Expose
    @SerializedName("fsha")
    public String fSha;

    @Expose
    @SerializedName("fname")
    public String fname;

    @Expose
    @SerializedName("ftype")
    public String fType;

    @Expose
    @SerializedName("store")
    public int store;

    @Expose
    @SerializedName("storeid")
    public String storeId;

    @Expose
    @SerializedName("fsize")
    public int fsize;

    @Expose
    @SerializedName("creator")
    public CloudCreator mCreator;

    @Expose
    @SerializedName("parentid")
    public long parentId;

    @Expose
    @SerializedName("fver")
    public int fver;

    /**
     * Boxed, so it stays null when the JSON has no deleted key.
     */
    @Expose
    @SerializedName("deleted")
    public Boolean isDeleted;

    private String downloadUrl;

    private long startTime;

    public static CloudFileItem getCloudFileFromJson(String json) {
        // Any parse error is logged and an empty item is returned instead of null, so callers get
        // default values such as id 0 and a null name.
        try {
            return JsonModel.fromJson(json, CloudFileItem.class);
        } catch (Exception e) {
            Logger2.error("CloudFileItem", e);
            return new CloudFileItem();
        }
    }

    public static CloudFileGroup getGroupFilesFromJson(String json) {
        // Groups use the same fallback: an empty group whose file list starts out empty.
        try {
            return JsonModel.fromJson(json, CloudFileGroup.class);
        } catch (Exception e) {
            Logger2.error("CloudFileItem", e);
            return new CloudFileGroup();
        }
    }

    public static String toJsonCloudFile(CloudFileItem cloudFileItem) {
        try {
            if (false) {
                throw (JSONException) null;
            }
            // Returns null when serialization throws JSONException; other exceptions are not
            // caught here.
            return JsonModel.toJson(cloudFileItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class CloudFileGroup extends JsonModel {
        /**
         * Parsed from the files array; it starts as an empty list, so a new group has no items.
         */
        @Expose
        @SerializedName("files")
        public List<CloudFileItem> mFileItems = new ArrayList<>();
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
