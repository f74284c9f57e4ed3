/*
 * A process-wide singleton that sets up the AI SDK, keeps the document edge detection model up to
 * date from cloud configuration, and runs edge detection on bitmaps. initAi starts the SDK and
 * checks for an update once. It then registers a receiver so later cloud control changes can
 * trigger another check. A check picks the config entry matching the scan detection function and
 * the SDK's model version, and downloads only when that entry's lastUpdateTime is newer than the
 * one stored in the sp_ai preferences. Failed downloads are retried and every attempt is reported
 * to analytics. Outcomes reach listeners through ThreadUtil.runOnMainThread, and
 * detectDocumentBounds scales model output to pixel corners for a DetectCallback.
 */
package pu.pdf.doc.scanner.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvavio.ai.AiAgent;
import com.norvavio.ai.KAIConfigure;
import com.norvavio.ai.ProcessResult;
import com.norvavio.ai.download.DownloadRouter;
import com.norvavio.ai.download.KAIDownloadScheduler;
import com.norvavio.ai.persist.KAIPersistUtil;
import com.norvavio.ai.runner.RunnerFactory.AiFunc;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.norvavio.base.AppContext;
import okhttp3.Call;
import pu.pdf.doc.scanner.util.BitmapUtils;
import pu.pdf.doc.scanner.util.QuadUtils;
import pu.pdf.doc.scanner.util.Size2;
import pu.pdf.doc.scanner.util.ThreadUtil;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.request.RequestCall;

public class AiModelManager {
    private static AiModelManager instance;
    /**
     * Listeners are held through soft references, so one whose referent has been collected is
     * skipped rather than called.
     */
    private final List<SoftReference<ModelStateListener>> listeners = new ArrayList<>();
    /**
     * Set when a download starts and cleared on success or after the final failure. It stays true
     * while a retry is waiting.
     */
    private boolean downloading = false;
    /**
     * Failure counter that decides between scheduling a retry and giving up, as traced in
     * onResponseError.
     */
    private int retryCount = 0;
    /**
     * Bound to the main looper, so scheduled retries run their update check on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    private AiModelManager() {
    }

    private void checkForUpdate(final Context context) {

        // The config is read as a JSON array of entries with model, modelVersion, lastUpdateTime
        // and downloadUrl fields. An empty value means there is nothing to check.
        String configString = CloudControl.getInstance().getValueOrDefault("ai_online_model", "");
        if (TextUtils.isEmpty(configString)) {
            return;
        }
        // Any exception during parsing or download setup is swallowed, so malformed config just
        // skips this check.
        try {
            JSONArray jSONArray = new JSONArray(configString);
            JSONObject itemObject = findModelEntry(AiFunc.SCAN_DETECT.toString(), jSONArray);
            if (itemObject == null) {
                return;
            }
            final long lastUpdateTime = itemObject.optLong("lastUpdateTime");
            // With a stored time of 100, a remote time of 120 downloads, while 100 or lower
            // returns, so the same model is not fetched twice.
            if (!isUpdateAvailable(lastUpdateTime, context)) {
                return;
            }
            String downloadUrl = itemObject.optString("downloadUrl");
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            downloadModel(context, lastUpdateTime, downloadUrl);
        } catch (Exception ignored) {
        }
    }

    private void downloadModel(final Context context, final long lastUpdateTime, String url) {

        final long startTime = System.currentTimeMillis();

        this.downloading = true;
        RequestCall call = OkHttpHelper.newRequestBuilder().url(url).build();
        call.setConnectTimeout(45000);
        call.setReadTimeout(45000);
        // ModelDownloadTask writes the response into a fresh timestamped file from
        // createDownloadFile and unpacks it as the model.
        call.enqueue(new ModelDownloadTask(context, createDownloadFile(context)) {
            @Override
            public void onResponseError(Call call, int code) {
                // With retryCount starting at 0, the first and second failures each schedule a
                // retry one minute later. The third failure ends the attempt, clears downloading
                // and tells listeners it failed.
                if (retryCount >= 2) {
                    downloading = false;
                    notifyListeners(false);
                } else {
                    retryCount++;
                    scheduleRetry(context);
                }
                // Every failed attempt is reported, including those followed by a retry, with the
                // response code as the error text.
                reportDownload(startTime, lastUpdateTime, false, String.valueOf(code));
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (retryCount >= 2) {
                    downloading = false;
                    notifyListeners(false);
                } else {
                    retryCount++;
                    scheduleRetry(context);
                }
                // A null exception is reported with an empty error string.
                reportDownload(startTime, lastUpdateTime, false, e == null ? "" : e.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                downloading = false;
                // The new time is stored only on success, so a failed model is fetched again on
                // the next update check.
                saveLastUpdateTime(context, lastUpdateTime);
                notifyListeners(true);
                reportDownload(startTime, lastUpdateTime, true, "");
            }

        });
    }

    private void reportDownload(long startTime, long lastUpdateTime,
                                boolean state, String error) {
        try {
            long endTime = System.currentTimeMillis();
            // Each timestamp is truncated to whole seconds before subtracting, so a start at 1500
            // ms and an end at 3400 ms gives 3 - 1 = 2.
            long downTime = endTime / 1000L - startTime / 1000L;
            Bundle bundle = new Bundle();
            bundle.putString("sdk_version", "3");
            bundle.putLong("model_last_update_time", lastUpdateTime);
            bundle.putLong("down_time", downTime);
            bundle.putString("model", "rect_detection");
            bundle.putString("state", String.valueOf(state));
            bundle.putString("error", error);

            Analytics.logEventWithParams("ai_model_download", bundle);
        } catch (Throwable ignored) {
        }
    }

    // Picks the entry for the given model that matches the SDK's model version.
    private JSONObject findModelEntry(String funcName, JSONArray jSONArray) {
        // Returns the first entry whose model equals funcName and whose modelVersion equals
        // KAIPersistUtil.getModelVersion(), or null if none matches. Array items that are not
        // objects are skipped.
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null && TextUtils.equals(optJSONObject.optString("model"), funcName)) {
                int intValue = optJSONObject.optInt("modelVersion");
                if (KAIPersistUtil.getModelVersion() == intValue) {
                    return optJSONObject;
                }
            }
        }
        return null;
    }

    /**
     * Created lazily on first call. The method is synchronized so concurrent first calls share one
     * instance.
     */
    public static synchronized AiModelManager getInstance() {
        if (instance == null) {
            instance = new AiModelManager();
        }
        return instance;
    }

