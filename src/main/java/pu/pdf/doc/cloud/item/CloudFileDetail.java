/*
 * Gson-mapped detail record for one stored file, where the JSON keys url, md5, sha1, store and
 * real_store fill the fields. It is read as the nested fileinfo object of FileInfoResponse. Every
 * field is a String, so values are kept exactly as their JSON text, and any key missing from the
 * payload leaves its field null.
 */
package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class CloudFileDetail extends JsonModel {

    @SerializedName("url")
    @Expose
    private String downloadUrl;

    @SerializedName("md5")
    @Expose
    private String md5;

    @SerializedName("sha1")
    @Expose
    private String sha1;

    @SerializedName("store")
    @Expose
    private String store;

    @SerializedName("real_store")
    @Expose
    private String realStore;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getRealStore() {
        return realStore;
    }

    public void setRealStore(String realStore) {
        this.realStore = realStore;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
