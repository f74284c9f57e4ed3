/*
 * Reads and writes single values in the default SharedPreferences obtained from AppContext's
 * context, picking the typed getter or setter by the runtime class of the default or value. Each
 * call fetches the preferences anew, so the two methods share only the stored data.
 */
package pu.pdf.doc.share.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norvavio.base.AppContext;

public class DefaultPrefs {
    /**
     * The cast to T is unchecked, so T must match the default's class; getPref("n", 0) returns an
     * Integer.
     */
    public static <T> T getPref(String key, T defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        if (defaultValue instanceof String) {
            return (T) prefs.getString(key, (String) defaultValue);
        }
        else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        }
        else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        }
        else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defaultValue));
        }
        else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        }
        // A null default or an unhandled type such as Double returns null without reading the key.
        return null;
    }

    public static void putPref(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
        if (value instanceof String) {
            editor.putString(key, (String)value);
        }
        else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        }
        else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        }
        else if (value instanceof Float) {
            editor.putFloat(key, (Float)value);
        }
        else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        }
        // commit writes synchronously; an unhandled value type puts nothing but still commits.
        editor.commit();
    }
}
