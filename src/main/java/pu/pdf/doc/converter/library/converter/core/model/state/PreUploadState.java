/*
 * Checks with the server whether the source file must be uploaded, identifying it by the md5 value
 * held as fileId plus its name, size and extension. A 200 reply leads to UploadStateTask. A 201
 * reply means the server already has the file, so the upload is skipped and the task goes straight
 * to CommitState. Any other reply or a network failure goes to reportError. Both transitions store
 * the reply's id as serverJobId first.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.ConvertInfo;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.state.response.PreUploadBean;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

import java.io.File;

public class PreUploadState extends ConvertTask {
    private static final boolean debugLog = BuildFlags.ENABLE_LOG;


    public PreUploadState(StateContext context) {
        super(context);
    }

    private void moveToCommit(PreUploadBean response) {
        //秒传fileid
        context.getTask().setServerJobId(response.getData().getId());
        // When the upload is skipped, the server's file id replaces the md5 value, so CommitState
        // sends that id as fileid.
        context.getTask().setFileId(response.getData().getFileid());
        context.transitionTo(new CommitState(context));
    }

    private void moveToUpload(PreUploadBean response) {
        // Only serverJobId is set, so fileId keeps the md5 value.
        context.getTask().setServerJobId(response.getData().getId());
        context.transitionTo(new UploadStateTask(context));
    }


    private void requestPreUpload() {
        ConvertInfo task = this.context.getTask();
        String outputkey = task.getOutputKey();
        String fileid = task.getFileId();
        File inputFile = task.getSrcFile();
        task.getItem().getMethod();
        ConverterAnalytics.ConverterEvent converterEvent = new ConverterAnalytics.ConverterEvent(task);
        // The built call is stored in request so cancel() can abort it before the reply arrives.
        converterEvent.reportStart("pre_upload");
        (request = ((HttpRequestBuilder) OkHttpHelper.newRequestBuilder()
                .endpoint(EndpointProvider.instance.getEndpoint(1), "/file/preUpload")
                .addHeader("deviceid", task.getJobId())
                .addHeader("userid", outputkey)
                .addHeader("apppackage", task.getCallback().getAppPackage())
                .addHeader("appversion", task.getCallback().getAppVersion()))
                .addParam("md5", fileid)
                .addParam("name", inputFile.getName())
                .addParam("size", FileStore.getFileSize(inputFile) + "")
                .addParam("type", getFileExtension(inputFile.getName()))
                .build())
                .enqueue(new ApiCallback<PreUploadBean>(new ApiListener()) {
                    @Override
                    public void onError(okhttp3.Call error, int code) {
                        if (debugLog) Logger2.warn("NetConvert_PreUploadState", "onError " + code);
                        // Any HTTP error status becomes the generic code 154.
                        reportError(154);
                        converterEvent.reportErrorEnd("pre_upload", "errorCode:" + code);
                    }

                    @Override
                    public void onFailure(okhttp3.Call error, Exception exception) {
                        // A socket timeout maps to the timeout error; any other exception maps to
                        // 154.
                        if (isTimeout(exception))
                            reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
                        else
                            reportError(154);
                        converterEvent.reportErrorEnd("pre_upload", exception.getMessage());
                    }

                    @Override
                    public void onResponse(PreUploadBean response) {
                        if (debugLog)
                            Logger2.warn("NetConvert_PreUploadState", "onResponse " + response + " , statusCode = " + ErrorCodes.describeError(response.getCode()));
                        converterEvent.setResCode(response.getCode());
                        // Unlike the other states, this one also drops a reply once exited is set,
                        // that is, after start() has run.
                        if (cancelled || exited) {
                            converterEvent.reportErrorEnd("pre_upload", "canceled or exit");
                            if (debugLog)
                                Logger2.debug("NetConvert_PreUploadState", "onResponse Ignore reason : cancel");
                            return;
                        }
                        // Each success branch returns right after its transition, so the error
                        // path below never runs for 200 or 201.
                        if (response.getCode() == 200) {
                            converterEvent.reportEnd("pre_upload");
                            // 成功
                            moveToUpload(response);
                            return;
                        }
                        if (response.getCode() == 201) {
                            //秒传，不用继续upload
                            converterEvent.reportEnd("pre_upload");
                            // Posts a finished update for state code 2 before the transition,
                            // because this branch skips UploadStateTask.
                            context.onUpdate(2, 1.0f, false);
                            moveToCommit(response);
                            return;
                        }
                        // Codes other than 200 and 201 close the event with the code and report
                        // the mapped error state.
                        converterEvent.reportErrorEnd("pre_upload", "rescode:" + response.getCode());
                        // 服务器返回失败，上报错误
                        reportError(ErrorCodes.toConvertState(response.getCode()));

                    }
                });
    }


    /**
     * Returns the text after the last dot. "report.final.docx" gives "docx", a name ending in a
     * dot gives an empty string, a name without a dot is returned whole, and null gives null.
     */
    public static String getFileExtension(String fullName) {
        if (fullName == null)
            return null;
        String fileExtension = fullName;
        int dotIndex = fullName.lastIndexOf(".");
        if (dotIndex != -1) {
            fileExtension = fullName.substring(dotIndex + 1, fullName.length());
        }
        return fileExtension;
    }


    @Override
    public void start() {
        super.start();
        // A cancelled step posts no final progress.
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
        // The request is sent only when resume() runs; pause() and start() do only their base
        // bookkeeping here.
        requestPreUpload();
    }


    @Override
    public int getState() {
        // State code 1 identifies this step to the context.
        return 1;
    }

}
