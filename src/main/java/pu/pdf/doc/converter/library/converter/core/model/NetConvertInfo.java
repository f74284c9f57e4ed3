/*
 * Adds a server job id and upload and download URLs to ConvertInfo, plus a Builder that creates
 * instances. The builder keeps the same defaults as ConvertInfo and copies them across in build.
 * The URLs are set only through their setters.
 */
package pu.pdf.doc.converter.library.converter.core.model;

import java.io.File;

import pu.pdf.doc.converter.library.config.AppModuleBuildConfig;
import pu.pdf.doc.converter.library.converter.core.ConvertInfo;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;

/**
 * ConvertInfo for network conversion. It adds serverJobId and the upload and download URLs, and
 * StateContext sends serverJobId as the result's extra.
 */
public class NetConvertInfo extends ConvertInfo
{
    /**
     * When left empty, StateContext sends an empty extra with the result.
     */
    private String serverJobId              = "";
    private String uploadUrl                = null;
    private String downloadUrl              = null;

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public String getUploadUrl()
    {
        return uploadUrl;
    }

    public String getServerJobId()
    {
        return serverJobId;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setUploadUrl(String uploadUrl)
    {
        this.uploadUrl = uploadUrl;
    }

    public void setServerJobId(String serverJobId)
    {
        this.serverJobId = serverJobId;
    }

    @Override
    public String toString() {
        // Puts the server id and download URL in front of ConvertInfo's own text.
        return "[ NetStateInfo : " + " mJobId = " + serverJobId + " , DownloadUrl = " + downloadUrl + super.toString() + "]";
    }

    public static class Builder {
        /**
         * No builder method sets this or progress, so build passes an empty serverJobId and
         * progress 0.
         */
        private String jobId                   = "";
        private File srcFile                   = null;
        private String fileId                  = "";
        private int progress                   = 0;
        private ConverterItem item               = null;
        private String jobKey                  = "";
        private String outputKey               = "";
        private AppModuleBuildConfig callback   = null;

        public Builder() {

        }

        /**
         * The builder's names differ from the info's. Its jobId field fills serverJobId, and jobKey
         * fills ConvertInfo's jobId. dstFile and both URLs are not set here and stay null.
         */
        public NetConvertInfo build() {
            NetConvertInfo params = new NetConvertInfo();
            params.setSrcFile(srcFile);
            params.setServerJobId(jobId);
            params.setFileId(fileId);
            params.setProgress(progress);
            params.setItem(item);
            params.setJobId(jobKey);
            params.setOutputKey(outputKey);
            params.setCallback(callback);
            return params;
        }

        /**
         * Every builder setter returns this so calls can be chained before build.
         */
        public Builder callback(AppModuleBuildConfig callback) {
            this.callback = callback;
            return this;
        }

        public Builder jobKey(String jobKey) {
            this.jobKey = jobKey;
            return this;
        }

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder srcFile(File file) {
            this.srcFile = file;
            return this;
        }

        public Builder item(ConverterItem item) {
            this.item = item;
            return this;
        }

        public Builder outputKey(String outputKey) {
            this.outputKey = outputKey;
            return this;
        }
    }
}
