/*
 * Holds transfer details for one object identified by a key fixed at construction. Url, size,
 * modified time and token are set afterward through setters.
 */
package pu.pdf.doc.cloud.item;

public class CloudRecord {

    private long size;
    private long modifiedTime;

    private String url;
    private String key;
    private String token;

    public CloudRecord(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
