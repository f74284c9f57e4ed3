/*
 * Uploads the source file for a conversion job and, on success, records the returned file id and
 * moves to CommitState. resume() builds a multipart POST carrying the device, user and app
 * headers, the file and the server job id, and sends it with 45-second read and write timeouts.
 * Upload progress is forwarded to the context until the task exits, and each outcome closes the
 * analytics event created for that resume.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import java.io.File;

import pu.pdf.doc.converter.library.ConverterAnalytics.ConverterEvent;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.converter.core.model.state.response.UploadBean;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.PostBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

public class UploadStateTask extends ConvertTask
{
	private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
	private static final String TAG = "NetConvert_UploadState";

	public UploadStateTask(StateContext context)
	{
		super(context);
	}

	@Override
	public void start()
	{
		super.start();
		if (!cancelled)
		{
			context.onUpdate(getState(), 1.0F, false);
		}
	}

	@Override
	public void pause()
	{
		super.pause();
	}

	@Override
	public void cancel()
	{
		super.cancel();
	}

	@Override
	public void resume()
	{
		super.resume();
		final NetConvertInfo info = context.getTask();
		final String userid = info.getOutputKey();
		info.getFileId();
		final File file = info.getSrcFile();
		info.getItem().getMethod();
		
		// A new event is created on each resume, so each upload attempt is reported separately.
		final ConverterEvent event = new ConverterEvent(info);
		event.reportStart("upload");
		
		PostBuilder p =  OkHttpHelper.newPostBuilder()
				.url(EndpointProvider.instance.getEndpoint(1), "/file/upload")
				.addHeader("deviceid", info.getJobId())
				.addHeader("userid", userid)
				.addHeader("apppackage", info.getCallback().getAppPackage())
				.addHeader("appversion", info.getCallback().getAppVersion())
				.addFile("file", file)
				.addParams("jobid", info.getServerJobId());
		
		// Read and write timeouts are both 45000 ms for this request; exceeding either one arrives
		// in onFailure, where isTimeout chooses between the timeout error and 154.
		request =  p.build().setReadTimeout(45000L);
		request.setWriteTimeout(45000L);
		
		request.enqueue(new ApiCallback<UploadBean>(new ApiListener()){

			@Override
			public void onError(okhttp3.Call e, int errCode)
			{
				if(DEBUG){
					Logger2.debug(TAG, "onError ");
				}
				// Unlike the query state, no status code is retried here: every HTTP error ends
				// the upload with error 154.
				reportError(154);
				event.reportErrorEnd("upload", "errorCode:" + errCode);
			}

			@Override
			public void onFailure(okhttp3.Call e, Exception s)
			{
				if (isTimeout(s))
				{
					reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
				}else{
					reportError(154);
				}
				event.reportErrorEnd("upload", s.getMessage());
			}

			@Override
			public void onProgress(float percent, long consume)
			{
				// Progress that arrives after exit is dropped, so the context gets no updates from
				// a finished state.
				if(exited){
					return;
				}
				context.onUpdate(getState(), percent, true);
			}

			@Override
			public void onResponse(UploadBean bean)
			{
				if (DEBUG)
				{
					Logger2.debug(TAG, "onResponse " + bean + " , statusCode = " + ErrorCodes.describeError(bean.getCode()));
				}
				event.setResCode(bean.getCode());

				if (cancelled||exited)
				{
					if(DEBUG){
						Logger2.debug(TAG, "onResponse Ignore reason : cancel");
					}
					event.reportErrorEnd("upload", "canceled or exit");
					return;
				}
				
				// On 200 the returned file id is recorded on the event before the end report, and
				// handleUploadResult then saves it to the task.
				if (bean.getCode() == 200)
				{
					event.setCommitFileId(bean.getData().getFileid());
					event.reportEnd("upload");
					handleUploadResult(bean);
				}
				else
				{
					reportError(ErrorCodes.toConvertState(bean.getCode()));
					event.reportErrorEnd("upload", "rescode:"  + bean.getCode());
				}
				
			}});
	}

	private void handleUploadResult(UploadBean bean)
	{
		// Stores the server's file id on the shared task first, then moves to CommitState with the
		// same context.
		context.getTask().setFileId(bean.getData().getFileid());
		context.transitionTo(new CommitState(context));
	}

	@Override
	public int getState()
	{
		return 2;
	}

}
