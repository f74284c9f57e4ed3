package pu.pdf.doc.document.clouddocument.uploadAws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.JsonModel;

/**
 * Creator record held by CloudGroup in its mCreator field.
 */
public class CloudCreator extends JsonModel {

    @c_2("id")
    @Expose
    public long creatorId;

    @c_2("avatar")
    @Expose
    public String creatorAvatar;
    @c_2("name")
    @Expose
    public String creatorName;
    @c_2("corpid")
    @Expose
    public long corpid;

}
