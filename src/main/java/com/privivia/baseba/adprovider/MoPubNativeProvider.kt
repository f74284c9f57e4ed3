/*
 * Loads and renders MoPub native ads for a scene. The provider hands out NativeAdLoader requests
 * that all share its renderer list. Each loader builds a MoPubNative with the bidding config and
 * local extras, and reports loads and failures back through the AdRequest2 callbacks. Renderers
 * must be registered before a loader's prepare runs, or prepare fails with a renderer
 * configuration error. Once an ad is loaded, renderInto inflates it into a container and wires the
 * provider's event listener so impressions and clicks reach onAdImpression and onAdClick.
 */
package com.privivia.baseba.adprovider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MofficeNativeAdType
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import java.util.EnumSet

class MoPubNativeProvider(private val nativeBanner: Boolean) : AdProvider<NativeAd>() {
    companion object {
        /**
         * Asks for five assets: title, text, icon, main image and call-to-action text. Each loader
         * uses this as its default requestParams.
         */
        private fun buildRequestParameters(): RequestParameters {
            val adAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
            )
            val builder = RequestParameters.Builder()
            builder.desiredAssets(adAssets)
            return builder.build()
        }
    }

    /**
     * The same list object is passed by reference to every loader created from here, so renderers
     * registered later still reach loaders that were created but not yet prepared.
     */
    private val renderers = mutableListOf<MoPubAdRenderer<*>>()

    override fun release() {
        super.release()
    }

    override fun createRequest(
        sceneName: String,
        placementId: String?,
        forbidAutoRequest: Boolean
    ): AdRequest2<NativeAd> {
        // forbidAutoRequest is not used here, and the loader keeps its default request parameters.
        return NativeAdLoader(renderers = renderers, nativeBanner = nativeBanner, sceneName = sceneName, placementId = placementId)
    }


    fun registerRenderers(vararg rendererArray: MoPubAdRenderer<*>) {
        renderers.addAll(rendererArray)
    }

    /**
     * Returns without doing anything when the provider has no context. The container is cleared
     * first so it holds only this ad's view, and the event listener is attached before
     * renderAdView and prepare are called on that view.
     */
    fun renderInto(adContent: ViewGroup, nativeAd: NativeAd) {
        val context = context ?: return
        adContent.removeAllViews()
        val adView: View = nativeAd.createAdView(context, adContent)
        adContent.addView(adView)
        nativeAd.setMoPubNativeEventListener(eventListener)
        nativeAd.renderAdView(adView)
        nativeAd.prepare(adView)
    }

    /**
     * One request for one native ad; ad and isLoading are inherited from AdRequest2.
     */
    private class NativeAdLoader(private val renderers: List<MoPubAdRenderer<*>>,
                                 private val requestParams: RequestParameters = buildRequestParameters(),
                                 private val nativeBanner: Boolean = false,
                                 sceneName: String, placementId: String? = null
                                ) : AdRequest2<NativeAd>(sceneName, placementId) {
        private var moPubNative: MoPubNative? = null

        /**
         * Taken from the loaded ad's biddingNotify in onKsAdReady; it can only be written from
         * inside this class.
         */
        override var notifyUrl: String? = null
            private set

        /**
         * This getter and the two below stay null until ad is set, and become null again after
         * destroy.
         */
        override val ecpm: Ecpm?
            get() = ad?.let { Ecpm(it.biddingEcpm) }

        override val dsp: Dsp?
            get() = ad?.nativeAdType?.let { Dsp(it) }

        override val source: NativeAdSource?
            get() = ad?.let { NativeAdSource(it) }

        /**
         * Destroys both the MoPubNative request and the loaded ad, then nulls them, so a second
         * call only repeats the super call.
         */
        override fun destroy() {
            super.destroy()
            moPubNative?.destroy()
            moPubNative = null
            ad?.destroy()
            ad = null
        }

        override fun prepare(biddingConfig: String?, sceneName: String): Boolean {
            if (!super.prepare(biddingConfig, sceneName)) return false

            // Checked before any request is built, because MoPubNative needs at least one renderer
            // to turn a response into a NativeAd.
            if (renderers.isEmpty()) {
                onError(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR.message)
                return false
            }
            val activity = this.contextRef.get()
            if (activity == null) {
                onError("context is null")
                return false
            }

            isLoading = true
            // Declared before the listener so onNativeFail can read the request's own
            // lastErrorCode; while it is still null, the errorCode passed to the callback is used
            // instead.
            var nativeRequest: MoPubNative? = null
            val nativeListener = object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd?) {
                    onAdLoaded(nativeAd, biddingConfig)
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    // Prefer the error code recorded by the request itself
                    val lastError = nativeRequest?.lastErrorCode ?: errorCode
                    onRequestFailed(lastError.message ?: "unknown")
                }
            }
            nativeRequest = MoPubNative(activity, sceneName, placementId, biddingConfig, nativeListener)

            // localExtras is filled again on every prepare call, so a second call overwrites these
            // keys with the new scene and placement.
            localExtras.put("ad_forbid_inner_download_dialog", true)
            localExtras.put("ad_placement", sceneName)
            localExtras.put("___scene_key_place_id", placementId)
            localExtras.put("___scene_key_scene_name", sceneName)

            localExtras.put("admob_ad_choices_placement", 1)
            // Only native banner loaders add ad_format.
            if (nativeBanner) {
                localExtras.put("ad_format", "nativeBanner")
            }
            nativeRequest.setLocalExtras(localExtras)
            renderers.forEach {
                nativeRequest.registerAdRenderer(it)
            }

            // moPubNative is stored right after makeRequest, so destroy can reach it once prepare
            // has returned true.
            nativeRequest.makeRequest(requestParams)
            moPubNative = nativeRequest
            return true
        }

        /**
         * True only for ads whose nativeAdType equals the named type and that also carry a
         * non-empty biddingConfig.
         */
        override fun hasKsAdJson(ad: NativeAd): Boolean =
                TextUtils.equals(ad.nativeAdType, MofficeNativeAdType.name(4)) &&
                !ad.biddingConfig.isNullOrEmpty()

        /**
         * Records the notify URL, then calls prepare again with the ad's own biddingConfig, which
         * starts a new MoPubNative request driven by that config.
         */
        override fun onKsAdReady(ad: NativeAd) {
            this.notifyUrl = ad.biddingNotify
            prepare(ad.biddingConfig, sceneName)
        }
    }

    /**
     * A single listener shared by every ad rendered through renderInto; each impression or click
     * is forwarded to the provider without the view.
     */
    private var eventListener: NativeAd.MoPubNativeEventListener = object : NativeAd.MoPubNativeEventListener {
        override fun onImpression(view: View?) {
            onAdImpression()
        }

        override fun onClick(view: View?) {
            onAdClick()
        }
    }
}
