/*
 * Runs when resume() is called: it posts a form with the file id, the conversion method, the
 * password and the scan flag, then routes the callback. Transport failures and non-200 codes go
 * through reportError, which stays silent once cancel() has run, and a 200 reply without data also
 * counts as a failure. start() is the completion hook: it marks the step exited and posts full
 * progress for state code 3. Each outcome closes the analytics event opened before the request.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.ConvertInfo;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.state.response.CommitResponse;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.PostBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

/**
 * Commits the uploaded file as a conversion job. On success the returned job id becomes serverJobId and
 * the task moves to QueryStateTask.
 */
public class CommitState extends ConvertTask {

    private static final boolean debugLog = BuildFlags.ENABLE_LOG;

    public CommitState(StateContext context) {
        super(context);
    }


    private void commitJob() {
        ConvertInfo task = this.context.getTask();
        String fileid = task.getFileId();
        String outputkey = task.getOutputKey();
        task.getSrcFile();
        String requestType = task.getItem().getMethod();
        ConverterAnalytics.ConverterEvent converterEvent = new ConverterAnalytics.ConverterEvent(task);
        // The built call is stored in the inherited request field before it is enqueued, which
        // lets cancel() abort it while it is in flight.
        converterEvent.reportStart("commit");
        (request = ((PostBuilder) OkHttpHelper.newPostBuilder()
                .endpoint(EndpointProvider.instance.getEndpoint(1), "/job/commitJob")
                .addHeader("deviceid", task.getJobId())
                .addHeader("userid", outputkey)
                .addHeader("apppackage", task.getCallback().getAppPackage())
                .addHeader("appversion", task.getCallback().getAppVersion()))
                .addFormParam("fileid", fileid)
                .addFormParam("method", requestType)
                .addFormParam("password", task.getItem().getPassword() == null ? "" : task.getItem().getPassword())
                .addFormParam("isscanfile", task.getItem().getIsScannerDoc() ? "1" : "0")
                .build()).enqueue(new ApiCallback<CommitResponse>(new ApiListener()) {
                    @Override
                    public void onError(okhttp3.Call error, int code) {
                        // Any HTTP error status maps to the generic code 154 rather than to a
                        // server-specific state.
                        reportError(154);
                        converterEvent.reportErrorEnd("commit", "errorCode:" + code);
                    }

                    @Override
                    public void onFailure(okhttp3.Call error, Exception exception) {
                        // Only a SocketTimeoutException is reported as the timeout error; every
                        // other exception becomes 154.
                        if (isTimeout(exception))
                            reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
                        else
                            reportError(154);
                        converterEvent.reportErrorEnd("commit", exception.getMessage());
                    }

                    @Override
                    public void onResponse(CommitResponse response) {
                        if (debugLog)
                            Logger2.debug("NetConvert_CommitState", "doCommit onResponse " + response + " , statusCode = " + ErrorCodes.describeError(response.getCode()));
                        converterEvent.setResCode(response.getCode());
                        // A reply that arrives after cancel() is dropped without a transition, but
                        // analytics still records it as ended with an error.
                        if (cancelled) {
                            if (debugLog)
                                Logger2.debug("NetConvert_CommitState", "onResponse Ignore reason : cancel");
                            converterEvent.reportErrorEnd("commit", "canceled or exit");
                            return;
                        }
                        // Only code 200 counts as success. Every other code is mapped through
                        // ErrorCodes.toConvertState before it reaches the context.
                        if (response.getCode() == 200) {
                            //commit成功后进入query状态
                            if (StringUtils.isEmpty(response.getData())) {
                                // A 200 reply without a job id gives the next state nothing to
                                // query, so it is treated as the generic error 154.
                                converterEvent.reportErrorEnd("commit", "res data is null");
                                reportError(154);
                                return;
                            }
                            // The job id is attached to the analytics event before the event ends,
                            // so the commit record carries it.
                            converterEvent.setJobId(response.getData());
                            converterEvent.reportEnd("commit");
                            Asserts.assertTrueWithMessage("doQuery jobid is empty", !StringUtils.isEmpty(response.getData()));
                            moveToQuery(response);
                        } else {
                            converterEvent.reportErrorEnd("commit", "rescode:" + response.getCode());
                            // 服务器返回失败，上报错误
                            reportError(ErrorCodes.toConvertState(response.getCode()));
                        }
                    }
                });
    }


    private void moveToQuery(CommitResponse response) {
        // serverJobId must be set before the transition, because the next state reads it from the task.
        context.getTask().setServerJobId(response.getData());
        context.transitionTo(new QueryStateTask(context));
    }


    @Override
    public void start() {
        super.start();
        // A cancelled step skips the final progress update, so the context receives no update
        // after cancellation.
        if (!cancelled)
            context.onUpdate(getState(), 1.0f, true);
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
        // This call is what starts the request; the base resume() only logs.
        commitJob();
    }


    @Override
    public int getState() {
        // State code 3 is the value that onUpdate and the context see for this step.
        return 3;
    }


}
