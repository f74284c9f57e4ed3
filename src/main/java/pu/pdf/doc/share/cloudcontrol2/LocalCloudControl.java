/*
 * CloudModel backed by three SharedPreferences files: one named by the owning source for the
 * values, one for per-key write times, and one for JSON version maps. put stores supported simple
 * types natively and everything else as Gson JSON, then records the write time. get reads a key
 * back by the requested class only if the key exists in the values file. containsKey compares the
 * recorded write time plus getInitTime against the clock. init must run before any method that
 * calls getContext; in non-release builds it also registers a local broadcast receiver that wipes
 * all three files.
 */
package pu.pdf.doc.share.cloudcontrol2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.pdf.doc.share.util.ObjectUtil;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.share.cloudcontrol.CloudModel;
import pu.pdf.doc.share.cloudcontrol.ModelFiller;
import pu.pdf.doc.share.database.setting.TemporaryState;

final class LocalCloudControl implements CloudModel {

    private final String prefsName;
    private final String timestampPrefs = "_pdf_c_c_t_sp";
    private final String versionPrefs = "_pdf_c_c_v_sp";
    private final String logTag = "PDFCloudControl";
    private final Gson serializer = new Gson();
    /**
     * Application context set by init; it is null until then, which is what isInitialized reports.
     */
    private Context context;

    LocalCloudControl(final String prefsName) {
        this.prefsName = prefsName;
    }

    private void clearAll() {
        // Release builds keep all data, and the receiver that calls this method is only registered
        // outside release builds.
        if (BuildFlags.ENABLE_RELEASE) {
            return;
        }
        getContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit().clear().apply();
        getContext().getSharedPreferences(timestampPrefs,
                Context.MODE_PRIVATE).edit().clear().apply();
        getContext().getSharedPreferences(versionPrefs,
                Context.MODE_PRIVATE).edit().clear().apply();
        if (BuildFlags.ENABLE_LOG) {
            Logger2.info(logTag, "Clear all data");
        }
    }

    private long getExpiryTime(final String key) {
        // Adds the stored write time to getInitTime: a write at 1,000 with an init time of 500
        // gives 1,500, and containsKey stays true only while the current millis are below 1,500. A
        // key never written reads 0, leaving just getInitTime.
        long duration = getContext().getSharedPreferences(timestampPrefs, Context.MODE_PRIVATE)
                .getLong(key, 0L);
        return duration + getInitTime();
    }

