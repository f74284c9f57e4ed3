package pu.pdf.doc.cloud.item;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.model.JsonModel;

/**
 * Read from the "fileinfo" object of FileInfoResponse. No field has an initial value, so callers
 * should check each one for null before use.
 */
public class CloudFileDetail extends JsonModel {

    @c_2("url")
    @a_2
    private String downloadUrl;

    @c_2("md5")
    @a_2
    private String md5;

    @c_2("sha1")
    @a_2
    private String sha1;

    @c_2("store")
    @a_2
    private String store;

    @c_2("real_store")
    @a_2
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
