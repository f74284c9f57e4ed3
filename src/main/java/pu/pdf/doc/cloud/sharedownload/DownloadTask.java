/*
 * Downloads a shared document into a given local file. onDone posts a start message and queues run
 * on the IO pool. run turns the share code into a download URL taken from a JSON reply, then
 * enqueues an HTTP request with this object as the file callback. The file callback writes to the
 * local file's folder and name. Start, progress, error and success all pass through a main-looper
 * Handler as message codes 0 to 3, so the listener is called only on the main thread.
 */
package pu.pdf.doc.cloud.sharedownload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norvavio.base.threads.ThreadPools;
import okhttp3.Call;
import pu.pdf.doc.cloud.download2.Cancelable;
import pu.pdf.doc.cloud.download2.DownloadListener;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.callback.FileCallback;
import pu.pdf.doc.share.net.request.RequestCall;
import pu.pdf.doc.share.network.netUtils.CloudRequests;

public class DownloadTask extends FileCallback implements Cancelable, Runnable {

    private final String shareCode;

    /**
     * Assigned on the IO thread inside run; cancel before that point has nothing to cancel.
     */
    private RequestCall task;

    /**
     * May be null; every message is then dropped in handleMessage.
     */
    private DownloadListener listener;

    public DownloadTask(File localFile, String shareCode) {
        // The parent class receives the directory and file name separately.
        super(localFile.getParent(), localFile.getName());
        this.shareCode = shareCode;
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    listener.onStart2();
                    break;
                case 1:
                    // Both terminal codes call onDownloadFinish before the specific result.
                    listener.onDownloadFinish();
                    listener.onError(msg.obj.toString());
                    break;
                case 2:
                    float progress = msg.getData().getFloat("progress", 0.0f);
                    // Defaults of 0 progress and size 1 apply only if the Bundle lacks the keys.
                    long fileSize = msg.getData().getLong("file_size", 1L);
                    listener.onProgress(progress, fileSize);
                    break;
                case 3:
                    listener.onDownloadFinish();
                    listener.onDownloadSuccess(msg.obj.toString());
            }
        }
    };

    @Nullable
    private String parseDownloadUrl(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            return obj.getString("download_url");
        } catch (JSONException ignore) {
            return null;
        }
    }

    private boolean hasShareCode() {
        return !TextUtils.isEmpty(shareCode);
    }

    private void sendError(String errorInfo) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = errorInfo;
        handler.sendMessage(msg);
    }

    private void sendProgress(float progress, long fileSize) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        // getData creates an empty Bundle if the message has none, so the puts below always have a
        // target.
        Bundle bundle = msg.getData();
        bundle.putFloat("progress", progress);
        bundle.putLong("file_size", fileSize);
        handler.sendMessage(msg);
    }

    private void sendSuccess(String path) {
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Call error, int errorCode) {
        sendError("errorCode = " + errorCode);
    }

    @Override
    public void onFailure(Call error, Exception e) {
        // Falls back to toString when the exception has no message.
        sendError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onProgress(float progress, long fileSize) {
        sendProgress(progress, fileSize);
    }

    /**
     * Entry point. Set the listener first, or the start message is dropped.
     */
    public void onDone() {
        handler.sendEmptyMessage(0);
        ThreadPools.executeOnIoPool(this);
    }

    @Override
    public void onResponse(File file) {
        sendSuccess(file.getAbsolutePath());
    }

    @Override
    public void run() {
        // Thrown on the IO pool thread, so no error message reaches the listener.
        if (!hasShareCode()) {
            throw new IllegalArgumentException("share code is empty");
        }

        String result = CloudRequests.downloadSharedDoc(shareCode);
        String downloadUrl = parseDownloadUrl(result);

        // Covers both a null parse result and an empty URL string.
        if (TextUtils.isEmpty(downloadUrl)) {
            sendError("Invalid download url");
            return;
        }

        task = OkHttpHelper.newRequestBuilder()
                .url(downloadUrl)
                .build();

        // Asynchronous; the callbacks above fire when the request progresses or ends.
        task.enqueue(this);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
