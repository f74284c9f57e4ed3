/*
 * Shows a progress dialog that fetches a shared cloud file's info by its id, downloads the file
 * and opens it in the PDF reader. initViews starts ShareInfoLoader with the dialog as
 * TaskListener. onSuccess then picks a free file name in the default save directory, starts
 * DownloadLauncher with the dialog as DownloadListener and keeps the returned Cancelable.
 * onProgress updates the size text and bar, onDownloadSuccess closes the dialog and routes to the
 * reader, and onError or onFailure show a toast and close it. The callbacks first check the owner
 * activity, because they may arrive after the dialog or activity has gone.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.dialog;

import android.app.Activity;
import android.view.View;

import cn.norvavio.base.color.FileStore;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.ProgressBaseBinding;

import java.io.File;

import pu.pdf.doc.cloud.cache.TaskListener;
import pu.pdf.doc.cloud.download2.Cancelable;
import pu.pdf.doc.cloud.download2.DownloadLauncher;
import pu.pdf.doc.cloud.download2.DownloadListener;
import pu.pdf.doc.cloud.shareinfo.ShareInfoLoader;
import pu.pdf.doc.cloud.item.CloudFileResult;
import pu.pdf.doc.document.common.db.controller.RecentReadingManager;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.model.DefaultPathManager;
import pu.pdf.doc.share.config.CloudCacheConfig;
import app.pdf.doc.share.util.DeviceUtil;
import app.pdf.doc.share.util.ToastUtil;

public class DownloadDialog extends BindingDialog<ProgressBaseBinding> implements View.OnClickListener, DownloadListener, TaskListener<CloudFileResult> {
    /**
     * Null until onSuccess starts the download, and onClick cancels it only when it is set.
     */
    private Cancelable downloadTask;
    private final String downloadId;

    private String buildFilePath(String fileName) {
        // File.getName keeps only the last path segment, so a cloud name such as a/b/report.pdf is
        // saved as report.pdf directly in the default directory.
        String uniqueFileName = uniqueFileName(new File(fileName).getName());
        return CloudCacheConfig.DEFAULT_SAVE_DIR + File.separator + uniqueFileName;
    }

    private boolean isActiveAndShowing() {
        Activity ownerActivity = getOwnerActivity();
        // Callbacks that touch the UI need an owner activity that exists and is not finishing, and
        // a dialog that is still on screen.
        return ownerActivity != null && !ownerActivity.isFinishing() && isShowing();
    }

    private boolean isReadyToRoute() {
        Activity ownerActivity = getOwnerActivity();
        // Routing to the reader goes ahead only while the app's process is in the foreground.
        return ownerActivity != null && DeviceUtil.isProcessForeground(ownerActivity, ownerActivity.getPackageName());
    }

    // Appends an increasing number until the name is free in the default directory.
    private String uniqueFileName(String fileName) {
        if (!new File(CloudCacheConfig.DEFAULT_SAVE_DIR, fileName).exists()) {
            return fileName;
        }
        int number = 1;
        while (true) {
            // Each candidate has .pdf appended after buildNumberedName, and the number counts up
            // from 1 until no file of that name exists.
            String candidate = DefaultPathManager.buildNumberedName(fileName, number) + ".pdf";
            if (!new File(CloudCacheConfig.DEFAULT_SAVE_DIR, candidate).exists()) {
                return candidate;
            }
            number++;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_file_download;
    }

    @Override
    protected void initViews() {
        this.binding.progressBar.setMax(100);
        ShareInfoLoader.load(this.downloadId, this);
        findViewById(R.id.btn_calcFile).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Before onSuccess has run there is no task, so the button only dismisses; a share-info
        // result that arrives later finds the dialog not showing and starts no download.
        Cancelable cancelable = this.downloadTask;
        if (cancelable != null) {
            cancelable.cancel();
        }
        dismiss();
    }

    @Override
    public void onDownloadFinish() {
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        if (isActiveAndShowing()) {
            dismiss();
        }
        // This is checked apart from the dismiss, so the reader still opens after the dialog has
        // closed, as long as the process is in the foreground.
        if (isReadyToRoute()) {
            RecentReadingManager.routeToPdfReader(filePath, getOwnerActivity());
        }
    }

    @Override
    public void onError(String error) {
        if (isActiveAndShowing()) {
            ToastUtil.showToast(getOwnerActivity(), getContext().getResources().getString(R.string.str_open_failed));
            dismiss();
        }
    }

    @Override
    public void onFailure(String error) {
        if (isActiveAndShowing()) {
            ToastUtil.showToast(getOwnerActivity(), getContext().getResources().getString(R.string.str_open_failed));
            dismiss();
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * progress is the fraction done of fileSize bytes. With progress = 0.25 and fileSize =
     * 4,000,000 the text shows 1,000,000 of 4,000,000 and the bar shows 25 of 100. The int cast
     * truncates, so 0.999 gives 99.
     */
    @Override
    public void onProgress(float progress, long fileSize) {
        this.binding.subtitleView.setText(String.format("%s/%s", FileStore.formatSize((long) (progress * fileSize)), FileStore.formatSize(fileSize)));
        this.binding.progressBar.setProgress((int) (progress * 100.0f));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess(CloudFileResult cloudFileResult) {
        if (isActiveAndShowing()) {
            String filePath = buildFilePath(cloudFileResult.getFileName());
            // The dialog itself receives the progress and result callbacks for this download.
            this.downloadTask = DownloadLauncher.startDownload(this.downloadId, filePath, this);
            // Shows zero of the total size until the first onProgress call replaces it.
            this.binding.subtitleView.setText(String.format("%s/%s", FileStore.formatSize(0L), FileStore.formatSize(cloudFileResult.getSize())));
        }
    }

    public DownloadDialog(Activity activity, String downloadId) {
        super(activity, R.style.NoBackgroundDialog);
        setOwnerActivity(activity);
        this.downloadId = downloadId;
    }
}
