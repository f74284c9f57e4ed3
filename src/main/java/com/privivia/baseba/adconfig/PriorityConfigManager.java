/*
 * Keeps, for each place id, a list of ad sources ordered by weight, loaded from a JSON config and
 * refreshed from a server on a timer. init stores the request parameters and first tries the
 * cached file in app storage. When no valid file remains, it falls back to the bundled asset of
 * the same name, and it can optionally start the timer. Each timed run posts the device query; on
 * a code of 200 it replaces the in-memory map and rewrites the file, then schedules the next run.
 * All state is static, and getPlaceSources reads whichever map was last applied.
 */
package com.privivia.baseba.adconfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.privivia.baseba.http.HttpResponse;
import com.privivia.baseba.http.HttpSession;
import com.privivia.baseba.util.AppLogger;
import com.privivia.baseba.util.DeviceInfo;
import com.privivia.baseba.util.Md5Util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriorityConfigManager {
    /**
     * buildQueryString appends "channel=" directly after this value, so it must already end in a
     * query separator such as "?".
     */
    private static String baseUrl;
    private static String channel;
    private static String appId;
    private static String userId;

    private static HandlerThread handlerThread;
    private static Handler handler;

    /**
     * Epoch milliseconds of the last download attempt, or the create_mills value restored from a
     * loaded config; it stays 0 when neither has happened, which makes the first scheduled delay
     * zero.
     */
    private static long lastDownloadMillis;
    /**
     * Four hours, that is 14,400,000 ms between download attempts.
     */
    private static long downloadIntervalMillis = TimeUnit.HOURS.toMillis(4);

    /**
     * init sets this when automatic download is off; a download that finishes while it is set is
     * neither applied nor saved.
     */
    private static boolean skipDownload;

    private static String configFileName = "ad_priority_config";
    private static File configFile;

    /**
     * Maps each place id to its sources sorted by ascending weight; putPriorityConfig replaces it
     * wholesale from the interval thread, and getPlaceSources reads it.
     */
    private static HashMap<String, List<PriorityEntry>> placePriorityMap = new HashMap<>();


    /**
     * An empty app version or package is sent as an empty header value.
     */
    private static void addCommonParams(HttpSession http) {
        http.addHeader("userid", userId);
        http.addHeader("appversion", firstNoEmpty(DeviceInfo.getAppVersion(), ""));
        http.addHeader("apppackage", firstNoEmpty(DeviceInfo.getAppPackage(), ""));
    }

    /**
     * Values are appended without URL encoding, and the device id is sent as its MD5 hash.
     */
    private static String buildQueryString() {
        return new StringBuilder(baseUrl).append("channel=")
                .append(channel)
                .append("&appId=")
                .append(appId)
                .append("&platform=")
                .append("android")
                .append("&aid=")
                .append("")
                .append("&aidMd5=").append(Md5Util.md5(DeviceInfo.getAid()))
                .append("&lang=").append(DeviceInfo.getLang())
                .append("&sdkInit=").append(DeviceInfo.getSdkInit())
                .append("&versionCode=").append(DeviceInfo.getVersionCode())
                .append("&brand=").append(DeviceInfo.getBrand())
                .append("&model=").append(DeviceInfo.getModel())
                .append("&language=").append(DeviceInfo.getLanguage())
                .append("&country=").append(DeviceInfo.getLang())
                .toString();
    }

    private static String firstNoEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * On API 18 and later, quitSafely lets messages that are already due finish; older versions
     * use quit, which drops everything pending.
     */
    private static void stopIntervalThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    /**
     * The previous thread is stopped first, so a download still waiting on it is dropped and only
     * the newest schedule stands.
     */
    private static void startIntervalThread() {
        if (handlerThread != null) {
            stopIntervalThread();
        }
        handlerThread = new HandlerThread("ad config interval");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs on the interval thread. The attempt time is recorded even when the request fails, so a
     * failed attempt waits a full interval before the next one. Only a body with code 200 replaces
     * the map and the file, and the next run is scheduled after both the success and the failure
     * paths.
     */
    private static void downloadAndSaveAdConfig(final Context context) {
        HttpSession http = new HttpSession();
        String url = buildQueryString();
        addCommonParams(http);
        AppLogger.log("AdConfig", getLogTag() + " [downloadAndSaveAdConfig] start download config ...");
        HttpResponse response = http.post(url);
        lastDownloadMillis = System.currentTimeMillis();
        if (response.isSuccess()) {
            String content = response.toString();
            try {
                JSONObject obj = new JSONObject(content);
                int code = obj.getInt("code");
                // getJSONArray throws when "data" is missing, which leads to the catch even when
                // the code is 200.
                JSONArray array = obj.getJSONArray("data");
                if (code == 200 && !skipDownload) {
                    // Storing create_mills in the saved JSON lets a later init restore
                    // lastDownloadMillis, so no new download happens before the interval has
                    // passed.
                    obj.put("create_mills", lastDownloadMillis);
                    HashMap<String, List<PriorityEntry>> map = parseConfigArray(array);
                    putPriorityConfig(map);
                    writeConfigFile(context, obj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.log("AdConfig", getLogTag() + " [downloadAndSaveAdConfig] parser config error ");
            }
        } else {
            AppLogger.log("AdConfig", getLogTag() + " [downloadAndSaveAdConfig] download error, error is " + response.getMessage());
        }
        scheduleDownload(context);
    }

    /**
     * The File is built once from the first context's files directory and reused for every later
     * call.
     */
    private static File getConfigFile(Context context) {
        if (configFile == null) {
            configFile = new File(context.getFilesDir(), configFileName);
        }
        return configFile;
    }

    /**
     * A file that is missing, empty or unparsable, or whose code is not 200, is deleted, which
     * makes init fall back to the asset. A valid file restores both the map and
     * lastDownloadMillis.
     */
    private static void loadConfigFromFile(Context context) {
        File file = getConfigFile(context);
        String content = readFileText(file);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                int code = obj.getInt("code");
                JSONArray array = obj.getJSONArray("data");
                if (code == 200) {
                    lastDownloadMillis = obj.optLong("create_mills");
                    HashMap<String, List<PriorityEntry>> map = parseConfigArray(array);
                    putPriorityConfig(map);
                } else {
                    throw new JSONException("code not 200");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.log("AdConfig", getLogTag() + " [parserConfigFromFile] error, delete config file");
                deleteFile(file);
            }
        } else {
            deleteFile(file);
        }
    }

    private static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds a fresh map from the "data" array. Sources without a name or placementId, or with a
     * weight of 0 or below, are skipped. Places left with no sources are omitted, and a repeated
     * placeId keeps the later entry. For weights 5, 1 and 3, the list comes out as 1, 3, 5.
     */
    private static HashMap<String, List<PriorityEntry>> parseConfigArray(JSONArray array) {
        HashMap<String, List<PriorityEntry>> map = new HashMap<>();
        if (array == null) {
            return map;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                String placeId = obj.optString("placeId");
                if (!TextUtils.isEmpty(placeId)) {
                    JSONArray src = obj.optJSONArray("sources");
                    if (src != null) {
                        List<PriorityEntry> priorities = new ArrayList<>();
                        for (int j = 0; j < src.length(); j++) {
                            JSONObject o = src.optJSONObject(j);
                            if (o != null) {
                                String name = o.optString("name");
                                String placementId = o.optString("placementId");
                                int weight = o.optInt("weight");
                                if (!TextUtils.isEmpty(name)
                                        && !TextUtils.isEmpty(placementId)
                                        && weight > 0) {
                                    priorities.add(new PriorityEntry(weight, name, placementId));
                                }
                            }
                        }
                        if (priorities.size() > 0) {
                            Collections.sort(priorities, new PriorityEntry.WeightComparator());
                            map.put(placeId, priorities);
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Unlike the file path, a missing or empty asset or bad JSON throws a RuntimeException out of
     * init, while a code other than 200 leaves the map unchanged without error.
     */
    private static void parseConfigFromAsset(Context context, String assertPath) {
        String content = readAsset(context, assertPath);
        if (TextUtils.isEmpty(content)) {
            throw new RuntimeException(getLogTag() + " [parserConfigFromAsset] is empty");
        }
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.optInt("code");
            JSONArray array = obj.getJSONArray("data");
            if (code == 200) {
                lastDownloadMillis = obj.optLong("create_mills");
                HashMap<String, List<PriorityEntry>> map = parseConfigArray(array);
                putPriorityConfig(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(getLogTag() + " [parserConfigFromAsset] error");
        }
    }

    /**
     * An empty map clears every place; a null map keeps the current config.
     */
    private static void putPriorityConfig(HashMap<String, List<PriorityEntry>> map) {
        if (map != null) {
            placePriorityMap.clear();
            placePriorityMap.putAll(map);
            AppLogger.log("AdConfig", getLogTag() + " [putAllPriorityConfig] " + placePriorityMap.toString());
        }
    }

    /**
     * Lines are joined without their line breaks. When the asset can't be opened, the result is an
     * empty string, which parseConfigFromAsset treats as an error.
     */
    private static String readAsset(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(path)));
            String tmp;
            while ((tmp = reader.readLine()) != null) {
                builder.append(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Reads in 4096-byte chunks and decodes as UTF-8; returns an empty string when the file is
     * absent or a read fails.
     */
    private static String readFileText(File file) {
        if (file != null && file.exists()) {
            FileInputStream stream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                byte[] data = new byte[4096];
                stream = new FileInputStream(file);
                outputStream = new ByteArrayOutputStream();
                int read;
                while ((read = stream.read(data, 0, 4096)) > 0) {
                    outputStream.write(data, 0, read);
                }
                return new String(outputStream.toByteArray(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Overwrites the whole file. Write errors are only printed, so the in-memory map can be newer
     * than the saved copy.
     */
    private static void writeConfigFile(Context context, String content) {
        File file = getConfigFile(context);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(content.getBytes());
            stream.flush();
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Clears skipDownload and restarts the interval thread, then posts one download after the time
     * left in the interval. If the last download was one hour ago, the delay is 4 h − 1 h =
     * 10,800,000 ms; if it was five hours ago, the value is negative and is clamped to 0, so the
     * download runs at once.
     */
    public static void scheduleDownload(final Context context) {
        skipDownload = false;
        startIntervalThread();
        // wait out the rest of the interval since the last download
        long next = downloadIntervalMillis - (System.currentTimeMillis() - lastDownloadMillis);
        final long delay = next > 0 ? next : 0;
        AppLogger.debug("AdConfig", getLogTag() + " [startIntervalCheckAdConfig] downloadAndSaveAdConfig delay " + delay);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PriorityConfigManager.downloadAndSaveAdConfig(context);
            }
        }, delay);
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the config; an unknown
     * place id gets a new empty list.
     */
    public static List<PriorityEntry> getPlaceSources(String placeId) {
        if (placePriorityMap.containsKey(placeId)) {
            return placePriorityMap.get(placeId);
        }
        return new ArrayList<>(1);
    }

    /**
     * The file is tried first, and the asset is parsed only when the file was absent or was
     * deleted as invalid. The parameters are set before scheduleDownload because its request reads
     * them. With autoDownload false, nothing is scheduled, and skipDownload stops a download that
     * is already pending from being applied.
     */
    public static void init(Context context, boolean autoDownload, String appId, String baseUrl, String channel) {
        PriorityConfigManager.appId = appId;
        PriorityConfigManager.baseUrl = baseUrl;
        PriorityConfigManager.channel = channel;
        loadConfigFromFile(context);
        if (!getConfigFile(context).exists()) {
            parseConfigFromAsset(context, configFileName);
        }
        skipDownload = !autoDownload;
        if (autoDownload) {
            scheduleDownload(context);
        }
    }

    private static String getLogTag() {
        return "PriorityConfigManager";
    }
}
