/*
 * Gson model of a share link that implements ShareLink: share_code becomes the unique id and
 * share_link becomes the URL. It is built only through parse, which returns null when parsing
 * throws.
 */
package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class ShareLinkInfo extends JsonModel implements ShareLink {

    // 唯一标识
    @SerializedName("share_code")
    @Expose
    private String code;

    @SerializedName("share_link")
    @Expose
    private String link;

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
        // May be null when the JSON has no share_code.
        return code;
    }

    @Override
    public String getUrl() {
        return link;
    }
}
