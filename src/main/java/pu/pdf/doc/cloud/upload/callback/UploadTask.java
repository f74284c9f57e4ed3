/*
 * Uploads a file and obtains a share link for it. checkCacheAndUpload returns a TaskCache link
 * that has a URL at once. Otherwise it clears that entry, posts a tick, checks free space and
 * starts a resumable upload with this object as listener. When the upload reports the uploaded
 * file's info, its unique id is stored and run is queued on the IO pool to request the share link.
 * Results reach the callback on the main thread, and a delivered link is cached under the file.
 */
package pu.pdf.doc.cloud.upload.callback;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.cloud.filedialog.CloudFileActions;
import pu.pdf.doc.cloud.item.CloudErrorInfo;
import pu.pdf.doc.cloud.item.Identifiable;
import pu.pdf.doc.cloud.item.ShareLink;
import pu.pdf.doc.cloud.item.ShareLinkInfo;
import pu.pdf.doc.cloud.cache.TaskCache;
import pu.pdf.doc.cloud.upload.task.CloudUploadLauncher;
import pu.pdf.doc.cloud.upload.progress.ResumableUploadTask;
import pu.pdf.doc.cloud.upload.progress.UploadInfoListener;
import pu.pdf.doc.share.network.netUtils.CloudRequests;

public class UploadTask implements UploadInfoListener, Runnable {

    /**
     * Set by onInfoReceived just before run is queued. run sends it with the share request.
     */
    private String uniqueId;

    private UploadCallback callback;
    private final String shareCode;
    private final long parentId;
    private final long uploadId;
    private final File file;
    private final String folder;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // After clearCallback every message returns here, so a later link is neither delivered
            // nor cached.
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    callback.onTick();
                    sendEmptyMessageDelayed(3, 2000);
                    break;
                case 1:
                    callback.hideProgress();
                    callback.onError(msg.obj.toString());
                    break;
                case 2:
                    callback.hideProgress();
                    callback.onSuccess((ShareLink) msg.obj);
                    // Caching happens only while a callback is set, because of the early return
                    // above.
                    TaskCache.getInstance().putTask(file, (ShareLink) msg.obj);
                    break;
            }
        }
    };

    public UploadTask(String shareCode,
                      long parentId,
                      long uploadId,
                      File file,
                      String folder,
                      UploadCallback callback) {
        this.shareCode = shareCode;
        this.parentId = parentId;
        this.uploadId = uploadId;
        this.file = file;
        this.folder = folder;
        this.callback = callback;
    }

    private void execute() {
        ThreadPools.executeOnIoPool(this);
    }

    private void sendError(String message) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    private void sendResult(ShareLink shareLink) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = shareLink;
        handler.sendMessage(msg);
    }

    private void uploadFile() {
        // Uses the strict free-space rule, so a file exactly as large as the remaining space is
        // refused.
        if (!CloudFileActions.hasEnoughSpace(file)) {
            sendError("Space is not enough.");
            return;
        }
        // The resumable task gets the file length and reports back to this object through
        // UploadInfoListener.
        ResumableUploadTask task = new ResumableUploadTask(file.length(), this);
        CloudUploadLauncher.startWpsUpload(file, parentId, uploadId, shareCode, folder, task);
    }

    @Override
    public void onFail(CloudErrorInfo error, int state) {
        // The error details and state are not passed on; callers always receive the same fixed
        // text.
        sendError("Upload file error.");
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void checkCacheAndUpload() {
        ShareLink cacheLink = TaskCache.getInstance().getTask(file);
        // A cached link with an empty URL counts as a miss and is removed before uploading again.
        if (cacheLink == null || TextUtils.isEmpty(cacheLink.getUrl())) {
            TaskCache.getInstance().removeTask(file);
            handler.sendEmptyMessage(0);
            uploadFile();
        } else {
            // A cache hit sends the link without a tick and without uploading.
            sendResult(cacheLink);
        }
    }

    @Override
    public void run() {
        try {
            // Any exception, from the request or from ShareLinkInfo.parse, is reported as the same
            // parse error.
            String result = CloudRequests.shareGroupFile(shareCode, parentId, uniqueId);
            if (TextUtils.isEmpty(result)) {
                sendError("Share result is empty.");
            } else {
                sendResult(ShareLinkInfo.parse(result));
            }
        } catch (Exception e) {
            sendError("Parse json exception.");
        }
    }

    @Override
    public void onComplete(CloudErrorInfo error, int processId) {

    }

    @Override
    public void onInfoReceived(Identifiable cloudFile) {
        // The id must be stored before execute, because run reads it on the IO thread.
        this.uniqueId = cloudFile.getUniqueId();
        execute();
    }

    @Override
    public void onProgress(CloudErrorInfo error, int sent, int alreadySent) {

    }

}
