/*
 * Holds a single link-sharing switch, on by default, under the key link_share_switch; its field
 * carries no @Expose.
 */
package pu.pdf.doc.share.config;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

import com.google.gson.annotations.SerializedName;

public final class LinkShareConfig implements SerializableTag {
    @SerializedName("link_share_switch")
    private boolean shareSwitch = true;

    public boolean isShareSwitch() {
        return shareSwitch;
    }

    public void setShareSwitch(boolean shareSwitch) {
        this.shareSwitch = shareSwitch;
    }
}
