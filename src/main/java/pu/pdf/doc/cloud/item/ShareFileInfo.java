/*
 * Gson model of a shared file, mapping fname, groupid, parentid, fsize and id to public fields.
 * Instances come from parse, which returns null on any failure. The numeric id also serves as the
 * Identifiable key.
 */
package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class ShareFileInfo extends JsonModel implements Identifiable {

    @SerializedName("fname")
    @Expose
    public String fileName;

    @SerializedName("groupid")
    @Expose
    public long groupId;

    @SerializedName("parentid")
    @Expose
    public long parentId;

    @SerializedName("fsize")
    @Expose
    public long fileSize;

    @SerializedName("id")
    @Expose
    public long fileId;

    private ShareFileInfo() {
    }

    public static ShareFileInfo parse(String jString) {
        try {
            return fromJson(jString, ShareFileInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getUniqueId() {
        // Decimal string of fileId, so an id of 42 gives "42".
        return String.valueOf(fileId);
    }
}
