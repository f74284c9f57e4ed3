/*
 * Turns OneDrive SDK upload callbacks into UploadListener calls and records upload analytics.
 * progress reports a percentage, failure logs and counts an error event before calling fail, and
 * success calls complete and then logs the elapsed time with the file size.
 */
package pu.pdf.doc.cloud.upload.progress;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import com.onedrive.sdk.extensions.Item;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;

public class OneDriveUploadCallback extends UploadTask implements com.onedrive.sdk.concurrency.IProgressCallback<Item> {

	long startTime = System.currentTimeMillis();

	public OneDriveUploadCallback(UploadListener listener) {
		super(listener);
	}

	@Override
	public void progress(final long uploaded, final long total) {
        // Multiplying before dividing keeps the long precision: 3,500,000 of 10,000,000 bytes
        // gives 350,000,000 / 10,000,000 = 35. A total of zero throws ArithmeticException.
        int progress = (int) (uploaded * 100 / total);
        listener.onProgress(file, taskId, progress);
	}

	@Override
	public void failure(com.onedrive.sdk.core.ClientException error) {
		Logger2.error("OnrDriveUploadCallback", error.getMessage());
		Analytics.logKeyValueEvent("cloud", AppContext.getContext().getString(R.string.als_wps_cloud_upload_error_key), AppContext.getContext().getString(R.string.als_wps_cloud_one_drive));
		this.fail();
	}

	@Override
	public void success(Item item) {
		this.complete();

		long endTime = System.currentTimeMillis();

		// Counts whole seconds since this object was built, truncated: 12,900 ms gives 12, so the
		// event value is 12, a semicolon, then the formatted size.
		long secondCount = (endTime - startTime) / 1000;

		String fileSize = FileStore.formatFileSize(item.size);

		String eventValue = String.format("%d;%s", secondCount, fileSize);

		Analytics.logKeyValueEvent("cloud", AppContext.getContext().getString(R.string.als_wps_cloud_upload_time_key), eventValue);
	}

	
}
