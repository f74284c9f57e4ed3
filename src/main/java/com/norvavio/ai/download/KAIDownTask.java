/*
 * Downloads one model package and installs it into the model run directory. Each attempt first
 * asks a server endpoint for the package URL and creates an empty timestamped file under a
 * per-model cache folder. It then streams the package into that file, wipes the function's run
 * folder and unzips into it, and records the function's model version only when the unzip
 * succeeds. run reports the outcome through the listener, while execute returns it as a StateCode.
 * Both end by clearing the cache folder unless a concurrency error was raised.
 */
package com.norvavio.ai.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.module.TFModelSpy;
import com.norvavio.ai.module.net.FuncBean;
import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.util.TFNetUtil;
import com.norvavio.ai.util.TFUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KAIDownTask implements Runnable, Callable {

    private static final String TAG = "<KAIDownTask>:";
    public Context mContext;
    public FuncBean mBean;
    public DownloadStateListener mListener;
    /**
     * Cache folder for this bean, cacheDir/name, also the cleanup target after each attempt; it
     * stays null when the bean has no name.
     */
    private String mContainer;

    public KAIDownTask(Context context, FuncBean bean, DownloadStateListener listener) {
        this.mContext = context;
        this.mBean = bean;
        this.mListener = listener;
        if (!TextUtils.isEmpty(bean.getName())) {
            mContainer = getCacheDir()
                    + File.separator
                    + bean.getName();
        }
    }

    private void createMD5File(String url, String zipFilePath) {
    }

    /**
     * Connect timeout in milliseconds; reads use the shorter TIMEOUT_READ.
     */
    private static final int DOWNLOAD_TIMEOUT = 30000;

    /**
     * Copies the whole response body into targetFilePath in 50 KB chunks. An empty url or null
     * target returns without writing and leaves the file as created. Any read or write failure
     * propagates as IOException to the caller's catch.
     */
    private void downloadFromCDN(String url, File targetFilePath) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (targetFilePath == null) {
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = getInputStream(url);

            in = new BufferedInputStream(in);
            out = new BufferedOutputStream(new FileOutputStream(targetFilePath));
            TFUtil.log("model download started");

            byte[] buf = new byte[1024 * 50];
            int i;

            while ((i = in.read(buf)) != -1) {
                out.write(buf, 0, i);
            }

            out.flush();
            TFUtil.log("Download model zip file ok.");
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }
        }
    }

    private void logError(String msg) {
        TFUtil.e(TAG + msg);
    }

    private void log(String msg) {
        TFUtil.log(TAG + msg);
    }

    /**
     * Builds the URL-lookup request. The base host depends on AiAgent's oversea and test flags, or
     * else comes from TFModelSpy. The query carries the stored model version as sdk, the model
     * name, and the bean's internal extra as suffix.
     */
    private Uri.Builder getCDNBuilder(FuncBean bean, String name) {
        Uri.Builder builder;
        if (AiAgent.isOverseaVersion()) {
            builder = new Uri.Builder().scheme("https")
                    .authority(AiAgent.isTestServer() ?
                            "api-wps-param-us-test.4wps.net" : "params.norvavio.com")
                    .appendPath("api").appendPath("map")
                    .appendPath("android").appendPath("ai");
        } else {
            builder = TFModelSpy.generateTfServerBuilder();
        }
        builder.appendPath("ai_sdk_client")
                .appendPath("model")
                .appendPath("urls")
                .appendQueryParameter("sdk", String.valueOf(KAIPersistUtil.getModelVersion()))
                .appendQueryParameter("model", name)
                .appendQueryParameter("suffix", bean.getInternalExtra());
        return builder;
    }

    /**
     * Fetches the lookup response and returns the last entry of its Data array, so with Data ["a",
     * "b"] the result is "b". An empty Data array is only logged here; the following get(-1) then
     * throws JSONException, which execute reports as STATE_CDN_API_ERR and run as
     * STATE_CDN_IO_ERR.
     */
    private String getCDNUrl(FuncBean bean) throws Exception {
        Uri.Builder builder = getCDNBuilder(bean, bean.getName());
        String response = TFNetUtil.convertStreamToString(TFNetUtil.get(new URL(builder.build().toString())));
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.getJSONArray("Data").length() == 0) {
            TFUtil.e("Download failed with: " + mBean.getName() + " ,version: " + KAIPersistUtil.getModelVersion());
        }
        JSONArray array = jsonObject.getJSONArray("Data");
        return array.get(array.length() - 1).toString();
    }



    private String getCacheDir() {
        return KAIDownloadScheduler.getInstance(mContext).getCacheDir();
    }

    public static final int TIMEOUT_READ = 10000;

    /**
     * Uses a 30 s connect timeout and a 10 s read timeout, so a stalled read fails with an
     * IOException instead of blocking the worker thread.
     */
    private InputStream getInputStream(String sUrl) throws IOException {
        URL url = new URL(sUrl);
        URLConnection con = url.openConnection();

        con.setConnectTimeout(DOWNLOAD_TIMEOUT);
        con.setReadTimeout(TIMEOUT_READ);
        return con.getInputStream();
    }

    public static final String PREFIX_TIME = "lock";
    /**
     * Creates the cache folder if needed and an empty file named name_millis inside it, so
     * repeated attempts get distinct names. Returns null when the folder still does not exist or
     * createNewFile throws.
     */
    private File getZippedFile() {
        File container = new File(mContainer);
        if (!container.exists()) {
            container.mkdirs();
        }

        File zipped = null;
        if (container.exists()) {
            try {
                String name = mBean.getName();
                String time = String.valueOf(System.currentTimeMillis());
                File file = new File(container, name + "_" + time);
                if (!file.exists()) {
                    file.createNewFile();
                }
                zipped = file;
            } catch (IOException e) {
                TFUtil.e(e.getMessage());
            }
        }
        return zipped;
    }

    @Override
    public void run() {
        // Stays STATE_DEFAULT unless the concurrency error is caught; here it only decides whether
        // the cache folder is cleared at the end.
        StateCode error = StateCode.STATE_DEFAULT;
        try {
                String url = getCDNUrl(mBean);
                File zipped = getZippedFile();
                // download into a timestamped zip file

                if (zipped == null) {
                    TFUtil.e("target zipped file created failed: " + mBean.getName());
                    if (mListener != null) {
                        mListener.onDownloadFailed(mBean.getName(), StateCode.STATE_LOCAL_TARGET_CREATE_FAILED);
                    }
                    // This early return also skips the cache cleanup at the end of run.
                    return;
                }

                if (mListener != null) {
                    mListener.onDownloadStarted(mBean.getName());
                }

                downloadFromCDN(url, zipped);

                // unzip manually
                File distin = new File(TFUtil.getModelRunDir(mContext), mBean.getName());
                // The old model folder is removed before unzipping so no stale files mix with the
                // new package; if the unzip then fails, the previous model is already gone.
                TFUtil.deleteRecursive(distin);
                if (zipped != null && TFUtil.unzip(zipped.getAbsolutePath(), distin.getAbsolutePath())) {
                    TFUtil.log("unzip file successfully to path : " + distin.getAbsolutePath());
                    RunnerFactory.AiFunc func = RunnerFactory.AiFunc.fromString(mBean.getName());
                    // The version is stored only after a successful unzip, so a failed attempt
                    // leaves the recorded version unchanged.
                    KAIPersistUtil.setModelCurrentVersion(func
                            , RunnerFactory.getModelVersion(func));
                    if (mListener != null) {
                        mListener.onDownloadSuccess(mBean.getName());
                    }
                } else {
                    TFUtil.e("unzip file failed: " + mBean.getName());
                    if (mListener != null) {
                        mListener.onDownloadFailed(mBean.getName(), StateCode.STATE_LOCAL_TARGET_UNZIPPED_FAILED);
                    }
                }
        } catch (DownloadConcurrentException e) {
            // DownloadConcurrentException is a RuntimeException, so its catch has to precede the
            // general one; it is the only path that changes error in run.
            error = StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR;
            if (mListener != null) {
                mListener.onDownloadFailed(mBean.getName(), error);
            }
            e.printStackTrace();
            TFUtil.e(mBean.getName() + " :" + e.getMessage());
        }catch (Exception e) {
            if (mListener != null) {
                mListener.onDownloadFailed(mBean.getName(), StateCode.STATE_CDN_IO_ERR);
            }
            e.printStackTrace();
            TFUtil.e(mBean.getName() + " :" + e.getMessage());
        }

        // Every outcome except the concurrency error, success included, passes the cache folder to
        // deleteSubFolderRecursive.
        if (!TextUtils.isEmpty(mContainer) && error != StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR) {
            TFUtil.deleteSubFolderRecursive(new File(mContainer));
        }

    }

    @Override
    public StateCode execute() {
        // Moves from STATE_DOWNLOAD_PENDING to STATE_DOWNLOAD_START once the target file exists,
        // then to success or unzip failure; any exception replaces it with an error code.
        StateCode error = StateCode.STATE_DOWNLOAD_PENDING;
        try {
                String url = getCDNUrl(mBean);
                File zipped = getZippedFile();
                // download into a timestamped zip file

                if (zipped == null) {
                    TFUtil.e("target zipped file created failed: " + mBean.getName());
                    // Returns before the cache cleanup below, like the matching branch in run.
                    return StateCode.STATE_LOCAL_TARGET_CREATE_FAILED;
                }

                error = StateCode.STATE_DOWNLOAD_START;

                downloadFromCDN(url, zipped);

                // unzip manually
                File distin = new File(TFUtil.getModelRunDir(mContext), mBean.getName());
                TFUtil.deleteRecursive(distin);
                if (TFUtil.unzip(zipped.getAbsolutePath(), distin.getAbsolutePath())) {
                    TFUtil.log("unzip file successfully to path : " + distin.getAbsolutePath());
                    createMD5File(url, distin.getAbsolutePath());
                    RunnerFactory.AiFunc func = RunnerFactory.AiFunc.fromString(mBean.getName());
                    KAIPersistUtil.setModelCurrentVersion(func
                            , RunnerFactory.getModelVersion(func));
                    error = StateCode.STATE_DOWNLOAD_SUCCESS;
                } else {
                    TFUtil.e("unzip file failed: " + mBean.getName());
                    error = StateCode.STATE_LOCAL_TARGET_UNZIPPED_FAILED;
                }

        } catch (DownloadConcurrentException e) {
            error = StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR;
            e.printStackTrace();
            TFUtil.e(mBean.getName() + " :" + e.getMessage());
        }catch (Exception e) {
            // A malformed or empty lookup response (JSONException) maps to STATE_CDN_API_ERR, code
            // 1010. Any other failure, such as a connect timeout, maps to STATE_CDN_IO_ERR, code
            // 1009.
            error = (e instanceof JSONException) ? StateCode.STATE_CDN_API_ERR : StateCode.STATE_CDN_IO_ERR;
            e.printStackTrace();
            TFUtil.e("Download failed, " + mBean.getName() + " : " + e.getMessage());
        }

        if (!TextUtils.isEmpty(mContainer) && error != StateCode.STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR) {
            TFUtil.log(mBean.getName() + " download and unzip finished, deleting temp file");
            TFUtil.deleteSubFolderRecursive(new File(mContainer));
        }
        return error;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing KAIDownTask; the
     * message is fixed however it is built.
     */
    public class DownloadConcurrentException extends RuntimeException
    {
        @Override
        public String getMessage() {
            return "Download failed with file already been locked";
        }
    }

    /**
     * Waits TIMEOUT_READ milliseconds, then disconnects the given connection. An interrupt only
     * ends the wait early and still leads to the disconnect. The cast throws unless con is an
     * HttpURLConnection.
     */
    private class InterruptThread implements Runnable {
        Thread parent;
        URLConnection con;

        public InterruptThread(Thread parent, URLConnection con) {
            this.parent = parent;
            this.con = con;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(TIMEOUT_READ);
            } catch (InterruptedException ignored) {
            }

            TFUtil.e("<KAIDownTask>: response timeout after " + TIMEOUT_READ + "ms, disconnect.");
            ((HttpURLConnection) con).disconnect();
        }
    }
}