    private void markUpdated(final String key) {
        getContext().getSharedPreferences(timestampPrefs, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }

    @Override
    public boolean containsKey(String key) {
        return getExpiryTime(key) > System.currentTimeMillis();
    }

    @Override
    public boolean isInitialized() {
        return context != null;
    }

    @Override
    public <T> void put(String key, T value) {
        // Null keys or values are dropped without touching either file.
        if (key == null || value == null) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.warn(logTag, "key or appendObject object is null");
            }
            return;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE).edit();
        // Types ModelFiller does not list go to Gson as a JSON string; get reverses this with
        // fromJson on the requested class.
        if (!ModelFiller.isSupportedType(value.getClass())) {
            String objValue = serializer.toJson(value);
            editor.putString(key, objValue);
            if (BuildFlags.ENABLE_LOG) {
                Logger2.debug(logTag, "Success to save: " + key + "(" + objValue + ")");
            }
        } else {
            Class<?> type = value.getClass();
            // These are independent checks rather than else-if, so a value writes through every
            // branch whose check matches its class.
            if (ModelFiller.isBooleanType(type)) {
                editor.putBoolean(key, (Boolean) value);
            }
            if (ModelFiller.isIntType(type)) {
                editor.putInt(key, (Integer) value);
            }
            if (ModelFiller.isStringType(type)) {
                editor.putString(key, value.toString());
            }
            // Byte arrays are stored as JSON text, matching the fromJson byte[] read in get.
            if (ModelFiller.isByteArrayType(type)) {
                editor.putString(key, serializer.toJson(value));
            }
            if (ModelFiller.isDoubleType(type)) {
                editor.putFloat(key, (Float) value);
            }
            if (ModelFiller.isLongType(type)) {
                editor.putLong(key, (Long) value);
            }
            if (BuildFlags.ENABLE_LOG) {
                Logger2.debug(logTag, "Success to save: " + key + "(" + value.toString() + ")");
            }
        }
        editor.apply();
        // Runs after each put that reaches the editor, so every write refreshes the key's time
        // used by containsKey.
        markUpdated(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, final Class<?> valType) {
        if (key == null || valType == null) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.warn(logTag, "key or appendObject object is null");
            }
            return null;
        }
        // A key absent from the values file yields null here, before any type dispatch.
        if (!isEnabled(key)) {
            return null;
        } else {
            SharedPreferences preferences = getContext().getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            if (ModelFiller.isSupportedType(valType)) {
                if (ModelFiller.isBooleanType(valType)) {
                    return (T) Boolean.valueOf(preferences.getBoolean(key, false));
                }
                if (ModelFiller.isIntType(valType)) {
                    return (T) Integer.valueOf(preferences.getInt(key, 0));
                }
                if (ModelFiller.isStringType(valType)) {
                    return (T) ObjectUtil.requireNonNull(preferences.getString(key, ""));
                }
                if (ModelFiller.isByteArrayType(valType)) {
                    String objStr = preferences.getString(key, "");
                    return (T) serializer.fromJson(objStr, byte[].class);
                }
                if (ModelFiller.isDoubleType(valType)) {
                    return (T) Float.valueOf(preferences.getFloat(key, 0.0f));
                }
                if (ModelFiller.isLongType(valType)) {
                    return (T) Long.valueOf(preferences.getLong(key, 0L));
                }
            } else {
                String objStr = preferences.getString(key, "");
                // An empty or missing JSON string gives null instead of being passed to Gson.
                if (objStr == null || objStr.isEmpty()) {
                    return null;
                } else {
                    return (T) serializer.fromJson(objStr, valType);
                }
            }
            // Reached when ModelFiller reports the class as supported but none of the specific
            // type checks above matches it.
            throw new RuntimeException("Only support simple data type: Boolean, Integer, String, " +
                    "ByteArray, Double, Long, but is " + valType.getName());
        }
    }

    @Override
    public void putMap(String key, Map<Integer, String> versionMap) {
        // The whole map is stored as one JSON string under key in the version file, replacing any
        // earlier map.
        String version = serializer.toJson(versionMap);
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug(logTag, "Version: " + version);
        }
        getContext().getSharedPreferences(versionPrefs, Context.MODE_PRIVATE).edit().putString(key, version).apply();
    }

    @Override
    public Map<Integer, String> getMap(String key) {
        String vString = getContext().getSharedPreferences(versionPrefs, Context.MODE_PRIVATE).getString(key, "");
        // A key with no stored map gives a new empty HashMap, so callers get a map rather than
        // null.
        if (vString == null || vString.isEmpty()) {
            return new HashMap<>();
        } else {
            return serializer.fromJson(vString, new TypeToken<Map<Integer, String>>() {
            }.getType());
        }
    }

    @Override
    public boolean isEnabled(String key) {
        if (key == null) {
            if (BuildFlags.ENABLE_LOG) {
                Logger2.warn(logTag, "key  is null");
            }
            return false;
        } else {
            // Only presence in the values file counts; the write time checked by containsKey plays
            // no part here.
            return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains(key);
        }
    }

    @Override
    public Context getContext() {
        return ObjectUtil.requireNonNullWithMessage(context, "Context can't be null");
    }

    @Override
    public void init(Context context) {
        // Keeping the application context avoids holding on to whatever component called init.
        this.context = context.getApplicationContext();
        if (!BuildFlags.ENABLE_RELEASE) {
            // Non-release builds only: a local broadcast with action _remove_message___ clears
            // every file through clearAll.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    clearAll();
                }
            }, new IntentFilter("_remove_message___"));
        }
    }

    @Override
    public long getInitTime() {
        return TemporaryState.getCloudControlNetTime(getContext());
    }
}
