/*
 * Mutable record for one conversion job: the source and target files, ids and keys, two progress
 * counters, a callback config and the item being converted. StateContext reads and writes progress
 * and baseProgress while the job runs, then reads the files, jobId, outputKey and item to build
 * the final result. Every field starts as an empty string, zero or null until its setter is
 * called.
 */
package pu.pdf.doc.converter.library.converter.core;

import java.io.File;

import pu.pdf.doc.converter.library.config.AppModuleBuildConfig;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;

public class ConvertInfo
{
    private File srcFile                  = null;
    private File dstFile                  = null;
    private String fileId                  = "";
    /**
     * Running total of weighted progress from 0 to 100. StateContext.onUpdate adds each non-final
     * update to it, and reaching 100 lets the job complete.
     */
    private int progress                   = 0;
    /**
     * Highest total seen in a final update. Non-final updates reset it to 0, and a later final
     * update that is lower than it is dropped.
     */
    private int baseProgress               = 0;//主要记录进度
    /**
     * StateContext sends this as the result's device id, and NetConvertInfo.Builder fills it from
     * jobKey.
     */
    private String jobId                   = "";
    /**
     * StateContext sends this as the result's user id.
     */
    private String outputKey               = "";
    private AppModuleBuildConfig callback   = null;
    private ConverterItem item               = null;

    public AppModuleBuildConfig getCallback()
    {
        return callback;
    }

    public ConverterItem getItem()
    {
        return item;
    }

    public String getJobId()
    {
        return jobId;
    }

    public String getFileId()
    {
        return fileId;
    }

    public int getProgress()
    {
        return progress;
    }

    public File getSrcFile()
    {
        return srcFile;
    }

    public File getDstFile()
    {
        return dstFile;
    }

    public int getBaseProgress() {
        return baseProgress;
    }

    public String getOutputKey()
    {
        return outputKey;
    }

    public void setCallback(AppModuleBuildConfig callback)
    {
        this.callback = callback;
    }

    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public void setItem(ConverterItem item)
    {
        this.item = item;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setSrcFile(File srcFile)
    {
        this.srcFile = srcFile;
    }

    public void setDstFile(File dstFile)
    {
        this.dstFile = dstFile;
    }

    public void setBaseProgress(int mBaseProgress) {
        this.baseProgress = mBaseProgress;
    }

    public void setOutputKey(String outputKey)
    {
        this.outputKey = outputKey;
    }

    @Override
    public String toString() {
        return " , mSrcFile.path = " + srcFile.getPath() + " , mFileId = " + fileId + " , mProgress = " + progress + " , param = " +  item;
    }
}
