/*
 * Loads MoPub interstitials through AdProvider's flow and bidding race and shows the winning one.
 * requestAd stores the activity weakly before delegating, because createRequest builds each
 * InterstitialRequest from that activity and returns null without it. Each request creates a
 * MoPubInterstitial, maps its callbacks onto the shared result, impression and click paths, and
 * releases the whole provider when the ad is dismissed.
 */
package com.privivia.baseba.adprovider

import android.app.Activity
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import ad.bean.AdInfo
import java.lang.ref.WeakReference

class MoPubInterstitialProvider : AdProvider<MoPubInterstitial>() {

    companion object {

    }

    /**
     * Set in requestAd before super.requestAd runs; calling startRequest directly leaves it empty,
     * so createRequest yields no requests and checkRequest reports flow:null|bidding:null.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(null)

    override fun release() {
        super.release()
    }

    override fun createRequest(
        sceneName: String,
        config: String?,
        serverSideBidding: Boolean
    ): AdRequest2<MoPubInterstitial>? {
        val activity: Activity = this.activityRef.get() ?: return null

        return InterstitialRequest(
            activity = activity,
            sceneName = sceneName,
            config = config,
            adProvider = this
        )
    }

    override fun requestAd(
        activity: Activity, placeId: String,
        ksoAdConfig: String, biddingConfig: String, sceneName: String,
        listener: AdEventListener<MoPubInterstitial>,
        timeout: Long
    ) {
        this.activityRef = WeakReference(activity)
        super.requestAd(
            activity = activity, placeId = placeId,
            ksoAdConfig = ksoAdConfig, biddingConfig = biddingConfig, sceneName = sceneName,
            listener = listener, timeout = timeout
        )
    }

    /**
     * False until a request has won and its interstitial reports ready.
     */
    fun isReady(): Boolean = activeRequest?.ad?.isReady ?: false

    /**
     * Shows only a ready ad; returns false when nothing has loaded or the ad is not ready.
     */
    fun show(activity: Activity?): Boolean {
        return if (isReady())
            activeRequest?.ad?.show(activity) ?: false
        else false
    }

    /**
     * Holds the activity weakly; the provider reference routes impressions, clicks and dismissal
     * back to it.
     */
    private class InterstitialRequest(
        activity: Activity,
        sceneName: String,
        config: String?,
        val adProvider: AdProvider<MoPubInterstitial>
    ) : AdRequest2<MoPubInterstitial>(sceneName, config) {

        private val activityRef = WeakReference(activity)
        private var bidResponse: AdInfo? = null

        /**
         * A non-empty KS2S JSON sends the loaded ad through onKsAdReady instead of the normal
         * completion.
         */
        override fun hasKsAdJson(ad: MoPubInterstitial): Boolean = !ad.getKS2SAdJson().isNullOrEmpty()
        override fun onKsAdReady(interstitial: MoPubInterstitial) {
        }

        /**
         * Null until the interstitial has loaded, so an unfinished request scores -1000 in
         * checkRequest.
         */
        override val ecpm: Ecpm?
            get() = this.ad?.let { Ecpm(it.ecpm) }

        /**
         * Also destroys the interstitial and clears ad, so isReady and show return false for this
         * request afterwards.
         */
        override fun destroy() {
            super.destroy()
            this.ad?.destroy()
            this.ad = null
        }

        override val dsp: Dsp?
            get() = this.ad?.adType?.let { Dsp(it) }

        override val source: MoPubInterstitialSource?
            get() = this.ad?.let { MoPubInterstitialSource(it) }

        override val notifyUrl: String?
            get() = this.bidResponse?.bid_result?.notify_url

        override fun prepare(config: String?, sceneName: String): Boolean {
            if (!super.prepare(config, sceneName)) return false

            val activity = activityRef.get()
            if (activity == null) {
                this.onError(errorInfo = "activity is null")
                return false
            }

            // Marks the request as loading before load starts, so checkRequest waits for this
            // request's callback.
            this.isLoading = true

            val interstitialAd =
                MoPubInterstitial(activity, placementId, config)
            val extras = HashMap<String, Any>()
            // Placement and scene ride along as local extras; sceneName is stored under two keys.
            extras["___scene_key_place_id"] = placementId
            extras["___scene_key_scene_name"] = sceneName
            extras["ad_placement"] = sceneName
            interstitialAd.setLocalExtras(extras)
            interstitialAd.setInterstitialAdListener(object :
                MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                    this@InterstitialRequest.onAdLoaded(interstitial, config)
                }

                override fun onInterstitialFailed(
                    interstitial: MoPubInterstitial,
                    errorCode: MoPubErrorCode
                ) {
                    // Prefers the interstitial's last error code, falling back to the one passed
                    // in.
                    val errorCode = interstitialAd.lastErrorCode ?: errorCode
                    this@InterstitialRequest.onRequestFailed(errorCode.toString())
                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                    this@InterstitialRequest.adProvider.onAdImpression()
                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
                    this@InterstitialRequest.adProvider.onAdClick()
                }

                override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                    // Dismissal releases the whole provider, destroying both requests and clearing
                    // activeRequest.
                    this@InterstitialRequest.adProvider.release()
                }
            })
            interstitialAd.load()
            return true
        }

    }

}
