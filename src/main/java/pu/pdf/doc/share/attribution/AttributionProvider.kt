/*
 * Base for install attribution sources. It holds a source name and an optional alias, and it
 * parses referrer query strings into key-value maps. Starting attribution and reacting to consent
 * are left to subclasses. The event, subscription and purchase tracking hooks do nothing unless
 * overridden.
 */
package pu.pdf.doc.share.attribution

import android.content.Context
import android.os.Bundle
import java.net.URLDecoder

abstract class AttributionProvider(
    thirdpartyName: String,
    private val sourceAlias: String? = null,
) {
    private val sourceName: String = thirdpartyName

    fun getSourceAlias(): String? = sourceAlias

    fun getSourceName(): String = sourceName

    /**
     * Returns an empty map for null or blank content. Pairs are split on & and keys on =, and
     * empty segments are skipped. A later duplicate key wins, a key with no value maps to an empty
     * string, and parts after a second = are dropped: a=1&b&c=2=3&a=4 gives {a=4, b=, c=2}.
     */
    fun parseReferrerParams(content: String?): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        if (content == null || content.trim().isEmpty()) {
            return params
        }

        // Encoded delimiters are used when the content cannot be decoded
        var kvDelimiter = "%3D"
        var valueDelimiter = "%26"

        var decoded: String = content
        try {
            URLDecoder.decode(content, "UTF-8")?.let { decoded = it }
            kvDelimiter = "="
            valueDelimiter = "&"
        } catch (ignored: Exception) {
        }

        val kvArray = decoded.split(valueDelimiter.toRegex()).dropLastWhile { it.isEmpty() }
        for (kv in kvArray) {
            val values = kv.split(kvDelimiter.toRegex()).dropLastWhile { it.isEmpty() }
            if (values.isNotEmpty()) {
                if (values.size > 1) {
                    params[values[0]] = values[1]
                } else {
                    params[values[0]] = ""
                }
            }
        }
        return params
    }

    abstract fun startAttribution(context: Context, callback: UserAttributionTracker.AttributionListener)

    open fun trackEvent(eventName: String, params: Bundle?) {
        // Optional event tracking hook.
    }

    open fun trackSubscription(sku: String, amount: Double, currency: String, orderId: String) {
        // Optional subscription tracking hook.
    }

    open fun trackPurchase(sku: String, amount: Double, currency: String, orderId: String) {
        // Optional purchase tracking hook.
    }

    abstract fun onConsentChanged(consent: Boolean)
}