    private long getLastUpdateTime(Context context) {
        // Defaults to 0 when nothing was saved, so any positive remote time counts as an update.
        return context.getSharedPreferences("sp_ai", 0).getLong("last_update_time", 0);
    }

    private File createDownloadFile(Context context) {

        // Downloads are kept in a subfolder named after the scan detection function, inside the
        // SDK's cache directory.
        File dir = new File(KAIDownloadScheduler.getInstance(context).getCacheDir(), AiFunc.SCAN_DETECT.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File result = null;
        if (dir.exists()) {
            try {
                // A millisecond timestamp suffix keeps each download file name distinct from
                // earlier ones.
                File file = new File(dir, AiFunc.SCAN_DETECT.toString() + "_" + System.currentTimeMillis());
                if (!file.exists()) {
                    file.createNewFile();
                }
                result = file;
            } catch (IOException ignored) {
            }
        }

        // Null is returned if the folder could not be created or if creating the file threw.
        return result;
    }

    private boolean isUpdateAvailable(long lastUpdateTime, Context context) {
        return lastUpdateTime > getLastUpdateTime(context);
    }

    private void notifyListeners(final boolean success) {
        // Listener callbacks are posted through ThreadUtil.runOnMainThread, whatever thread the
        // download callbacks arrive on.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (SoftReference reference : listeners) {
                    ModelStateListener listener = (ModelStateListener) reference.get();
                    if (listener != null) {
                        if (success) {
                            listener.onDownloadSuccess();
                        } else {
                            listener.onDownloadFailed();
                        }
                    }
                }
            }
        });
    }

    private void onCloudControlChanged(final Context context, final Intent intent) {

        // Handed to ThreadUtil.runInBackground because a triggered check parses config and may
        // start a network request.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                String tag = intent.getStringExtra("_t_cloud_control_tag");
                int state = intent.getIntExtra("_t_cloud_control_state", 0);

                // A check is triggered only by a _t_firebase tag with state 1, and only when the
                // SDK reports no scan detection download routine already running.
                if (TextUtils.equals(tag, "_t_firebase")) {
                    if (state == 1) {
                        if (!isDownloadInProgress(context)) {
                            checkForUpdate(context);
                        }
                    }
                }
            }
        });
    }

    private void scheduleRetry(final Context context) {

        // Waits 60000 ms before checking again. The check rereads the config, so a changed URL or
        // version is picked up on retry.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForUpdate(context);
            }
        }, 60000);
    }

    private void saveLastUpdateTime(Context context, long j) {
        context.getSharedPreferences("sp_ai", 0).edit().putLong("last_update_time", j).apply();
    }

    public boolean isDownloadInProgress(Context context) {
        try {
            // Any exception from the SDK check is treated as no download in progress.
            return DownloadRouter.checkDownloadRoutine(context, AiFunc.SCAN_DETECT.toString());
        } catch (Exception e) {
            return false;
        }
    }


    public void initAi(Context context) {
        AiAgent.setDebugMode(false);
        AiAgent.setTestServer(false);
        // The SDK is configured with model version 3 before the update check runs and compares
        // entries against KAIPersistUtil.getModelVersion().
        AiAgent.init(context, new KAIConfigure()
                .setOverseaVersion(true)
                .setModelVersion(3));

        checkForUpdate(context);

        // Later cloud config changes arrive through this receiver and may start another update
        // check.
        CloudControl.getInstance().registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCloudControlChanged(context, intent);
            }
        });
    }

    public void detectDocumentBounds(final Bitmap bitmap, final String bitmapPath, final DetectCallback callback) {

        // A null bitmap fails at once on the calling thread. The other outcomes are posted through
        // ThreadUtil.runOnMainThread.
        if (bitmap == null) {
            callback.onDetectFailed();
            return;
        }

        AiAgent.build(AppContext.getContext(), AiFunc.SCAN_DETECT).process(bitmap, new ProcessResult<float[]>() {
            @Override
            public void onSuccess(final float[] points) {
                float[] result = null;
                // The output is used only when it has at least eight values and the last is at
                // most 1.0, which marks it as relative coordinates. Otherwise onDetected receives
                // null.
                if (points != null && points.length >= 8 && points[7] <= 1.0f) {
                    // The model returns relative coordinates; scale them to bitmap pixels.
                    float[] pixelPoints = new float[8];
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    // Each x value is scaled by the width and each y value by the height, then
                    // floored, so 0.25 on a 1000 px wide bitmap becomes 250.
                    pixelPoints[0] = (float) Math.floor(points[0] * width);
                    pixelPoints[1] = (float) Math.floor(points[1] * height);
                    pixelPoints[2] = (float) Math.floor(points[2] * width);
                    pixelPoints[3] = (float) Math.floor(points[3] * height);
                    pixelPoints[4] = (float) Math.floor(points[4] * width);
                    pixelPoints[5] = (float) Math.floor(points[5] * height);
                    pixelPoints[6] = (float) Math.floor(points[6] * width);
                    pixelPoints[7] = (float) Math.floor(points[7] * height);
                    result = QuadUtils.normalizePoints(pixelPoints, null, bitmap.getWidth(), bitmap.getHeight());
                    // When normalizing yields null and a file path is known, the result falls back
                    // to a quad covering the whole image at the size read from that file.
                    if (result == null && !TextUtils.isEmpty(bitmapPath)) {
                        Size2 size = BitmapUtils.readScaledSize(bitmapPath, 20000000);
                        result = QuadUtils.createFullQuad(size.width, size.height);
                    }
                }

                final float[] finalResult = result;

                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is ignored here. A null result reaches onDetected, not
                        // onDetectFailed.
                        if (callback != null) {
                            callback.onDetected(finalResult);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDetectFailed();
                        }
                    }
                });
            }
        });
    }

    public interface DetectCallback {
        void onDetectFailed();

        /**
         * Receives the array from normalizePoints or the full-image fallback, or null when the
         * model output was unusable.
         */
        void onDetected(float[] points);
    }

    /**
     * Notified once a model download succeeds or finally fails after its retries.
     */
    public interface ModelStateListener {
        void onDownloadFailed();

        void onDownloadSuccess();
    }
}
