package pu.pdf.doc.cloud.item;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.model.JsonModel;

public class ShareFileInfo extends JsonModel implements Identifiable {

    @c_2("fname")
    @a_2
    public String fileName;

    @c_2("groupid")
    @a_2
    public long groupId;

    @c_2("parentid")
    @a_2
    public long parentId;

    @c_2("fsize")
    @a_2
    public long fileSize;

    @c_2("id")
    @a_2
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
