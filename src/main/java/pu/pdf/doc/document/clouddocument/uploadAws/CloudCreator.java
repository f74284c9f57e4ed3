package pu.pdf.doc.document.clouddocument.uploadAws;

import d.e.f.y.a_2;
import d.e.f.y.c_2;
import pu.pdf.doc.share.model.JsonModel;

/**
 * Creator record held by CloudGroup in its mCreator field.
 */
public class CloudCreator extends JsonModel {

    @c_2("id")
    @a_2
    public long creatorId;

    @c_2("avatar")
    @a_2
    public String creatorAvatar;
    @c_2("name")
    @a_2
    public String creatorName;
    @c_2("corpid")
    @a_2
    public long corpid;

}
