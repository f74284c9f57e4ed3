/*
 * Reads the Play Store install referrer through InstallReferrerClient. On a successful setup it
 * parses the referrer with parseReferrerParams and classifies it into a source type and
 * description. It then hands the result to the callback and closes the connection. referrerClient
 * holds the client between startAttribution and the asynchronous setup callback, and disconnect
 * clears it. Consent changes are ignored.
 */
package pu.pdf.doc.share.attribution

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class GooglePlayAttribution : AttributionProvider(TRACKER_ID) {
    private var referrerClient: InstallReferrerClient? = null
    private val logTag = GooglePlayAttribution::class.java.name

    override fun startAttribution(context: Context, callback: UserAttributionTracker.AttributionListener) {
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only response code 0 goes on to read the referrer; with any other code the
                // callback is never called.
                if (responseCode == 0) {
                    handleInstallReferrer(callback)
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                // Do nothing
            }
        })
    }

    open fun disconnect() {
        referrerClient?.endConnection()
        referrerClient = null
    }

    private fun handleInstallReferrer(callback: UserAttributionTracker.AttributionListener) {
        var response: ReferrerDetails? = null
        // A failed read is swallowed and handled like a null response: it is logged, and the
        // method returns without calling the callback.
        try {
            response = referrerClient?.installReferrer
        } catch (ignored: Exception) {
        }

        if (response == null) {
            Logger2.d(logTag, "install response is null")
            return
        }

        val referrerUrl = response.installReferrer
        val kvs = parseReferrerParams(referrerUrl)
        val (sourceType, sourceDesc) = classifySource(kvs)
        // The source name is always TRACKER_ID, since the constructor passes it as thirdpartyName.
        val attributionInfo = UserAttributionTracker.UserAttributionInfo(
            getSourceName(), sourceDesc, sourceType, referrerUrl,
        )
        callback.onAttributionReceived(attributionInfo)

        // Log referrer details in debug builds
        if (AppContext.isDebuggable) {
            val output = """
            installReferrer: ${response.installReferrer}
            installVersion: ${response.installVersion}
            installBeginTimestampSeconds: ${response.installBeginTimestampSeconds}
            installBeginTimestampServerSeconds: ${response.installBeginTimestampServerSeconds}
            googlePlayInstantParam: ${response.googlePlayInstantParam}
            referrerClickTimestampSeconds: ${response.referrerClickTimestampSeconds}
            referrerClickTimestampServerSeconds: ${response.referrerClickTimestampServerSeconds}
            kvs: $kvs
        """.trimIndent()
            Logger2.debug(logTag, "google attribution: $output")
        }

        // Runs after the callback and debug logging, so a later startAttribution builds a fresh
        // client.
        disconnect()
    }

    // Source type codes: -1 unknown, 0 organic, 2 ad click, 99 other
    private fun classifySource(kvs: Map<String, String>?): Pair<Int, String> {
        if (kvs.isNullOrEmpty()) {
            return Pair(-1, "unknown")
        }
        val source = kvs["utm_source"]
        if (source.isNullOrEmpty()) {
            val campaignId = kvs["campaignid"]
            if (!campaignId.isNullOrEmpty() || kvs.containsKey("gclid")) {
                return Pair(2, "adwords_cid")
            }

            val sourceKeys = arrayOf("media_source", "utm_medium", "agency")
            for (sourceKey in sourceKeys) {
                val sourceValue = kvs[sourceKey]
                if (!sourceValue.isNullOrEmpty()) {
                    return Pair(99, sourceValue)
                }
            }
            return Pair(-1, "unknown")
        } else {
            if ("google-play" == source && "organic" == kvs["utm_medium"]) {
                return Pair(0, source)
            }
            return Pair(99, source)
        }
    }

    override fun onConsentChanged(consent: Boolean) {
        // Do nothing
    }

    companion object {
        val TRACKER_ID = "gp"
    }
}
