/*
 * Reads and writes single values in the default SharedPreferences of AppContext, choosing the
 * typed getter or putter from the runtime class of the value passed in.
 */
package app.pdf.doc.share.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norvavio.base.AppContext;

public class PreferenceUtil {
    /**
     * 读取SharePreference, 默认值的类型不受支持时返回null
     */
    public static <T> T get(String key, T defaultValue) {
        T result = null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        // Only String, Integer, Boolean, Float and Long match; a null default or another type,
        // such as a Double, skips every branch and returns null. A key stored under a different
        // type makes the typed getter throw ClassCastException.
        if (defaultValue instanceof String) {
            String value = sp.getString(key, (String) defaultValue);
            result = (T) value;
        } else if (defaultValue instanceof Integer) {
            Integer value = sp.getInt(key, (Integer) defaultValue);
            result = (T) value;
        } else if (defaultValue instanceof Boolean) {
            Boolean value = sp.getBoolean(key, (Boolean) defaultValue);
            result = (T) value;
        } else if (defaultValue instanceof Float) {
            Float value = sp.getFloat(key, (Float) defaultValue);
            result = (T) value;
        } else if (defaultValue instanceof Long) {
            Long value = sp.getLong(key, (Long) defaultValue);
            result = (T) value;
        }
        return result;
    }

    /**
     * 保存SharePreference
     */
    public static void put(String key, Object object) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        SharedPreferences.Editor editor = sp.edit();
        // A null or unsupported object leaves the editor empty, so the commit below writes nothing
        // new.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously on the calling thread; its boolean result is discarded.
        editor.commit();
    }
}
