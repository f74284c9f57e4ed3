/*
 * Sends a cancel request for a server job when resume() runs, and skips it when there is no task
 * or no server job id. The constructor folds the job type into one of two values, which is sent as
 * the jobtype parameter. An analytics event wraps the request from start to end.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.converter.core.model.state.response.CancelResponse;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

/**
 * Asks the server to cancel the job held in serverJobId. The outcome is only logged and sent to
 * analytics, never to the context, and no state transition follows.
 */
public class CancelState extends ConvertTask {
    private static final boolean debugLog = BuildFlags.ENABLE_LOG;
    private int jobType = -1;

    public CancelState(StateContext context, int jobType) {
        super(context);
        // Job types 1 and 2 are sent as 1 and every other value as 2, so the field never keeps -1
        // after construction.
        if (jobType == 1 || jobType == 2) {
            this.jobType = 1;
        } else {
            this.jobType = 2;
        }
    }

    /**
     * Both failure callbacks share this method, and it writes a log line only when logging is
     * enabled.
     */
    private void reportCancelFailure() {
        if (debugLog) Logger2.debug("NetConvert_CancelState", "doErrorState cancel server task failed ");

    }

    @Override
    public void start() {
        super.start();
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
        NetConvertInfo task = context.getTask();
        // Without a server job id there is nothing to name in the request, so the step returns
        // before any analytics event starts.
        if (task == null || StringUtils.isEmpty(task.getServerJobId())) {
            Logger2.debug("NetConvert_CancelState", "doProcess Ignore, jobid is empty");
            return;
        }
        ConverterAnalytics.ConverterEvent converterEvent = new ConverterAnalytics.ConverterEvent(task);
        // The call is not assigned to the inherited request field, so cancel() on this state
        // cannot abort it once it is enqueued. As in the other states, the deviceid header carries
        // getJobId and the userid header carries the output key.
        converterEvent.reportStart("cancel");
        ((HttpRequestBuilder) OkHttpHelper.newRequestBuilder()
                .endpoint(EndpointProvider.instance.getEndpoint(1), "/file/convertCancel")
                .addHeader("deviceid", task.getJobId())
                .addHeader("userid", task.getOutputKey())
                .addHeader("apppackage", task.getCallback().getAppPackage())
                .addHeader("appversion", task.getCallback().getAppVersion()))
                .addParam("jobid", task.getServerJobId())
                .addParam("jobtype", jobType + "")
                .build()
                .enqueue(new ApiCallback<CancelResponse>(new ApiListener()) {
                    @Override
                    public void onError(okhttp3.Call error, int code) {
                        reportCancelFailure();
                        // The HTTP status goes into the analytics message as errorCode:<code>.
                        converterEvent.reportErrorEnd("cancel", "errorCode:" + code);
                    }

                    @Override
                    public void onFailure(okhttp3.Call error, Exception exception) {
                        reportCancelFailure();
                        converterEvent.reportErrorEnd("cancel", exception.getMessage());
                    }

                    @Override
                    public void onResponse(CancelResponse response) {
                        if (debugLog)
                            Logger2.debug("NetConvert_CancelState", "doCancel onResponse " + response + " , statusCode = " + ErrorCodes.describeError(response.getCode()));
                        // The event ends as a success for any response code, because nothing after
                        // this line branches on the code.
                        converterEvent.setResCode(response.getCode());
                        converterEvent.reportEnd("cancel");

                    }
                });
    }

    @Override
    public int getState() {
        // State code 7 identifies this cancel step to the context.
        return 7;
    }
}
