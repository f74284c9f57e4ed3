/*
 * Polls the conversion server for a job's progress until it reaches 100 percent, then hands the
 * job to PreDownloadState. resume() sends the first query. Each reply that is not final goes
 * through sendQueryMsg, which reports a blended progress value and posts message 1 to a
 * main-looper Handler, whose handleMessage runs queryJob again. The start time, the five-minute
 * okio deadline and the progress estimator that this loop reads are all set in pause(). cancel()
 * drops any pending poll, and replies that arrive after cancel or exit are ignored.
 */
package pu.pdf.doc.converter.library.converter.core.model.state;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import okio.Timeout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import pu.pdf.doc.converter.library.ConverterAnalytics.ConverterEvent;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.core.StateContext;
import pu.pdf.doc.converter.library.converter.core.model.EndpointProvider;
import pu.pdf.doc.converter.library.converter.core.model.ErrorCodes;
import pu.pdf.doc.converter.library.converter.core.model.NetConvertInfo;
import pu.pdf.doc.converter.library.converter.core.model.progress.FileTimeEstimator;
import pu.pdf.doc.converter.library.converter.core.model.progress.ProgressCalculator;
import pu.pdf.doc.converter.library.converter.core.model.state.response.QueryBean;
import pu.pdf.doc.converter.library.converter.core.model.state.response.QueryData;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;

public class QueryStateTask extends ConvertTask
{
	private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
	private static final String TAG = "NetConvert_QueryState";

	/**
	 * Wall-clock millis of the last pause(), from which getQueryInterval measures elapsed polling
	 * time; it stays 0 until pause() runs.
	 */
	private long startTime;
	/**
	 * Delay in ms before the next poll; it starts at 1000 and is recomputed by getQueryInterval
	 * before each scheduled poll.
	 */
	private int queryInterval;
	/**
	 * An okio Timeout used as a deadline clock: pause() sets it to 300000 ms (five minutes), and
	 * sendQueryMsg checks it before it schedules each poll.
	 */
	private Timeout mOkhttpTimer;
	/**
	 * Estimates progress from elapsed time against the expected time for the source file;
	 * sendQueryMsg shows this estimate whenever the server reports less.
	 */
	private ProgressCalculator progressEstimator;
	private ConverterEvent reporter;

	public QueryStateTask(StateContext context)
	{
		super(context);
		queryInterval = 1000; //1s
		startTime = 0;
		mOkhttpTimer = new Timeout();
		progressEstimator = new ProgressCalculator();
		reporter = null;
	}

	@Override
	public int getState()
	{
		return 4;
	}

