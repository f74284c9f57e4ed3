/*
 * Gson model of a cloud file's creator; each exposed field is filled from the JSON key named in
 * its SerializedName annotation.
 */
package pu.pdf.doc.share.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

/**
 * 描述 : 文件创建者
 */
public class CloudCreator extends JsonModel {
    @Expose
    @SerializedName("id")
    public long creatorId;

    @Expose
    @SerializedName("name")
    public String creatorName;

    @Expose
    @SerializedName("corpid")
    public long corpid;

    @Expose
    @SerializedName("avatar")
    public String creatorAvatar;
}
