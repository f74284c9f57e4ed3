/*
 * Wraps one private SharedPreferences file, named from the package name plus a fixed suffix,
 * behind a lazily created singleton built from AppContext.getApplication(). The getters return the
 * given default when a key is missing.
 */
package app.pdf.doc.share.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norvavio.base.AppContext;

public class PrefStore {
    private static PrefStore instance;
    private SharedPreferences preferences;

    private PrefStore(Context context){
        preferences = context.getSharedPreferences(context.getPackageName() + "pref_kingsort", Context.MODE_PRIVATE);
    }

    public static PrefStore getInstance(){
        if(instance == null){
            synchronized (PrefStore.class){
                if(instance == null){
                    instance = new PrefStore(AppContext.getApplication());
                }
            }
        }

        return instance;
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public float getFloat(String key, float defaultVal){
        return preferences.getFloat(key, defaultVal);
    }

    public int getInt(String key, int defVal) {
        return preferences.getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return preferences.getLong(key, defVal);
    }

    public String getString(String key, String defVal) {
        return preferences.getString(key, defVal);
    }

    public boolean getBoolean(String key, boolean defaultVal){
        return preferences.getBoolean(key, defaultVal);
    }

    public void putFloat2(String key, float seekPos){
        // apply() updates memory at once and writes to disk in the background without blocking,
        // unlike the commit() calls in the other setters.
        preferences.edit().putFloat(key, seekPos).apply();
    }

    public void putInt3(String key, int value) {
        // commit() writes synchronously on the calling thread and returns a success flag, which is
        // dropped here.
        preferences.edit().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void putString3(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }


    public void putBoolean2(String key, boolean value){
        preferences.edit().putBoolean(key, value).commit();
    }
}
