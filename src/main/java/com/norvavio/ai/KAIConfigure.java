/*
 * Fluent holder for the settings passed to AiAgent.init. Each setter returns the same instance so
 * calls can be chained, and build returns that instance unchanged. Until set, modelVersion is 0,
 * soPath and appVersion are null, and the oversea flag is false.
 */
package com.norvavio.ai;

import android.text.TextUtils;

public class KAIConfigure {
    private String appVersion;
    private boolean isOverseaVersion = false;
    private int modelVersion;
    private String soPath;

    /**
     * Returns this instance with all fields as configured through the setters.
     */
    public KAIConfigure build() {
        return this;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getModelVersion() {
        return this.modelVersion;
    }

    public String getSoPath() {
        return this.soPath;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so this is false until
     * setSoPath receives a non-empty path.
     */
    public boolean isAvailableConf() {
        return !TextUtils.isEmpty(this.soPath);
    }

    public boolean isOverseaVersion() {
        return this.isOverseaVersion;
    }

    public KAIConfigure setAppVersion(String version) {
        this.appVersion = version;
        return this;
    }

    public KAIConfigure setModelVersion(int version) {
        this.modelVersion = version;
        return this;
    }

    public KAIConfigure setOverseaVersion(boolean oversea) {
        this.isOverseaVersion = oversea;
        return this;
    }

    public KAIConfigure setSoPath(String path) {
        this.soPath = path;
        return this;
    }
}
