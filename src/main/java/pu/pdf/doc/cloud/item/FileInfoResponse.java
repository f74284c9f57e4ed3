package pu.pdf.doc.cloud.item;

import d.e.f.y.a_2;
import d.e.f.y.c_2;

import pu.pdf.doc.share.model.JsonModel;

/**
 * getFileInfo returns null until a file info object is set or parsed.
 */
public class FileInfoResponse extends JsonModel {

    @c_2("fileinfo")
    @a_2
    private CloudFileDetail mFileInfo;

    public CloudFileDetail getFileInfo() {
        return mFileInfo;
    }

    public void setFileInfo(CloudFileDetail info) {
        this.mFileInfo = info;
    }
}
