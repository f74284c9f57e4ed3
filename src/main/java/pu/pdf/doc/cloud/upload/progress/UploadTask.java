/*
 * Base state shared by upload tasks: the listener, a task id and the CloudErrorInfo passed back on
 * every callback. fail and complete both forward to the listener, and fail first logs an analytics
 * event when the task is one of two specific kinds.
 */
package pu.pdf.doc.cloud.upload.progress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.norvavio.base.AppContext;

import pu.pdf.doc.cloud.item.CloudErrorInfo;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;

public abstract class UploadTask {
	
	protected UploadListener listener;

	protected int taskId;

	protected CloudErrorInfo file;
	public UploadTask(UploadListener UploadListener) {
		this(500, UploadListener);
		// The task id is taken from the current time of day
		SimpleDateFormat format = new SimpleDateFormat("hhmmss", Locale.getDefault());
        // hh is a 12-hour field and Integer.valueOf drops leading zeros, so 03:07:09 in the
        // morning or the afternoon both give 30709, replacing the 500 set by the private
        // constructor.
        taskId = Integer.valueOf(format.format(new Date()));
	}

	private UploadTask(int taskId, UploadListener UploadListener) {
		this.taskId = taskId;
		this.listener = UploadListener;
		file = new CloudErrorInfo();
	}

	public void fail() {

		if (this instanceof ResumableUploadTask) {
			Analytics.logKeyValueEvent("cloud", AppContext.getContext().getString(R.string.als_wps_cloud_upload_error_key), AppContext.getContext().getString(R.string.als_wps_cloud_wps_cloud));
		}
		else if (this instanceof DropboxUploadCallback) {
			Analytics.logKeyValueEvent("cloud", AppContext.getContext().getString(R.string.als_wps_cloud_upload_error_key), AppContext.getContext().getString(R.string.als_wps_cloud_drop_box));
		}
		listener.onFail(file, taskId);
	}

	public void complete() {
		listener.onComplete(file, taskId);
	}

	/**
	 * Replaces the info reported by later callbacks, so it has to be set before fail or complete
	 * runs.
	 */
	public void setFile(CloudErrorInfo file) {
		this.file = file;
	}

}
