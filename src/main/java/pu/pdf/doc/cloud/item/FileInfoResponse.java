/*
 * Gson wrapper whose only field is the CloudFileDetail under the key fileinfo; it is null when
 * that key is absent.
 */
package pu.pdf.doc.cloud.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.share.model.JsonModel;

public class FileInfoResponse extends JsonModel {

    @SerializedName("fileinfo")
    @Expose
    private CloudFileDetail mFileInfo;

    public CloudFileDetail getFileInfo() {
        return mFileInfo;
    }

    public void setFileInfo(CloudFileDetail info) {
        this.mFileInfo = info;
    }
}