	/**
	 * Runs on the main looper, so every poll after the first is sent from the main thread. Message
	 * 1 is the only one handled, and it calls queryJob(false), so the start event is reported once
	 * per resume.
	 */
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				queryJob(false);
				break;
			default:
			}
		}
	};

	/**
	 * Stores the finished job's id as the server job id and the first output file's type through
	 * setUploadUrl, then moves the state machine to PreDownloadState.
	 */
	private void proceedToDownload(String taskId, String type)
	{
		context.getTask().setServerJobId(taskId);
		context.getTask().setUploadUrl(type);
		context.transitionTo(new PreDownloadState(context));
	}

	/**
	 * The first matching branch wins. For example, percent 0.3 after 200 s matches the first
	 * branch and gives 2000 ms, while percent 0.45 after 200 s skips it and gets 4000 ms; before
	 * 60 s any percent gives 1000 ms. The result is also stored in queryInterval.
	 */
	private int getQueryInterval(float percent)
	{
		long span = System.currentTimeMillis() - startTime;
		if (percent < 0.4 && span > 1 * 60 * 1000)
		{
			queryInterval = 2000;
		}
		else if (percent < 0.5 && span > 3 * 60 * 1000)
		{
			queryInterval = 4000;
		}
		else if (span > 5 * 60 * 1000)
		{
			queryInterval = 6000;
		}
		else
		{
			queryInterval = 1000;
		}
		return queryInterval;
	}

	/**
	 * Created once and reused for every poll, so all result codes and the end report go to one
	 * event. Its job id is read from getServerJobId() when it is first created.
	 */
	private ConverterEvent getReporter()
	{
		NetConvertInfo info = context.getTask();
		if(reporter == null){
			reporter = new ConverterEvent(info);
			reporter.setJobId(info.getServerJobId());
		}
		return reporter;
	}

	/**
	 * Sends one queryJob request for the current server job id with the device, user and app
	 * headers. The callback then ends the state with an error, schedules the next poll through
	 * sendQueryMsg, or proceeds to download. reportStart is true only when called from resume().
	 */
	private void queryJob(boolean reportStart)
	{
		final NetConvertInfo info = context.getTask();
		if(reportStart){
			getReporter().reportStart("query");
		}
		request = OkHttpHelper.newRequestBuilder().url(EndpointProvider.instance.getEndpoint(1), "/job/queryJob").addHeader("deviceid", info.getJobId()).addHeader("userid", info.getOutputKey()).addHeader("apppackage", info.getCallback().getAppPackage()).addHeader("appversion", info.getCallback().getAppVersion()).addParams("jobid", info.getServerJobId()).build();
		
		request.enqueue(new ApiCallback<QueryBean>(new ApiListener()){
			
			// Belongs to this request's callback, so each poll starts at 0. A 500 reply therefore
			// retries with 0 as the real percent, which leaves the estimator's value on screen.
			private float lastProgress = 0.0F;
			
			@Override
			public void onError(okhttp3.Call e, int errCode)
			{
				// An HTTP 500 is treated as transient and polling continues; any other error code
				// ends the query with error 154.
				if(errCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
					sendQueryMsg(lastProgress);
				} else {
					reportError(154);
					ConverterEvent reporter = getReporter();
					reporter.reportErrorEnd("query", "errorCode:" + errCode );
				}
			}
			
			@Override
			public void onFailure(okhttp3.Call e, Exception s)
			{
				// Timeouts map to NET_CONVERT_TIMEOUT_ERROR and every other exception maps to 154;
				// in both cases no further poll is scheduled.
				if (isTimeout(s))
				{
					reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
				}else{
					reportError(154);
				}
				ConverterEvent reporter = getReporter();
				reporter.reportErrorEnd("query", s.getMessage());
			}
			
			@Override
			public void onResponse(QueryBean bean)
			{
				if (DEBUG)
				{
					Logger2.debug(TAG, "onQuery onResponse " + bean + " , statusCode = " + ErrorCodes.describeError(bean.getCode()));
				}
				ConverterEvent reporter = getReporter();
				reporter.setResCode(bean.getCode());
				
				// For a cancelled or exited task, the reply only closes the analytics event; no
				// state change or further poll follows.
				if (cancelled || exited)
				{
					reporter.reportErrorEnd("query", "canceled or exit");
					if (DEBUG)
					{
						Logger2.debug(TAG, "onResponse Ignore reason : cancel");
					}
					return;
				}

				if (bean.getCode() == 200)
				{
					QueryData data = bean.getData();
					if (data == null)
					{
						reportError(ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_WRONG_ERROR);
						reporter.reportErrorEnd("query", "query data is null");
						return;
					}
					// Server progress is an integer percentage, so 75 becomes 0.75F. Only exactly
					// 100 gives 1.0F and ends polling; any other value, including one above 100,
					// schedules another poll.
					float percent = data.getProgress() / 100.0F;
					lastProgress = percent;
					if (percent == 1.0F)
					{
						QueryData.FileInfoList infolist = data.getResp();
						String type = null;
						if (infolist != null)
						{
							// Only the first file entry's type is used. A missing list, an empty
							// list or a null entry leaves type null, and the download still
							// proceeds.
							QueryData.FileInfo fileinfo = infolist.getFileInfo(0);
							if (fileinfo != null)
							{
								type = fileinfo.getType();
							}
						}
						reporter.reportEnd("query");
						proceedToDownload(data.getId(), type);
					}
					else
					{
						sendQueryMsg(percent);
					}
				}else if(bean.getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR){
					sendQueryMsg(lastProgress);
				}
				else
				{
					reportError(ErrorCodes.toConvertState(bean.getCode()));
					reporter.reportErrorEnd("query", "rescode:"  + bean.getCode());
				}
			
			}
			
		});
	}

	/**
	 * Reports progress and schedules the next poll unless the task is cancelled. The value shown
	 * is the larger of the server's percent and the estimator's damped guess. If damping were 0.8
	 * and the estimator gave 0.5, the guess would be 0.4: a real 0.3 would show as 0.4, and a real
	 * 0.6 would show as 0.6.
	 */
	private void sendQueryMsg(float realPercent)
	{
		if(cancelled){
			if(DEBUG){
				Logger2.debug(TAG, "sendQueryMsg Ignore , reason: state is cancel");
			}
			return;
		}
		long time = System.currentTimeMillis();
		float percent = progressEstimator.getProgress(time) * FileTimeEstimator.damping;
		if (DEBUG)
		{
			Logger2.debug(TAG, "sendQueryMsg: fake percent = " + percent + " , real percent = " + realPercent + hashCodeInfo());
		}
		if (realPercent > percent)
		{
			percent = realPercent;
		}

		context.onUpdate(getState(), percent, true);
		try
		{
			// Throws InterruptedIOException once the deadline set in pause() has passed or the
			// thread is interrupted; that ends polling with a timeout error instead of scheduling
			// another query.
			mOkhttpTimer.throwIfReached();
			queryInterval = getQueryInterval(realPercent);
			if(DEBUG){
				Logger2.debug(TAG, "sendQueryMsg mDelayQueryInterval = " + queryInterval);
			}
			// Removing any queued poll first keeps at most one poll message pending, even if two
			// replies reach this method.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, queryInterval);
		}
		catch (IOException ie)
		{
			if (DEBUG)
			{
				Logger2.error(TAG, "sendQueryMsg, interrupt or timeout ", ie);
			}
			reportError(ErrorCode.NET_CONVERT_TIMEOUT_ERROR);
			ConverterEvent reporter = getReporter();
			reporter.reportErrorEnd("query", "canceled or exit");
		}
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
		// Starts the clocks that polling uses: elapsed time for getQueryInterval, the five-minute
		// deadline, and the estimator's expected duration for the source file.
		startTime = System.currentTimeMillis();
		mOkhttpTimer.deadline(300000L, TimeUnit.MILLISECONDS);
		long expectTime = FileTimeEstimator.estimateTimeout(context.getTask().getSrcFile());
		long time = System.currentTimeMillis();
		progressEstimator.start(time, expectTime, 0L);
	}

	@Override
	public void cancel()
	{
		super.cancel();
		if (handler != null)
		{
			handler.removeMessages(1);
		}
	}

	@Override
	public void resume()
	{
		super.resume();
		// Each resume starts a new poll chain and reports the query start event.
		queryJob(true);
	}

}
