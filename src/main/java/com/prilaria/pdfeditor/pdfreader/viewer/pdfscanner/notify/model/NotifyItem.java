/*
 * Holds one notification entry: a single integer day plus the function and time strings taken from
 * a rule. It converts to and from JSON through JsonUtils, and the Gson annotations give each
 * field's JSON key and mark it for exposure.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.pdf.doc.share.util.JsonUtils;

public class NotifyItem {

    /**
     * Here the day is a single int, while NotifyRule stores its days as one comma-separated
     * string.
     */
    @SerializedName("day")
    @Expose
    private int day;

    @SerializedName("funcItems")
    @Expose
    private String funcItems;

    @SerializedName("times")
    @Expose
    private String times;

    public static NotifyItem fromJson(String content) {
        return (NotifyItem) JsonUtils.fromJson(content, NotifyItem.class);
    }

    public static String toJson(NotifyItem item) {
        return JsonUtils.toJson(item);
    }

    public int getDay() {
        return day;
    }

    public String getFuncItems() {
        return funcItems;
    }

    public String getTimes() {
        return times;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFuncItems(String funcItems) {
        this.funcItems = funcItems;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
