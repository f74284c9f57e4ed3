/*
 * Checks a model server for a model of one AI function and downloads it, either on the calling
 * thread through KAIDownTask or through KAIDownloadScheduler. A check first needs a network
 * (Wi-Fi, or any network for MOBILE_OCR) and 50 MB of free space, refuses to run on the main
 * thread, and writes a timestamped lock file under the scheduler's cache directory so that a
 * second check within one minute is refused. checkFromServer fetches the model list, keeps the
 * entry matching the function in mState, and retries failures twice. Download callbacks update
 * mState and are forwarded to the caller's listener in mListener.
 */
package com.norvavio.ai.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvavio.ai.AiAgent;
import com.norvavio.ai.download.DownloadStateListener;
import com.norvavio.ai.download.KAIDownTask;
import com.norvavio.ai.download.KAIDownloadScheduler;
import com.norvavio.ai.download.StateCode;
import com.norvavio.ai.module.net.FuncBean;
import com.norvavio.ai.module.net.ListResultBean;
import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理model的下载和查找
 */
public class KAIModelDownloadManager {

    /**
     * Name passed to onDownloadFailed for network, server and thread failures.
     */
    public static final String ERR_CODE_NET = "NetworkError";
    /**
     * Age in ms (60 000) after which an existing lock file no longer blocks a new check.
     */
    public static final int TIMEOUT_INTERVAL = 1000 * 60;  // 下载锁超时时长
    private static final String TAG = "<KAIModelDownManager>: ";
    /**
     * Minimum free space in MB under the model root directory needed before any network check is
     * made.
     */
    private static final int MODEL_GUESS_MAX_SIZE_MB = 50;
    /**
     * Caller's listener, set only by checkUpdateProcessAsync, so a later sync check still reports
     * to whatever an earlier async call stored.
     */
    protected DownloadStateListener mListener;
    /**
     * Created once by scheduleDownload; the sync path also hands it to KAIDownTask, so it is null
     * there until an async download has run.
     */
    private DownloadStateListener mInternalListener;
    /**
     * Server entries for the function mapped to whether their download succeeded; replaced by
     * every checkFromServer call.
     */
    private HashMap<FuncBean, Boolean> mState;
    /**
     * True sends the download to the scheduler, false runs KAIDownTask directly; each public entry
     * point sets it before checking.
     */
    private boolean isAsync = false;
    private Context mContext;
    private static volatile KAIModelDownloadManager mInstance;

    public KAIModelDownloadManager(Context context) {
        mContext = context;
    }

    private void logError(String s) {
        TFUtil.e(TAG + s);
    }

