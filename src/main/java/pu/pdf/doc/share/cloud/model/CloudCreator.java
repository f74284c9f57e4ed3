package pu.pdf.doc.share.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

/**
 * 描述 : 文件创建者
 */
public class CloudCreator extends JsonModel {
    @Expose
    @c_2("id")
    public long creatorId;

    @Expose
    @c_2("name")
    public String creatorName;

    @Expose
    @c_2("corpid")
    public long corpid;

    @Expose
    @c_2("avatar")
    public String creatorAvatar;
}
