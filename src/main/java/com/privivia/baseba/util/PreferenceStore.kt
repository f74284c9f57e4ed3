/*
 * Wraps the private SharedPreferences file ad_sdk_preferences, opened from AppContext.context on
 * first access. It offers typed getters and puts that commit with apply(); AdScene stores its
 * daily counts and last show times here.
 */
package com.privivia.baseba.util

import android.content.Context
import android.content.SharedPreferences
import cn.norvavio.base.AppContext
import java.lang.ref.WeakReference

object PreferenceStore {
    private var prefsRef: WeakReference<SharedPreferences?> = WeakReference(null)

    private val prefs: SharedPreferences
        get() {
            // Only a weak reference is kept, so once the object has been collected, the next
            // access fetches it again through getSharedPreferences.
            val prefs = prefsRef.get()
            if (prefs == null) {
                val context = AppContext.context
                val p = context.getSharedPreferences("ad_sdk_preferences", Context.MODE_PRIVATE)
                prefsRef = WeakReference(p)
                return p
            }

            return prefs
        }

    fun edit(): SharedPreferences.Editor {
        return prefs.edit()
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun putInt(key: String?, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
