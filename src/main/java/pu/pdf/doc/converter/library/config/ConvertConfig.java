/*
 * Holds conversion limits that Gson reads from JSON: a file-size cap for regular users, a separate
 * cap for VIP users, and a per-conversion page cap. The fields are public and also reachable
 * through plain getters and setters, and nothing here checks or enforces the limits.
 */
package pu.pdf.doc.converter.library.config;

import java.io.Serializable;

public class ConvertConfig implements Serializable {
    /**
     * SerializedName fixes the JSON key. Expose only matters when the Gson instance is built to
     * skip fields that lack it.
     */
    @com.google.gson.annotations.SerializedName("maxFileSize")
    @com.google.gson.annotations.Expose
    public long maxFileSize; // 普通用户 最大文件大小

    @com.google.gson.annotations.SerializedName("vipMaxFileSize")
    @com.google.gson.annotations.Expose
    public long vipMaxFileSize; // VIP用户 最大文件大小

    /**
     * It is a float although it counts pages, so the JSON may carry a fractional value and callers
     * compare against a float.
     */
    @com.google.gson.annotations.SerializedName("maxPageSize")
    @com.google.gson.annotations.Expose
    public float maxPageSize; // 每次转换最大页数

    public long getMaxFileSize() {
        return this.maxFileSize;
    }

    public float getMaxPageSize() {
        return this.maxPageSize;
    }

    public long getVipMaxFileSize() {
        return this.vipMaxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxPageSize(float maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    public void setVipMaxFileSize(long vipMaxFileSize) {
        this.vipMaxFileSize = vipMaxFileSize;
    }
}
