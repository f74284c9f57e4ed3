package pu.pdf.doc.share.cloud.model;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.model.JsonModel;

/**
 * 描述 : 文件创建者
 */
public class CloudCreator extends JsonModel {
    @a_2
    @c_2("id")
    public long creatorId;

    @a_2
    @c_2("name")
    public String creatorName;

    @a_2
    @c_2("corpid")
    public long corpid;

    @a_2
    @c_2("avatar")
    public String creatorAvatar;
}
