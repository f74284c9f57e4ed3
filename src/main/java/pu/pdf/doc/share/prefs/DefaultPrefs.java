package pu.pdf.doc.share.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norvavio.base.AppContext;

/**
 * Reads and writes the default shared preferences. The runtime type of the value picks the typed
 * accessor.
 */
public class DefaultPrefs {
    public static <T> T getPref(String key, T obj) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext2());
        // The stored value must have the same type as the default. Otherwise SharedPreferences
        // throws ClassCastException. A null or unsupported default returns null.
        if (obj instanceof String) {
            return (T) prefs.getString(key, (String) obj);
        }
        else if (obj instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) obj));
        }
        else if (obj instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) obj));
        }
        else if (obj instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) obj));
        }
        else if (obj instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) obj));
        }
        return null;
    }

    public static void putPref(String key, Object obj) {
        // Unsupported or null values write nothing, but commit still runs.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext2()).edit();
        if (obj instanceof String) {
            editor.putString(key, (String)obj);
        }
        else if (obj instanceof Integer) {
            editor.putInt(key, (Integer)obj);
        }
        else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean)obj);
        }
        else if (obj instanceof Float) {
            editor.putFloat(key, (Float)obj);
        }
        else if (obj instanceof Long) {
            editor.putLong(key, (Long)obj);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
