/*
 * Downloads the converted file from the URL that PreDownloadState stored on the task and saves it
 * in the configured download directory. resume() starts the transfer, and the callbacks forward
 * byte progress to the context. A non-empty file is stored as the task's destination file before
 * start() marks the step done. An empty URL, an HTTP error, a failure or a zero-length file each
 * end in reportError.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import android.text.TextUtils;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.ConverterConfig;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.FileCallback;

import java.io.File;

public class DownloadState extends ConvertTask {
    private static final boolean debugLog = BuildFlags.ENABLE_LOG;

    public DownloadState(StateContext context) {
        super(context);
    }


    private void downloadFile(String downloadUrl) {
        Asserts.assertTrue(!StringUtils.isEmpty(downloadUrl));
        NetConvertInfo task = context.getTask();
        if (task == null)
            return;
        // When the item gives no name, the output name defaults to the source file name without
        // its extension.
        String newFileName = task.getItem().getNewFileName();
        if (StringUtils.isEmpty(newFileName)) {
            newFileName = FileStore.getNameWithoutExtension(task.getSrcFile().getName());
        }
        String fileName = newFileName;
        String outFileSuffix = task.getUploadUrl();
        // If getUploadUrl returns an empty value, the bare name is used with no existence check.
        // Otherwise that value is treated as the extension and a free name is chosen.
        boolean overWrite = TextUtils.isEmpty(outFileSuffix) ? true : false;
        if (!overWrite) {
            fileName = uniqueFileName(newFileName, outFileSuffix);
        }
        if (debugLog)
            Logger2.debug("NetConvert_DownloadState", "doDownload " + task + " , newFileName = " + fileName + " , downloadUrl = " + downloadUrl);

        ConverterAnalytics.ConverterEvent converterEvent = new ConverterAnalytics.ConverterEvent(task);
        converterEvent.reportStart("download");
        Asserts.assertTrue(!StringUtils.isEmpty(downloadUrl));
        // The call is stored in request so cancel() can abort the transfer; the connect and read
        // timeouts are both 45 seconds.
        request = OkHttpHelper.newRequestBuilder().url(downloadUrl).build();
        request.setConnectTimeout(45000L);
        request.setReadTimeout(45000L);
        request.enqueue(new FileCallback(ConverterConfig.getDownloadDir(), fileName) {
            @Override
            public void onError(okhttp3.Call error, int code) {
                reportError(154);
                converterEvent.reportErrorEnd("download", "errorCode:" + code);
            }

            @Override
            public void onFailure(okhttp3.Call error, Exception exception) {
                if (isTimeout(exception))
                    reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
                else
                    reportError(154);
                converterEvent.reportErrorEnd("download", exception.getMessage());
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress that arrives after completion or cancellation is dropped, so no update
                // follows the final one posted by start().
                if (exited || cancelled) {
                    Logger2.debug("NetConvert_DownloadState", "onProgress Ignore , already exit");
                    return;
                }
                context.onUpdate(DownloadState.this.getState(), progress, true);
                if (debugLog)
                    Logger2.debug("NetConvert_DownloadState", "onProgress .........." + progress + " , " + hashCodeInfo());
            }

            @Override
            public void onResponse(File file) {
                if (debugLog)
                    Logger2.debug("NetConvert_DownloadState", "doDownload onResponse complete file = " + file.getPath() + " , file size = " + FileStore.getFileSize(file));
                // A file of size zero or less is deleted and reported as the generic error 154
                // instead of being handed on.
                if (FileStore.getFileSize(file) <= 0) {
                    file.delete();
                    reportError(154);
                    converterEvent.reportErrorEnd("download", "dst file size=0");
                    return;
                }
                if (context.getTask() == null)
                    return;
                context.getTask().setDstFile(file);
                converterEvent.reportEnd("download");
                // Calling start() here marks the step exited, which stops later onProgress
                // updates, and it posts progress 1.0 unless the step was cancelled.
                DownloadState.this.start();
            }
        });
    }

    /**
     * Appends a counter until the name is free. For example, "report" with suffix "docx" gives
     * "report.docx"; if that exists, "report(1).docx"; then "report(2).docx". The directory is
     * created first so the existence checks run against a real folder.
     */
    private String uniqueFileName(String newFileName, String outFileSuffix) {
        if (!outFileSuffix.startsWith("."))
            outFileSuffix = "." + outFileSuffix;
        String fullName = newFileName + outFileSuffix;
        File parentFile = new File(ConverterConfig.getDownloadDir());
        if (!parentFile.exists())
            parentFile.mkdirs();
        File outFile = new File(ConverterConfig.getDownloadDir(), fullName);
        int i = 1;
        while (outFile.exists()) {
            fullName = newFileName + String.format("(%s)", i) + outFileSuffix;
            outFile = new File(ConverterConfig.getDownloadDir(), fullName);
            i++;
        }
        return fullName;
    }


    @Override
    public void start() {
        super.start();
        if (!cancelled)
            context.onUpdate(getState(), 1.0f, false);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void resume() {
        super.resume();
        String downloadUrl = context.getTask().getDownloadUrl();
        // Without a download URL there is nothing to fetch, so the step fails with 154 at once.
        if (!StringUtils.isEmpty(downloadUrl))
            downloadFile(downloadUrl);
        else
            reportError(154);
    }


    @Override
    public int getState() {
        // State code 6 identifies the download step.
        return 6;
    }


}
