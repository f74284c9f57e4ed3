/*
 * Sends the firebase_param analytics event at most once per key for the life of the process,
 * tracking keys in an in-memory map.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object OnceEventLogger {

    private val loggedKeys: HashMap<String?, Boolean?> = HashMap<String?, Boolean?>()

    @JvmStatic
    fun logOnce(
        result: Boolean,
        error: String?,
        time: Long,
        key: String?
    ) {
        // A key seen for the first time is stored as true and logs; it is then set to false so
        // later calls return early. A null key is never set to false, so null-key calls log every
        // time.
        val logged: Boolean? = loggedKeys.get(key) ?: kotlin.run {
            loggedKeys.put(key, true);
            true
        }
        if(!logged!!){
            return
        }
        key?.let { loggedKeys.put(it, false) }
        val bundle = Bundle()
        bundle.putBoolean("result", result)
        bundle.putString("error", error)
        bundle.putLong("time", time)
        Analytics.logEventWithParams("firebase_param", bundle)
    }
}
