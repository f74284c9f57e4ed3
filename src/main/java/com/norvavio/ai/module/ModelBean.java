/*
 * Serializable Gson model holding a model's download url, md5 value and local paths; each field is
 * @Expose and mapped to the JSON key of the same name, and toString prints all three.
 */
package com.norvavio.ai.module;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelBean implements Serializable {

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("md5")
    public String md5;

    @Expose
    @SerializedName("localPaths")
    public String localPaths;

    @Override
    public String toString() {
        return "ModelBean{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", localPaths='" + localPaths + '\'' +
                '}';
    }
}
