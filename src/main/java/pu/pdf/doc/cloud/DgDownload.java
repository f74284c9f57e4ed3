/*
 * Downloads one CloudFile into the folder named by the "FILEPATH" extra while showing a progress
 * bar, then opens the file, hands its path back, or reports a failure. initData reads the extras
 * and creates the CloudFileDownloader, which initViews needs. initViews checks the network, opens
 * an already present file at once, or starts the download that matches the file's drive type.
 * Dropbox and Google Drive report through this activity's DownloadListener methods, while OneDrive
 * and the app cloud report through progressObserver. onDestroy cancels the download.
 */
package pu.pdf.doc.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.IOException;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.cloud.databinding.LoadingBindingBase;
import pu.pdf.doc.cloud.download.CloudFileDownloader;
import pu.pdf.doc.cloud.download.DownloadListener;
import pu.pdf.doc.cloud.download.DownloadObserver;
import pu.pdf.doc.cloud.filedialog.CloudFileActions;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.cloud.item.CloudRecord;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/cloud/document/DownloadDialog")
public class DgDownload extends BaseActivity implements DownloadListener {

	private CloudFile cloudFile;
	private String filePath;
	private CloudFileDownloader downloadTask;
	private LoadingBindingBase binding;
	private Boolean localFile;

	private DownloadObserver progressObserver = new DownloadObserver() {
		@Override
		public void onNext(CloudRecord o) {
			super.onNext(o);
			updateProgress(o.getModifiedTime() / 1024L, o.getSize() / 1024L);
		}

		@Override
		public void onComplete() {
			// With localFile set, the caller gets RESULT_OK with "closed" false instead of the
			// file being opened; the path joins filePath and the url with no separator added.
			if (fileInfo != null) {
				if(!localFile) {
					String filePath = DgDownload.this.filePath + fileInfo.getUrl();
					openFile(filePath);
				} else {
					Intent intent = new Intent();
					intent.putExtra("closed", false);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			Analytics.logKeyValueEvent("cloud", "download_error", getString(R.string.als_wps_cloud_one_drive));
			// The partial file carries a ".download" suffix and is deleted before the screen
			// closes.
			File file = fileInfo != null ? new File(filePath, fileInfo.getUrl() + ".download") : null;
			discardPartialFile(file);
		}
	};

	/**
	 * In converter builds the path goes back as result code 100 under "_converter_path", which
	 * ActCloudDrive passes to the converter; other builds open the file directly.
	 */
	private void openFile(String filePath) {
		if(AppBrandUtils.isConverter(this)) {
			Intent intent = new Intent();
			intent.putExtra("_converter_path", filePath);
			setResult(100, intent);
			finish();
			return;
		}
		CloudFileActions.openFile(this, filePath);
		finish();
	}

	private void downloadFromDropbox() {
		downloadTask.downloadWithHttp(cloudFile, filePath, CloudClientHolder.getClient(), this);
	}

	private void discardPartialFile(File partialFile) {
		NetworkUtil.checkNetworkAvailable(getApplication(), true);
		if (partialFile != null && partialFile.exists()) {
			partialFile.delete();
		}
		finish();
	}

	private void downloadFromGoogleDrive() {
		downloadTask.downloadWithDrive(cloudFile, filePath, this);
	}

	private void downloadFromOneDrive() {
		downloadTask.downloadFile(cloudFile, filePath, progressObserver);
	}

	private void downloadFromAppCloud() {
		downloadTask.downloadByGroup(cloudFile, filePath, progressObserver);
	}

	private void updateProgressText(int progress, long hasDownloadCnt, long amountCnt) {
		binding.progressBar.setMax(100);
		binding.progressBar.setProgress(progress);
		binding.loadingSizeView.setText(String.format("%sKb/%sKB", hasDownloadCnt, amountCnt));
	}

	private void updateProgress(long cntDownloaded, long cntAmount) {
		// A zero total is skipped, which avoids division by zero. 512 of 2048 gives 512 * 100 /
		// 2048 = 25 percent, posted to the main thread after 5 ms.
		if (cntAmount != 0) {
			int percentValue = (int) (cntDownloaded * 100 / cntAmount);
			MainThreadHandler.getInstance().postDelayed(() -> updateProgressText(percentValue, cntDownloaded, cntAmount), 5);
		}
	}

	@Override
	public void onSuccess(File file) {
		openFile(file.getAbsolutePath());
	}

	@Override
	public void onProgress(long progress) {
		// The size is converted to KB here, so percent = progress * 100 / (size / 1024).
		updateProgress(progress, cloudFile.getSize() / 1024L);
	}

	@Override
	protected void initViews() {
		if(!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
			finish();
			return;
		}
		File file = new File(filePath);
		// Creates the target folder when it is missing.
		if (!file.isDirectory() || !file.exists()) {
			file.mkdirs();
		}
		File cloudDoc = new File(file, cloudFile.getFileName());
		// A file with the same name already in the folder is opened without downloading it again.
		if (cloudDoc.exists()) {
			openFile(cloudDoc.getAbsolutePath());
			return;
		}
		int type = cloudFile.getAuthDriveType();
		// 0: the app's own cloud, 1: Google Drive, 2: OneDrive, 3: Dropbox
		switch (type) {
			case 0:
				downloadFromAppCloud();
				break;
			case 1:
				downloadFromGoogleDrive();
				break;
			case 2:
				downloadFromOneDrive();
				break;
			case 3:
				downloadFromDropbox();
				break;
		}
	}

	@Override
	protected void initData() {
		binding = (LoadingBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_cloud_download_dialog);
		filePath = getIntent().getStringExtra("FILEPATH");
		cloudFile = (CloudFile) getIntent().getSerializableExtra("cloudFile");
		localFile = getIntent().getBooleanExtra("localFile", false);
		downloadTask = new CloudFileDownloader();
		binding.cancelButton.setOnClickListener(new ClickThrottleListener() {
			@Override
			protected void onViewClicked(View v) {
				// Cancel is handled as a failure, so the target file is deleted and the screen
				// closes.
				onError(new IOException());
			}
		});
		setFinishOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cloudFile != null) {
			// Cancels the download by its URL and disposes the subscription, so no callback
			// reaches the destroyed screen.
			downloadTask.cancelDownload(cloudFile.getDownLoadUrl());
		}
		if (downloadTask != null) {
			downloadTask.disposeSubscription();
		}
	}

	@Override
	public void onError(Exception e) {
		// Deletes the file named after the cloud file in the target folder, shows the failure text
		// and closes the screen.
		File desFile = new File(filePath);
		File adDestFile = new File(desFile, cloudFile.getFileName());
		if (adDestFile.exists()) {
			adDestFile.delete();
		}
		ToastUtil.showMessage(getApplication(), getApplication().getResources().getString(R.string.public_download_fail));
		finish();
	}

}
