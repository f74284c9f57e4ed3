/*
 * Base for scenes that show native ads. Loaded ads are kept per key in a map of NativeAdHolder,
 * each pairing a MoPubNativeProvider with the ad it loaded and the caller's listener.
 * NativeAdListener turns provider events into holder state, listener calls and SceneAdReporter
 * reports. showAd looks an ad up by key and renders it through that holder's provider, and release
 * destroys every holder and empties the map.
 */
package com.privivia.baseba.manager

import android.app.Activity
import android.view.ViewGroup
import com.mopub.nativeads.NativeAd
import com.privivia.baseba.SceneAdReporter
import com.privivia.baseba.adprovider.AdEventListener
import com.privivia.baseba.adprovider.MoPubNativeProvider
import com.privivia.baseba.adprovider.NativeAdSource
import com.privivia.baseba.strategy.AdStrategy
import org.json.JSONObject

/**
 * 原生广告
 */
abstract class NativeManager(sceneName: String, placeId: String, strategyId: String) :
    AdScene<NativeManager.NativeStrategy>(sceneName, placeId, strategyId) {
    /**
     * Keyed by ad key; showAd finds nothing for a key that isn't stored here.
     */
    private val holders = HashMap<String, NativeAdHolder>()

    override fun checkConditions(): Pair<Boolean, String> {
        return super.checkConditions()
    }

    override fun show() {

        // Clears the cached strategy so it is resolved again on next use.
        strategy = null
    }

    /**
     * Each destroy releases that holder's provider and drops its ad and listener before the map is
     * cleared.
     */
    open fun release() {
        for (holder in holders) {
            holder.value.destroy()
        }
        holders.clear()
    }

    open fun nativeStrategy(): NativeStrategy {
        return super.ensureStrategy() as NativeStrategy
    }


    // Native ads are not requested here; an empty key is always returned
    open fun loadAd(activity: Activity?, listener: Listener?): String {
        return ""
    }

    /**
     * Bound to one holder and key. Every report uses the manager's sceneName together with the
     * placeId given here, which need not match the manager's own.
     */
    protected class NativeAdListener(private val manager: NativeManager,
                           private val holder: NativeAdHolder, private val adKey: String, private val placeId: String) : AdEventListener<NativeAd?> {
        override fun onLoaded(ad: NativeAd?) {
            if (ad != null) {
                manager.log("onAdLoaded")
                // Storing the ad on the holder is what lets showAd find it by key.
                holder.ad = ad
                holder.listener?.onClick(adKey)
                SceneAdReporter.instance.reportShown(manager.sceneName, placeId, "fill", NativeAdSource(ad))
            } else {
                manager.log("nativeAd is null")
                holder.listener?.onError(adKey, "loaded, but ad is null")
                SceneAdReporter.instance.reportNotShown(manager.sceneName, placeId, "fill", "loaded, but ad is null")
            }
        }

        override fun onError(errorMsg: String) {
            manager.log("onAdFailed: $errorMsg")
            holder.listener?.onError(adKey, errorMsg)
            SceneAdReporter.instance.reportNotShown(manager.sceneName, placeId, "request", errorMsg ?: "unknown")
        }

        override fun onClick(ad: NativeAd?) {
            manager.log("onAdClicked")
            SceneAdReporter.instance.reportShown(manager.sceneName, placeId, "click", ad?.run { NativeAdSource(ad) })
        }

        override fun onImpression(ad: NativeAd?) {
            manager.log("onAdShown")
            manager.recordShow()
            // Read after recordShow, so the report carries the count as it stands once this
            // impression is recorded.
            val showCount = manager.getTodayShowCount()
            SceneAdReporter.instance.reportShown(manager.sceneName, placeId, "show", ad?.run { NativeAdSource(ad) }, mapOf("show_count" to showCount))
        }
    }

    /**
     * Needs a holder with a loaded ad; an unknown key and a key whose ad hasn't loaded yet are
     * both reported as "ad is null".
     */
    fun showAd(adContent: ViewGroup, adKey: String): Boolean {
        val holder = holders[adKey]
        val ad = holder?.ad
        if (ad == null) {
            SceneAdReporter.instance.reportNotShown(sceneName, placeId, "call_show", "ad is null")
            return false
        }

        // Membership check is currently disabled
        val isMember = false
        if (isMember) {
            log("check: but is member")
            SceneAdReporter.instance.reportNotShown(sceneName, placeId, "call_show", "is member")
            return false
        }

        SceneAdReporter.instance.reportShown(sceneName, placeId, "call_show", NativeAdSource(ad))
        // holder cannot be null here because ad was read from it. renderInto returns early when
        // the provider has no context, and true is returned either way once the call is made.
        holder!!.provider.renderInto(adContent, ad)
        return true
    }

    /**
     * Absent JSON keys keep the current values, so style stays empty and isNativeBanner stays true
     * unless the JSON sets them.
     */
    open class NativeStrategy : AdStrategy() {
        var style: String = ""
            private set

        var isNativeBanner: Boolean = true
            private set

        override fun parse(jsonObject: JSONObject) {
            super.parse(jsonObject)
            style = jsonObject.optString("style", style)
            isNativeBanner = jsonObject.optBoolean("nativeBanner", isNativeBanner)
        }
    }

    /**
     * Equality and hashing use only the key and the provider, not the mutable ad and listener.
     */
    protected class NativeAdHolder(
        private val adKey: String,
        val provider: MoPubNativeProvider,
    ) {
        var ad: NativeAd? = null
        var listener: Listener? = null

        fun destroy() {
            provider.release()
            ad = null
            listener = null
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NativeAdHolder) return false
            if (adKey != other.adKey) return false
            if (provider != other.provider) return false
            return true
        }

        override fun hashCode(): Int {
            var result = adKey.hashCode()
            result = 31 * result + provider.hashCode()
            return result
        }

        override fun toString(): String {
            return "NativeAdHolder(adKey=$adKey, nativeAdProvider=$provider)"
        }
    }
}
