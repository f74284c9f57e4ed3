/*
 * Fetches view info for a shared document on the IO pool and reports to a TaskListener on the main
 * thread. run posts a start message, requests the info and parses it into a CloudFileResult. It
 * then posts either failure text or the parsed result. Every callback passes through a main-looper
 * Handler, and messages that arrive while no callback is set are dropped.
 */
package pu.pdf.doc.cloud.shareinfo.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.cloud.item.CloudFileResult;
import pu.pdf.doc.cloud.cache.TaskListener;
import pu.pdf.doc.share.network.netUtils.CloudRequests;

public class ShareInfoTask implements Runnable {

    private final String shareCode;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    callback.onStart();
                    sendEmptyMessageDelayed(3, 2000);
                    break;
                case 1:
                    // Both outcomes call onFinish before the specific result.
                    callback.onFinish();
                    callback.onFailure(msg.obj.toString());
                    break;
                case 2:
                    callback.onFinish();
                    callback.onSuccess((CloudFileResult) msg.obj);
                    break;
            }
        }
    };

    public ShareInfoTask(String shareCode) {
        this.shareCode = shareCode;
    }

    public void execute() {
        ThreadPools.executeOnIoPool(this);
    }

    /**
     * Read only on the main thread in handleMessage. Set it before execute so the start message is
     * not lost.
     */
    private TaskListener<CloudFileResult> callback;

    public void setCallback(TaskListener<CloudFileResult> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The start message is posted before the blocking network call, so onStart runs before any
        // result.
        handler.sendEmptyMessage(0);
        String result = CloudRequests.getSharedDocViewInfo(shareCode);
        // One message is obtained and filled in by whichever outcome is reached.
        Message msg = handler.obtainMessage();
        if (TextUtils.isEmpty(result)) {
            msg.what = 1;
            msg.obj = "Result is empty.";
            handler.sendMessage(msg);
            return;
        }

        CloudFileResult cloudFileResult = CloudFileResult.parse(result);
        // A null parse result and a reply that reports no success are both failures.
        if (cloudFileResult == null || !cloudFileResult.isSuccess()) {
            msg.what = 1;
            msg.obj = "Result is error";
            handler.sendMessage(msg);
            return;
        }

        msg.what = 2;
        msg.obj = cloudFileResult;
        handler.sendMessage(msg);
    }
}
