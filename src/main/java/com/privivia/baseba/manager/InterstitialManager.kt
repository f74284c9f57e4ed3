/*
 * Manages one interstitial ad for a scene. loadInterstitial resolves the strategy and bidding
 * config, starts a MoPubInterstitialProvider request and keeps it in a single AdHolder; showAd
 * later shows it once it is ready. The holder is the only shared state, so a second load returns
 * the first key until release clears it. Each request, fill, click, impression and show attempt is
 * reported through SceneAdReporter, and listener callbacks go to the Listener from the latest
 * accepted load. Call loadInterstitial first, then show or showAd, and release to drop the ad.
 */
package com.privivia.baseba.manager

import android.app.Activity
import com.mopub.mobileads.MoPubInterstitial
import com.privivia.baseba.SceneAdReporter
import com.privivia.baseba.adconfig.MopubClassResolver
import com.privivia.baseba.adprovider.AdEventListener
import com.privivia.baseba.adprovider.MoPubInterstitialProvider
import com.privivia.baseba.adprovider.MoPubInterstitialSource
import com.privivia.baseba.strategy.AdStrategy
import com.privivia.baseba.strategy.AdStrategyManager
import org.json.JSONObject

/**
 * 插页广告
 */
open class InterstitialManager(sceneName: String, placeId: String, strategyId: String
) :
    AdScene<InterstitialManager.InterstitialStrategy>(
        sceneName, placeId, strategyId) {
    /**
     * Holds at most one request; it is non-null from the start of a load until release.
     */
    private var adHolder: AdHolder? = null
    /**
     * Runs once on the next impression after showAd, then is cleared.
     */
    private var onShownCallback: Runnable? = null

    open class InterstitialStrategy : AdStrategy() {
        override fun parse(jsonObject: JSONObject) {
            super.parse(jsonObject)
        }
    }

    override fun checkConditions(): Pair<Boolean, String> {
        return super.checkConditions()
    }

    override fun show() {
        // Clears the cached strategy so the next createStrategy looks it up again by strategyId.
        strategy = null
    }

    /**
     * Dropping the holder makes the next loadInterstitial start a new request instead of returning
     * the old key.
     */
    open fun release() {
        onShownCallback = null
        adHolder?.destroy()
        adHolder = null
    }

    override fun ensureStrategy(): InterstitialStrategy {
        return super.ensureStrategy() as InterstitialStrategy
    }

    /**
     * Uses the cached strategy if there is one; otherwise it looks it up by strategyId and caches
     * it when found. A missing lookup yields a fresh default InterstitialStrategy that is not
     * cached.
     */
    override fun createStrategy(): InterstitialStrategy {
        var targetStrategy: AdStrategy? = strategy
        if (targetStrategy == null) {
            targetStrategy = AdStrategyManager.getStrategy(strategyId, InterstitialStrategy::class.java)
            if (targetStrategy != null) {
                this.strategy = targetStrategy
            }
        }
        return (targetStrategy as? InterstitialStrategy) ?: InterstitialStrategy()
    }


    /**
     * 获取插页广告
     */
    open fun loadInterstitial(activity: Activity, listener: Listener): String? {
        // While a holder exists, repeat calls return its key and ignore the new activity and
        // listener.
        adHolder?.let {
            return it.adKey
        }
        val strategy = ensureStrategy()
        // The strategy's placeId wins when it is non-null and non-empty; otherwise the scene's own
        // placeId is used.
        val placeId = (strategy.placeId?.takeIf { it.isNotEmpty() } ?: placeId).toString()

        val adProvider = MoPubInterstitialProvider()
        val priority = MopubClassResolver.instance.buildS2sConfig(placeId, 4, strategy.s2sAdType, null)
        // On a null config nothing is requested and no holder is stored, so the next call tries
        // again.
        if (priority == null) {
            SceneAdReporter.instance.reportNotShown(sceneName, placeId, "request",
                "priority is null", null)
            return null
        }
        val biddingServer = priority.first
        val biddingConfig = priority.second

        // Set only after the config check passes, so a call that fails early leaves the previous
        // listener in place.
        this.listener = listener

        // The key is derived from this provider's hash code, and it is the value passed back in
        // every listener callback.
        val key = "ad:${adProvider.hashCode()}"
        val adHolder = AdHolder(key, adProvider).also {
            this.adHolder = it
        }

        val adEventListener = object : AdEventListener<MoPubInterstitial> {
            override fun onLoaded(ad: MoPubInterstitial?) {
                if (ad != null) {
                    log("onAdLoaded")
                    // Storing the ad here is what lets isReady, and therefore showAd, succeed.
                    adHolder.interstitial = ad
                    this@InterstitialManager.listener?.onClick(key)
                    SceneAdReporter.instance.reportShown(sceneName, placeId, "fill", MoPubInterstitialSource(ad))
                } else {
                    log("nativeAd is null")
                    this@InterstitialManager.listener?.onError(key, "loaded, but ad is null")
                    SceneAdReporter.instance.reportNotShown(sceneName, placeId, "fill", "loaded, but ad is null")
                }
            }

            override fun onError(errorMsg: String) {
                log("onAdFailed: " + errorMsg)
                this@InterstitialManager.listener?.onError(key, errorMsg)
                SceneAdReporter.instance.reportNotShown(sceneName, placeId, "request", errorMsg ?: "unknown")
            }

            override fun onClick(ad: MoPubInterstitial?) {
                log("onAdClicked")
                this@InterstitialManager.listener?.onShow(key)
                SceneAdReporter.instance.reportShown(sceneName, placeId, "click", ad?.run { MoPubInterstitialSource(ad) })
            }

            override fun onImpression(ad: MoPubInterstitial?) {
                log("onAdShown")
                recordShow()
                this@InterstitialManager.listener?.onClose(key)
                // Runs the callback passed to showAd once, then clears it so later impressions
                // don't repeat it.
                this@InterstitialManager.onShownCallback?.run()
                this@InterstitialManager.onShownCallback = null
                // Read after recordShow, so the reported count reflects the state after this
                // impression is recorded.
                val showCount = getTodayShowCount()
                SceneAdReporter.instance.reportShown(sceneName, placeId, "show", ad?.run { MoPubInterstitialSource(ad) }, mapOf("show_count" to showCount))
            }
        }

        adProvider.requestAd(activity, placeId, biddingServer, biddingConfig, sceneName, adEventListener)
        // Reported once the request has started; fill or failure is reported later from the
        // listener.
        SceneAdReporter.instance.reportShown(sceneName, placeId, "request", null)
        log("request ad: $key")
        return key
    }

    open fun show(activity: Activity): Boolean {
        return showAd(activity, null)
    }

    fun showAd(activity: Activity, onShownCallback: Runnable?): Boolean {
        val holder = adHolder
        // Fails when nothing was loaded or the interstitial isn't ready; both cases are reported
        // as "ad is null".
        if (holder == null || !holder.isReady()) {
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

        // Stored only after the checks pass, so a rejected show leaves any earlier callback
        // untouched.
        this.onShownCallback = onShownCallback

        val ad = holder.interstitial
        SceneAdReporter.instance.reportShown(sceneName, placeId, "call_show", ad?.run { MoPubInterstitialSource(ad) })
        // Returns the provider's own show result; the stored callback waits for onImpression.
        return holder.show(activity)
    }

    /**
     * Pairs the request key with its provider and the loaded interstitial; equality and hashing
     * use only the key and the provider.
     */
    protected class AdHolder(
        val adKey: String,
        private val adProvider: MoPubInterstitialProvider,
    ) {
        var interstitial: MoPubInterstitial? = null

        fun destroy() {
            adProvider.release()
            interstitial = null
        }

        /**
         * Stays false until an interstitial has been stored by onLoaded.
         */
        fun isReady(): Boolean {
            return interstitial?.isReady ?: false
        }

        fun show(activity: Activity) : Boolean {
            return adProvider.show(activity)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdHolder) return false
            if (adKey != other.adKey) return false
            if (adProvider != other.adProvider) return false
            return true
        }

        override fun hashCode(): Int {
            var result = adKey.hashCode()
            result = 31 * result + adProvider.hashCode()
            return result
        }

        override fun toString(): String {
            return "AdHolder(adKey=$adKey, adProvider=$adProvider)"
        }
    }
}
