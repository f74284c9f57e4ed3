package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class ShareFileInfo extends JsonModel implements Identifiable {

    @c_2("fname")
    @Expose
    public String fileName;

    @c_2("groupid")
    @Expose
    public long groupId;

    @c_2("parentid")
    @Expose
    public long parentId;

    @c_2("fsize")
    @Expose
    public long fileSize;

    @c_2("id")
    @Expose
    public long fileId;

    private ShareFileInfo() {
    }

    /**
     * Returns null on any parse failure; callers must check before use.
     */
    public static ShareFileInfo parse(String jString) {
        try {
            return fromJson(jString, ShareFileInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The numeric id as decimal text, for example 42 becomes "42"; an unset id gives "0".
     */
    @Override
    public String getUniqueId() {
        return String.valueOf(fileId);
    }
}
