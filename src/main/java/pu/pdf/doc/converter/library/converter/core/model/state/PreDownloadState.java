/*
 * Asks the server for the download URL of the converted file and hands it to DownloadState.
 * resume() sends the request with the file id, the server job id and a byte range that covers the
 * source file's size. Only a 200 reply with a non-empty URL stores the URL on the task and
 * transitions; every other outcome goes through reportError. Each path closes the pre_download
 * analytics event.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.converter.core.model.state.response.PreDownloadResponse;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

public class PreDownloadState extends ConvertTask {

    private static final boolean debugLog = BuildFlags.ENABLE_LOG;


    public PreDownloadState(StateContext context) {
        super(context);
    }


    /**
     * The URL must be on the task before the transition, because DownloadState.resume() reads it
     * from the task.
     */
    private void moveToDownload(String downloadUrl) {
        context.getTask().setDownloadUrl(downloadUrl);
        context.transitionTo(new DownloadState(context));
    }

    private void requestDownloadUrl() {
        NetConvertInfo task = this.context.getTask();
        // The source file size sets the upper end of the range; for example, 2048 bytes gives
        // bytes=0-2048.
        long fileSize = FileStore.getFileSize(task.getSrcFile());
        ConverterAnalytics.ConverterEvent converterEvent = new ConverterAnalytics.ConverterEvent(task);
        converterEvent.reportStart("pre_download");
        (request = ((HttpRequestBuilder) OkHttpHelper.newRequestBuilder()
                .endpoint(EndpointProvider.instance.getEndpoint(1), "/file/download")
                .addHeader("deviceid", task.getJobId())
                .addHeader("userid", task.getOutputKey())
                .addHeader("apppackage", task.getCallback().getAppPackage())
                .addHeader("appversion", task.getCallback().getAppVersion()))
                .addParam("fileid", task.getFileId())
                .addParam("jobid", task.getServerJobId())
                .addParam("range", "bytes=0-" + fileSize)
                .build()).enqueue(new ApiCallback<PreDownloadResponse>(new ApiListener()) {
            @Override
            public void onError(okhttp3.Call error, int code) {
                // HTTP error statuses report the generic code 154.
                reportError(154);
                converterEvent.reportErrorEnd("pre_download", "errorCode:" + code);
            }

            @Override
            public void onFailure(okhttp3.Call error, Exception exception) {
                // A SocketTimeoutException maps to the timeout error; any other exception maps to
                // 154.
                if (isTimeout(exception))
                    reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
                else
                    reportError(154);
                converterEvent.reportErrorEnd("pre_download", exception.getMessage());
            }

            @Override
            public void onResponse(PreDownloadResponse response) {
                if (debugLog)
                    Logger2.debug("NetConvert_PreDownloadState", "onResponse " + response + " , statusCode = " + ErrorCodes.describeError(response.getCode()));
                converterEvent.setResCode(response.getCode());
                // Replies that arrive after cancel() are dropped; this state does not consult the
                // exited flag.
                if (cancelled) {
                    Logger2.debug("NetConvert_PreDownloadState", "onResponse Ignore reason : cancel");
                    converterEvent.reportErrorEnd("pre_download", "canceled or exit");
                    return;
                }
                if (response.getCode() == 200) {
                    // A 200 reply without a URL is still an error. Its code passes to
                    // toConvertState as 200, so the reported state is whatever that mapping
                    // returns for 200.
                    if (StringUtils.isEmpty(response.getData())) {
                        Logger2.warn("NetConvert_PreDownloadState", "onResponse: download url is empty");
                        reportError(ErrorCodes.toConvertState(response.getCode()));
                        converterEvent.reportErrorEnd("pre_download", "download url is empty");
                    } else {
                        converterEvent.reportEnd("pre_download");
                        moveToDownload(response.getData());
                    }
                } else if (response.getCode() == 206) {
                    // A 206 records the analytics end, then reports the error to the context.
                    converterEvent.reportErrorEnd("pre_download", "rescode:" + response.getCode());
                    Logger2.warn("NetConvert_PreDownloadState", "暂时不支持断点续传功能");
                    // The log line says resumable transfer is not supported yet, so a 206
                    // partial-content reply fails the step with the mapped code.
                    reportError(ErrorCodes.toConvertState(response.getCode()));
                } else {
                    // 服务器返回失败，上报错误
                    reportError(ErrorCodes.toConvertState(response.getCode()));
                    converterEvent.reportErrorEnd("pre_download", "rescode:" + response.getCode());
                }
            }
        });
    }


    @Override
    public void start() {
        super.start();
        // A cancelled step posts no final progress.
        if (!cancelled)
            context.onUpdate(getState(), 1.0f, false);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void resume() {
        super.resume();
        // The base resume() only logs, so this call is what starts the network request.
        requestDownloadUrl();
    }


    @Override
    public int getState() {
        // State code 5 identifies this step. pause() is not overridden here, so the base behaviour
        // applies.
        return 5;
    }

}
