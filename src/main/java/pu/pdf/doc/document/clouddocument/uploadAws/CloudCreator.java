/*
 * Gson model for the creator of a cloud group, mapping the JSON keys id, avatar, name and corpid
 * onto public fields; CloudGroup nests it under "creator".
 */
package pu.pdf.doc.document.clouddocument.uploadAws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.model.JsonModel;

public class CloudCreator extends JsonModel {

    @SerializedName("id")
    @Expose
    public long creatorId;

    @SerializedName("avatar")
    @Expose
    public String creatorAvatar;
    @SerializedName("name")
    @Expose
    public String creatorName;
    @SerializedName("corpid")
    @Expose
    public long corpid;

}
