/*
 * Resolves the app's distribution channel and reads extra channel settings through the Walle
 * channel reader, caching the resolved channel in the app's preferences. getChannel tries the
 * cached value first, then the Walle channel, then a manifest meta-data entry, and stores the
 * first non-empty result so later calls only read preferences. The channel-code and config lookups
 * read Walle extra info directly each time, with no caching.
 */
package pu.pdf.doc.share.analytics

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import cn.norvavio.base.AppContext
import com.meituan.android.walle.WalleChannelReader
import pu.pdf.doc.share.BaseApplication

object ChannelHelper {
    private const val KEY = "channel"
    
    @JvmStatic
    fun getChannel(default: String): String {
        // The cast requires the global context to be a BaseApplication; any other type throws
        // ClassCastException here.
        val app = AppContext.context as BaseApplication
        val sp = app.preferences
        var x: String? = sp.getString(KEY, null)
        // 优先使用缓存的渠道，其次渠道 SDK，最后 manifest 的 meta-data
        if (x.isNullOrEmpty()) {
            // Passing "" as the default turns a missing Walle channel into an empty string, so it
            // falls through to the meta-data lookup.
            x = getChannelFromSdk("")
            if (x.isNullOrEmpty()) {
                x = readChannelFromMetaData()
            }

            if (!x.isNullOrEmpty()) {
                // Only non-empty results are cached, so a failed lookup is tried again on the next
                // call; e.g. no cache, no Walle channel, meta-data "abc" stores and returns "abc".
                sp.edit().putString(KEY, x).apply()
            }
        }
        return x ?: default
    }

    private fun readChannelFromMetaData(): String? {
        val context = AppContext.context
        val pi: ApplicationInfo? = try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: Throwable) {
            // Any failure, including the package not being found, becomes null, so the method
            // returns null instead of throwing.
            null
        }
        return pi?.metaData?.getString("KMO_CHANNEL")
    }



    @JvmStatic
    fun getChannelOrDefault(default: String): String {
        // Delegates to getChannelCode, so this returns the Walle extra-info "channelCode" entry,
        // not the cached channel from getChannel.
        return getChannelCode(default)
    }

    @JvmStatic
    fun getChannelCode(default: String): String {
        return getConfigValue("channelCode") ?: default
    }

    @JvmStatic
    fun getChannelFromSdk(default: String): String {
        return WalleChannelReader.getChannel(AppContext.context) ?: default
    }

    @JvmStatic
    fun getConfigValue(key: String): String? {
        // Null when the package carries no Walle channel info or the extra info has no entry for
        // the key.
        return WalleChannelReader.getChannelInfo(AppContext.context)?.getExtraInfo()?.get(key)
    }
}
