/*
 * Stores persistent settings through the shared preferences from KAIPersistManager. Per-function
 * model versions live as one JSON string under "model_json_current_conf", shaped as
 * {"config":[{"FUNC":{"version":1,"extra":""}},…]}. The string is read, parsed, changed and
 * written back as a whole on each call. A .so path and a single global model version are kept as
 * separate plain keys.
 */
package com.norvavio.ai.persist;

import android.content.SharedPreferences;

import com.norvavio.ai.runner.RunnerFactory;
import com.norvavio.ai.util.TFUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KAIPersistUtil {
    public static SharedPreferences getInternalPref() {
        return null;
    }

    /**
     * Builds the default configuration with one entry per AiFunc value, each at version 1.
     */
    private static JSONObject initModelLocalConfigure() {
        JSONObject confs = new JSONObject();
        JSONObject item;
        try {
            JSONArray config = new JSONArray();
            JSONObject separator;
            for (RunnerFactory.AiFunc func: RunnerFactory.AiFunc.values()) {
                // 每个功能各用一个条目，避免修改一个功能的版本时影响其它功能
                item = new JSONObject();
                item.put("version", 1);
                item.put("extra", "");
                separator = new JSONObject();
                separator.put(func.toString(), item);
                config.put(separator);
            }
            confs.put("config", config);
        } catch (JSONException e) {
            TFUtil.e(e.getMessage());
        }
        return confs;
    }

    /**
     * Synchronized on the class, so two setters cannot interleave their read-parse-write cycles.
     * If the function has no entry, nothing changes, but the whole configuration is still written
     * back.
     */
    public static synchronized void setModelCurrentVersion(RunnerFactory.AiFunc func, int version) {
        // 设置不同功能的本地版本
        SharedPreferences sp = KAIPersistManager.getInstance().getPersist();
        // The empty default cannot be parsed as a JSON object, so the first call falls back to the
        // generated defaults.
        String json_data = sp.getString("model_json_current_conf", "");
        JSONObject confs;
        try {
            confs = new JSONObject(json_data);
        } catch (JSONException e) {
            confs = initModelLocalConfigure();
        }
        JSONObject item;
        try {
            JSONArray config = confs.getJSONArray("config");
            for (int i = 0; i < config.length(); i++) {
                item = (JSONObject)config.get(i);
                if (item.has(func.toString())) {
                    item = item.getJSONObject(func.toString());
                    item.put("version", version);
                    break;
                }
            }
        } catch (JSONException e) {
            TFUtil.e("setModelCurrentVersion:" + e.getMessage());
        }
        TFUtil.log("update configure to : " + confs.toString());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("model_json_current_conf", confs.toString());
        // apply() writes in the background; the new value is visible to later reads in this
        // process right away.
        editor.apply();
    }

    /**
     * Returns the stored version, or 1 if none is stored. A function missing from the array gets a
     * default entry appended. The configuration is written back on every call, so defaults are
     * persisted after the first read.
     */
    public static int getModelCurrentVersion(RunnerFactory.AiFunc func) {
        SharedPreferences sp = KAIPersistManager.getInstance().getPersist();
        String json_data = sp.getString("model_json_current_conf", "");
        JSONObject confs;
        try {
            confs = new JSONObject(json_data);
        } catch (JSONException e) {
            confs = initModelLocalConfigure();
        }
        int v = 1;
        boolean found = false;
        JSONObject item;
        try {
            JSONArray config = confs.getJSONArray("config");
            for (int i = 0; i < config.length(); i++) {
                item = (JSONObject)config.get(i);
                if (item.has(func.toString())) {
                    item = item.getJSONObject(func.toString());
                    // If "version" is not numeric, getInt throws and v keeps its initial 1.
                    v = item.getInt("version");
                    found = true;
                    break;
                }
            }
            if (!found) {
                item = new JSONObject();
                item.put("version", 1);
                item.put("extra", "");
                JSONObject separator = new JSONObject();
                separator.put(func.toString(), item);
                config.put(separator);
            }
        } catch (JSONException e) {
            TFUtil.e("getModelCurrentVersion: " + e.getMessage());
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("model_json_current_conf", confs.toString());
        editor.apply();
        return v;
    }

    public static String getSoPath() {
        return KAIPersistManager.getInstance().getPersist().getString("so_path", "");
    }
    /**
     * commit() writes synchronously, unlike the apply() used for the JSON configuration.
     */
    public static void setSoPath(String path) {
        SharedPreferences.Editor editor = KAIPersistManager.getInstance().edit();
        editor.putString("so_path", path);
        editor.commit();
    }

    /**
     * Global model version, defaulting to 1 when never set.
     */
    public static int getModelVersion() {
        return KAIPersistManager.getInstance().getPersist().getInt("model_v", 1);
    }
    public static void setModelVersion(int version) {
        SharedPreferences.Editor editor = KAIPersistManager.getInstance().edit();
        editor.putInt("model_v", version);
        editor.commit();
    }
}
