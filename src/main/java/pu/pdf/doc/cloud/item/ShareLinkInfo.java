package pu.pdf.doc.cloud.item;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.model.JsonModel;

public class ShareLinkInfo extends JsonModel implements ShareLink {

    // 唯一标识
    @c_2("share_code")
    @a_2
    private String code;

    @c_2("share_link")
    @a_2
    private String link;

    /**
     * Outside callers get instances only through parse, which returns null when the JSON cannot be
     * parsed.
     */
    private ShareLinkInfo() {
    }

    public static ShareLinkInfo parse(String jString) {
        try {
            return fromJson(jString, ShareLinkInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getUniqueId() {
        return code;
    }

    @Override
    public String getUrl() {
        return link;
    }
}
