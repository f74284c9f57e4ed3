/*
 * Top-level notification configuration read through Gson: a version number and the list stored
 * under the JSON key "notify". Each entry is a NotifyRule that NotifyRule.buildItems can expand
 * into per-day NotifyItem objects.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyPayload {
    @SerializedName("version")
    @Expose
    private long version;

    @SerializedName("notify")
    @Expose
    private List<NotifyRule> notifies;

    public List<NotifyRule> getNotifies() {
        return notifies;
    }

    public long getVersion() {
        return version;
    }
}