    /**
     * 创建下载锁
     *
     * @param dirPath 锁文件所在的目录
     *                <p/>
     *                需求：防止模型下载的时候重复执行下载动作，如果很久没有下载成功，这个锁应该失效
     *                实现：在下载目录中创建形如lock_时间戳 的文件
     */
    private void generateTimestamp(String dirPath) {
        // The lock name carries its creation time after the underscore, e.g. a time of 5000 gives
        // lock_5000, which the check later parses to get the lock's age.
        long timestamp = System.currentTimeMillis();
        String lockName = "lock_" + String.valueOf(timestamp);

        File dir = new File(dirPath);
        if (!dir.exists()) { // 目录不存在创建目录
            dir.mkdirs();
        }

        File lockFile = new File(dir, lockName);

        // A createNewFile failure is only logged, so the check goes on without a lock.
        if (!lockFile.exists()) {
            try {
                lockFile.createNewFile();
                TFUtil.log("create lock file: " + lockFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                TFUtil.e("create lock file failed: " + e.getMessage());
            }
        }
    }


    /**
     * Wi-Fi is required for every function except MOBILE_OCR, which accepts any available network.
     */
    private boolean getNetRoute(Context context, RunnerFactory.AiFunc func) {
        boolean canNet = TFNetUtil.isWifiConnected(context);
        if (func == RunnerFactory.AiFunc.MOBILE_OCR) {
            canNet = TFNetUtil.isNetworkAvailabel(context);
        }
        return canNet;
    }

    /**
     * 检查更新模型
     */
    private synchronized StateCode internalCheckUpdateProcessSync(Context context, RunnerFactory.AiFunc func) {
        // Both gates run before the thread check, so a check with no network or no space reports
        // NET_STATE_ERROR even on the main thread.
        boolean noCapacity = TFUtil.getAvailableBlocksMb(TFUtil.getModelRootDir(context)) < MODEL_GUESS_MAX_SIZE_MB;

        boolean canNet = getNetRoute(context, func);
        if (!canNet || noCapacity) { //只有在WIFI的情况下检测服务器端并下载新的模型 || 存储空间不够
            TFUtil.e("Current network state is not wifi or storage is no capacity, ignore model update check."
                    + "(" + canNet + ", " + noCapacity + ")");
            notifyWithNoWifi();
            return StateCode.NET_STATE_ERROR;
        }

        // Main-thread calls are refused because checkFromServer does blocking network I/O and may
        // sleep between retries.
        if (TFUtil.isMainThread()) {
            TFUtil.e("do not check model in main thread!!!");
            if (mListener != null)
                mListener.onDownloadFailed(ERR_CODE_NET, StateCode.STATE_THREAD_EXCEPTION);
            return StateCode.STATE_THREAD_EXCEPTION;
        } else {
            // The class-level lock, on top of the synchronized method, serializes the lock-file
            // test and creation across all manager instances.
            synchronized (KAIModelDownloadManager.class) {
                String lockPath = KAIDownloadScheduler.getInstance(mContext).getCacheDir() + File.separator + func.toString();
                //判断最后一次启动的时间，如果超时，则删除旧锁
                File lockDir = new File(lockPath);
                if (!lockDir.exists()) {
                    lockDir.mkdirs();
                }
                if (lockDir.exists()) {
                    // Only the first file named lock* is inspected. If it is older than
                    // TIMEOUT_INTERVAL, the lock directory is cleared and a new lock is written;
                    // otherwise the check stops. For example, a lock 30 000 ms old blocks the
                    // check, while one 90 000 ms old is cleared.
                    for (File file : lockDir.listFiles()) {
                        if (file.getName().startsWith("lock")) {
                            String lastStartTime = file.getName().split("_")[1];
                            long duration = System.currentTimeMillis() - Long.valueOf(lastStartTime);
                            if (duration > TIMEOUT_INTERVAL) {
                                log("last download start before: " + duration + "ms");
                                TFUtil.deleteSubFolderRecursive(lockDir);
                            } else {
                                logError("Temporary zipped file exit when creating!!");
                                if (mListener != null)
                                    mListener.onDownloadFailed(func.toString(), StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR);
                                return StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR;
                            }
                            break;
                        }
                    }
                }
                // A fresh lock is written whether or not an old one was found, and nothing in this
                // class removes it, so it blocks further checks of this function for one minute.
                generateTimestamp(lockPath);
            }

            // Two retries allow at most three server attempts.
            return checkFromServer(context, func, 2);
        }
    }

    /**
     * Returns STATE_DEFAULT whenever no download runs here: in async mode, when the list status is
     * not OK, or when no entry matches.
     */
    protected StateCode checkFromServer(Context context, RunnerFactory.AiFunc func, int retry) {
        StateCode stateCode = StateCode.STATE_DEFAULT;
        try {
            mState = this.checkFromServerInner(context, func);
            if (mState != null) {
                // we return the download result(mState) while there is no item(size == 0) need to download.
                // thus we shall notify the user download was finished when we found mState is empty.
                if (mState.keySet().size() == 0) {
                    if (mListener != null) {
                        mListener.onDownloadFinish();
                    }
                } else {
                    // Only the first map entry is used; checkFromServerInner puts at most one.
                    FuncBean bean = null;
                    for (FuncBean funcBean : mState.keySet()) {
                        bean = funcBean;
                        bean.setInternalExtra(TFModelSpy.getCDNModelType(func));
                        break;
                    }

                    // 异步模式下交给调度器下载，否则同步执行
                    if (isAsync) {
                        scheduleDownload(bean);
                    } else {
                        // Only the sync path returns the download's own code to the caller.
                        stateCode = runOnExecutor(bean, isAsync);
                        TFUtil.log(func.toString() + " update model result: " + stateCode);
                    }
                }
            }
        } catch (Exception e) {
            // Only JSON and IO failures set a code and notify, and the listener hears of them only
            // on the last attempt (retry 0). Any other exception keeps STATE_DEFAULT and is not
            // reported, but it is still retried.
            if (e instanceof JSONException) {
                stateCode = StateCode.STATE_SER_API_ERR;
                if (mListener != null && retry <= 0)
                    mListener.onDownloadFailed(ERR_CODE_NET, stateCode);
            } else if (e instanceof IOException) {
                stateCode = StateCode.STATE_SER_IO_ERR;
                if (mListener != null && retry <= 0)
                    mListener.onDownloadFailed(ERR_CODE_NET, stateCode);
            }

            if (retry > 0) {
                // retry 2 waits 2000 ms and retry 1 waits 3000 ms; the 1 s floor applies only from
                // retry 4 up. The caller gets the retry's code, not this attempt's.
                int sleepMs = 1000 * (4 - retry);
                if (sleepMs <= 0) {
                    sleepMs = 1000;// 1s
                }
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                TFUtil.log("Model update failed, retry again after(" + sleepMs + "ms)! "
                        + e.toString());
                stateCode = checkFromServer(context, func, retry - 1);
            }
        }
        return stateCode;
    }

    /**
     * Appends ai_sdk_admin/model/list to the base builder from TFModelSpy; the subclass replaces
     * the whole builder.
     */
    protected Uri.Builder getServerBuilder() {
        Uri.Builder build = TFModelSpy.generateTfServerBuilder();
        build.appendPath("ai_sdk_admin").appendPath("model").appendPath("list");
        return build;
    }

    /**
     * Returns null after notifying STATE_MODEL_LIST_FAILED when Status is not OK. Otherwise it
     * returns a map holding the one entry whose name equals func.toString(), or an empty map if
     * none matches. The entry starts as false, meaning not yet downloaded.
     */
    protected HashMap<FuncBean, Boolean> checkFromServerInner(Context context, RunnerFactory.AiFunc func) {
        HashMap<FuncBean, Boolean> needUpdate = new HashMap<>();
        Uri.Builder buider = getServerBuilder();
        URL url = null;
        try {
            url = new URL(buider.build().toString());
            String json = TFNetUtil.convertStreamToString(TFNetUtil.get(url));
            TFUtil.log(json);

            // An empty body is only logged, and parsing then fails in the JSONObject constructor.
            if (TextUtils.isEmpty(json)) {
                TFUtil.log("illegal result from TF server");
            }
            JSONObject object = new JSONObject(json);

            String ret = object.getString("Status");
            if ("OK".equals(ret)) {
                // Gson re-reads the whole response into ListResultBean to get the data list.
                ListResultBean result = new Gson().fromJson(object.toString(), ListResultBean.class);
                for (FuncBean funcBean : result.getData()) {
                    if (func.toString().equals(funcBean.getName())) {
                        needUpdate.put(funcBean, false);
                        break;
                    }
                }
            } else {
                TFUtil.log("result not ok");
                if (mListener != null) {
                    mListener.onDownloadFailed(ERR_CODE_NET, StateCode.STATE_MODEL_LIST_FAILED);
                }
                return null;
            }
        } catch (Throwable e) {
            // rethrow passes the original exception up unwrapped, so checkFromServer can tell
            // JSONException and IOException apart.
            throw rethrow(e);
        }
        return needUpdate;
    }

    /**
     * Stores the listener and switches to scheduler mode. The check still runs on the calling
     * thread, which must not be the main thread, and its StateCode is dropped in favor of listener
     * callbacks.
     */
    public void checkUpdateProcessAsync(Context context, RunnerFactory.AiFunc func,
                                        final DownloadStateListener listener) {
        this.mListener = listener;
        isAsync = true;
        internalCheckUpdateProcessSync(context, func);
    }

    /**
     * Runs the check and any download on the calling thread and returns the result code.
     */
    public StateCode checkUpdateProcessSync(Context context, RunnerFactory.AiFunc func) {
        isAsync = false;
        return internalCheckUpdateProcessSync(context, func);
    }

    private void log(String s) {
        TFUtil.log(TAG + s);
    }

    private void notifyWithNoWifi() {
        if (mListener != null)
            mListener.onDownloadFailed(ERR_CODE_NET, StateCode.NET_STATE_ERROR);
    }

    /**
     * Returns the code from KAIDownTask.execute(), with mInternalListener as the task's listener.
     */
    private StateCode runOnExecutor(FuncBean bean, boolean isAsync) {
        return new KAIDownTask(mContext, bean, mInternalListener).execute();
    }

    private void scheduleDownload(FuncBean bean) {
        // The internal listener forwards start, success and finish to mListener, and updates
        // mState on success or failure.
        if (mInternalListener == null) {
            mInternalListener = new DownloadStateListener() {
                @Override
                public void onDownloadStarted(String name) {
                    TFUtil.log("Download started: " + name);
                    if (mListener != null)
                        mListener.onDownloadStarted(name);
                }

                @Override
                public void onDownloadSuccess(String name) {
                    TFUtil.log("Download success: " + name);
                    if (mListener != null)
                        mListener.onDownloadSuccess(name);
                    updateDownloadSuccessState(name);
                }

                @Override
                public void onDownloadFailed(String name, StateCode code) {
                    TFUtil.log("Download failed: " + code.toString());
                    updateDownloadFailedState(name, code);
                }

                @Override
                public void onDownloadFinish() {
                    if (mListener != null)
                        mListener.onDownloadFinish();
                }
            };
        }
        // The scheduler is obtained with AiAgent's context rather than mContext.
        KAIDownloadScheduler.getInstance(AiAgent.getContext()).execute(bean, mInternalListener);
    }

    /**
     * Marks the entry failed, then looks in the so-run directory for a file with the model's name.
     * If one is found, the entry is set back to true and the caller gets onDownloadSuccess;
     * otherwise every file there is queued for deletion. In both cases onDownloadFailed with the
     * code follows.
     */
    private void updateDownloadFailedState(String name, StateCode code) {

        //标记下载失败
        if (mState != null) {
            for (FuncBean funcBean : mState.keySet()) {
                if (funcBean.getName().equals(name)) {
                    mState.put(funcBean, false);
                    break;
                }
            }
        }

        //判断运行库目录中是否已存在该文件，若不存在则删除目录下的文件
        File sorundir = TFUtil.getSoRunDir(mContext);
        boolean removeFile = true;
        // A null directory or an empty listing leaves removeFile true.
        if (sorundir != null && sorundir.listFiles().length > 0) {
            File[] listfiles = sorundir.listFiles();
            for (File file : listfiles) {
                if (file.getName().equals(name)) {
                    removeFile = false;
                    break;
                }
            }
        }

        if (removeFile) {
            //删除原有的无用的文件
            if (sorundir != null && sorundir.listFiles().length > 0) {
                File[] listfiles = sorundir.listFiles();

                for (File file : listfiles) {
                    // deleteOnExit only queues the file for deletion when the VM exits, not now.
                    file.deleteOnExit();
                }
            }
        } else {
            if (mState != null) {
                for (FuncBean funcBean : mState.keySet()) {
                    if (funcBean.getName().equals(name)) {
                        mState.put(funcBean, true);
                        break;
                    }
                }
            }

            if (mListener != null)
                mListener.onDownloadSuccess(name);
        }

        if (mListener != null)
            mListener.onDownloadFailed(ERR_CODE_NET, code);
    }

    /**
     * Marks the named entry done, then fires onDownloadFinish through the internal listener once
     * every entry in mState is true; with mState null, finish fires at once.
     */
    private void updateDownloadSuccessState(String name) {
        // update the download state
        if (mState != null) {
            for (FuncBean funcBean : mState.keySet()) {
                if (funcBean.getName().equals(name)) {
                    mState.put(funcBean, true);
                    break;
                }
            }
        }

        boolean done = true;
        if (mState != null) {
            for (FuncBean funcBean : mState.keySet()) {
                if (!mState.get(funcBean)) {
                    done = false;
                }
            }
        }

        // 模型下载全部完成，退出
        if (done && mInternalListener != null) {
            mInternalListener.onDownloadFinish();
        }
    }

    // 不声明受检异常地抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause; the return
        // type only lets callers write throw rethrow(e), and the method never returns.
        throw (T) thrown;
    }
}
