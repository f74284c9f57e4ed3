package pu.pdf.doc.share.cloud.model;

import cn.norvavio.base.color.Logger2;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pu.pdf.doc.share.model.JsonModel;

/**
 * 描述 : 网盘文件对象
 */
public class CloudFileItem extends JsonModel {
    @a_2
    @c_2("id")
    public long id;

    @a_2
    @c_2("groupid")
    public long groupId;

    @a_2
    @c_2("ctime")
    public long cTime;

    @a_2
    @c_2("mtime")
    public long mTime;

    @a_2
    @c_2("fsha")
    public String fSha;

    @a_2
    @c_2("fname")
    public String fname;

    @a_2
    @c_2("ftype")
    public String fType;

    @a_2
    @c_2("store")
    public int store;

    @a_2
    @c_2("storeid")
    public String storeId;

    @a_2
    @c_2("fsize")
    public int fsize;

    @a_2
    @c_2("creator")
    public CloudCreator mCreator;

    @a_2
    @c_2("parentid")
    public long parentId;

    @a_2
    @c_2("fver")
    public int fver;

    @a_2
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
        @a_2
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
