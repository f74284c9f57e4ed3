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
    @c_2("id")
    public long id;

    @Expose
    @c_2("groupid")
    public long groupId;

    @Expose
    @c_2("ctime")
    public long cTime;

    @Expose
    @c_2("mtime")
    public long mTime;

    @Expose
    @c_2("fsha")
    public String fSha;

    @Expose
    @c_2("fname")
    public String fname;

    @Expose
    @c_2("ftype")
    public String fType;

    @Expose
    @c_2("store")
    public int store;

    @Expose
    @c_2("storeid")
    public String storeId;

    @Expose
    @c_2("fsize")
    public int fsize;

    @Expose
    @c_2("creator")
    public CloudCreator mCreator;

    @Expose
    @c_2("parentid")
    public long parentId;

    @Expose
    @c_2("fver")
    public int fver;

    @Expose
    @c_2("deleted")
    public Boolean isDeleted;

    private String downloadUrl;

    private long startTime;

    public static CloudFileItem getCloudFileFromJson(String json) {
        try {
            return JsonModel.fromJson(json, CloudFileItem.class);
        } catch (Exception e) {
            Logger2.error("CloudFileItem", e);
            return new CloudFileItem();
        }
    }

    public static CloudFileGroup getGroupFilesFromJson(String json) {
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
            return JsonModel.toJson(cloudFileItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class CloudFileGroup extends JsonModel {
        @Expose
        @c_2("files")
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
