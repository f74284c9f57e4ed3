/*
 * Wraps one private SharedPreferences file, opened in the constructor, with get and put methods
 * that dispatch on the value's type, plus remove and clear. One Editor is created up front and
 * shared by every write, and each write method commits it at once, so no edit stays pending
 * between calls.
 */
package pu.pdf.doc.share.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.base.color.Logger2;

public class PreferenceHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * With a null context both fields stay null: putValue then does nothing, while the other
     * methods need a non-null context.
     */
    public PreferenceHelper(Context context) {
        if (context != null) {
            this.prefs = context.getSharedPreferences("wps_pdf_shared", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }
    }

    public void clearAll() {
        this.editor.clear();
        this.editor.commit();
    }

    public Object getValue(String key, Object defaultObj) {
        if (defaultObj instanceof String) {
            return this.prefs.getString(key, (String) defaultObj);
        }
        if (defaultObj instanceof Integer) {
            return this.prefs.getInt(key, ((Integer) defaultObj).intValue());
        }
        if (defaultObj instanceof Boolean) {
            return this.prefs.getBoolean(key, ((Boolean) defaultObj).booleanValue());
        }
        if (defaultObj instanceof Float) {
            return this.prefs.getFloat(key, ((Float) defaultObj).floatValue());
        }
        if (defaultObj instanceof Long) {
            return Long.valueOf(this.prefs.getLong(key, ((Long) defaultObj).longValue()));
        }
        // A null default or an unhandled type falls back to reading the key as a String, so
        // getValue("k", null) returns the stored string or null.
        return this.prefs.getString(key, null);
    }

    public void putValue(String key, Object value) {
        if (this.editor != null) {
            if (value instanceof String) {
                this.editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                this.editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                this.editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                this.editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Long) {
                this.editor.putLong(key, ((Long) value).longValue());
            } else if (value != null) {
                this.editor.putString(key, value.toString());
            }
        } else {
            return;
        }
        if (this.editor != null) {
            // commit runs synchronously, and its boolean result is only logged.
            Logger2.d("SharedPreferencesHelper", "logIn()> result = " + this.editor.commit());
        }
    }

    public void removeValue(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }
}
