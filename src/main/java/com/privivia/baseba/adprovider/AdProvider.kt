/*
 * Runs a flow request and a server-side bidding request for one placement in parallel and hands
 * the better ad to a single listener. startRequest resets state, arms a main-thread timeout and
 * creates both requests. Each request's completion, and the timeout, funnel into checkRequest,
 * which waits until neither request is loading (or the timeout fires), compares their ecpm values
 * and reports at most once per startRequest, guarded by hasReturned. The winning request becomes
 * activeRequest, which later click and impression callbacks read. Subclasses supply concrete
 * AdRequest2 instances through createRequest, and release cancels the timer and destroys both
 * requests.
 */
package com.privivia.baseba.adprovider

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.SoftReference

abstract class AdProvider<T> {

    companion object {

        /**
         * Routes each request's completion, success or failure alike, into a non-timeout
         * checkRequest on the owning provider.
         */
        private class RequestFinishListener<T>(
            private val provider: AdProvider<T>
        ) : AdLoadListener<T> {
            override fun onLoaded(ad: T?) {
                provider.checkRequest(false)
            }

            override fun onError(errorInfo: String) {
                provider.checkRequest(false)
            }
        }

        /**
         * Run by timeoutRunnable; it forces checkRequest to decide even while requests are still
         * loading.
         */
        private fun <T> onTimeout(provider: AdProvider<T>) {
            provider.checkRequest(true)
        }

        fun log(message: String) {

        }
    }

    private var requesting = false //  是否正在请求广告
    private var paused = false
    private var hasReturned = false //  是否已经有返回
    /**
     * True while both requests are being created, so completions fired synchronously during load
     * are ignored until both exist; startRequest then calls checkRequest itself.
     */
    private var creatingRequests = false
    /**
     * Bound to the main looper, so the timeout check runs on the main thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = Runnable { onTimeout(this) }

    protected var context: Context? = null
        private set

    private var listener: ListenerDelegate<T>? = null
    private var flowRequest: AdRequest2<T>? = null
    private var biddingRequest: AdRequest2<T>? = null
    protected var activeRequest: AdRequest2<T>? = null
        private set

    /**
     * Set on success: flowInfo holds the winning request's dsp and ecpm, whichever request won,
     * and biddingInfo the bidding request's.
     */
    private var flowInfo: Pair<Dsp?, Ecpm?>? = null
    private var biddingInfo: Pair<Dsp?, Ecpm?>? = null


    private var providerName = ""
    private var placementName = ""

    //  ---------- 请求相关 ----------

    private fun createFlowRequest(
        sceneName: String,
        flowConfig: String,
        serverSideBidding: Boolean
    ): AdRequest2<T>? {
        // The elvis return exits createFlowRequest with null when context is missing, so the
        // created request is neither loaded nor stored.
        return createRequest(sceneName, flowConfig, serverSideBidding)?.apply {
            this.load(context ?: return null, placementName, RequestFinishListener(this@AdProvider))
        }
    }

    private fun createBiddingRequest(
        sceneName: String,
        biddingConfig: String,
        serverSideBidding: Boolean
    ): AdRequest2<T>? {
        return createRequest(sceneName, biddingConfig, serverSideBidding)?.apply {
            this.load(context ?: return null, placementName, RequestFinishListener(this@AdProvider))
        }
    }

    abstract fun createRequest(
        sceneName: String,
        config: String?,
        serverSideBidding: Boolean
    ): AdRequest2<T>?

    open fun startRequest(
        context: Context, placeId: String,
        ksoAdConfig: String, biddingConfig: String, sceneName: String,
        listener: AdEventListener<T>, timeout: Long
    ) {
        log("[$providerName:$placementName]: start request: ")

        this.context = context
        this.placementName = placeId
        this.providerName = sceneName
        this.listener = ListenerDelegate(listener)
        this.requesting = true
        this.hasReturned = false
        // Cancels a timer left from an earlier call before arming the new one; timeout is in
        // milliseconds.
        timeoutHandler.removeCallbacks(timeoutRunnable)
        timeoutHandler.postDelayed(timeoutRunnable, timeout)
        this.creatingRequests = true
        // Bidding is created with serverSideBidding true and flow with false; either may be null
        // when createRequest or the context yields nothing.
        this.biddingRequest = createBiddingRequest(sceneName, biddingConfig, true)
        this.flowRequest = createFlowRequest(sceneName, ksoAdConfig, false)
        this.creatingRequests = false
        // Covers requests that finished or failed synchronously during creation, and the case
        // where neither request exists.
        checkRequest(false)
    }

    protected fun checkRequest(timeout: Boolean = false) {
        log("[$providerName:$placementName]: check request: timeout=$timeout")
        // The first of completion or timeout wins; later calls, including the timer firing after a
        // result, do nothing.
        if (hasReturned) {
            log("[$providerName:$placementName]: check request: but has returned")
            return
        }
        if (creatingRequests) {
            return
        }

        val biddingAd: AdRequest2<T>? = biddingRequest
        val flowAd: AdRequest2<T>? = flowRequest
        // Wait for both requests unless the timeout has fired
        if (!timeout && ((biddingAd?.isLoading ?: false) || (flowAd?.isLoading ?: false))) {
            log("[$providerName:$placementName]: check request: flow=${flowAd?.isLoading}, bidding=${biddingAd?.isLoading}")
            return
        }

        val ecpm0: Ecpm? = flowAd?.ecpm
        val ecpm1: Ecpm? = biddingAd?.ecpm
        // A missing ecpm, including a missing request, scores -1000. Example: flow ecpm null and
        // bidding 2.5 gives -1000 < 2.5, so bidding is chosen; equal values, such as both missing,
        // go to flow.
        val val0: Float = ecpm0?.value ?: -1000.0F
        val val1: Float = ecpm1?.value ?: -1000.0F
        log("[$providerName:$placementName]: check request: flowEcpm=${Ecpm(val0)}, biddingEcpm=${Ecpm(val1)}")
        val ad: T?
        val adRequest: AdRequest2<T>?
        if (val0 >= val1) {
            ad = flowAd?.ad
            adRequest = flowAd
        } else {
            adRequest = biddingAd
            ad = biddingAd?.ad
        }

        // Only the chosen request's ad is checked; if it is null an error is reported even when
        // the other request holds an ad.
        if (ad != null) {
            flowInfo = Pair(adRequest?.dsp, adRequest?.ecpm)
            biddingInfo = Pair(biddingAd?.dsp, biddingAd?.ecpm)
            activeRequest = adRequest
            listener?.onLoaded(ad)
        } else if (timeout) {
            listener?.onError(errorInfo = "timeout")
        } else {
            // Each part prints null for a missing request or error, e.g. flow:null|bidding:null
            // when no requests were created.
            listener?.onError(errorInfo = "flow:${flowAd?.error}|bidding:${biddingAd?.error}")
        }
        this.hasReturned = true
    }

    /**
     * Cancels the pending timeout and destroys both requests, which drops their listeners so no
     * further completion reaches checkRequest.
     */
    open fun release() {
        activeRequest = null
        timeoutHandler.removeCallbacks(timeoutRunnable)
        flowRequest?.destroy()
        flowRequest = null
        biddingRequest?.destroy()
        biddingRequest = null
    }

    open fun requestAd(
        activity: Activity, placeId: String,
        ksoAdConfig: String, biddingConfig: String, sceneName: String,
        listener: AdEventListener<T>,
        timeout: Long = 20000L
    ) {
        // The requests get the application context rather than the activity; timeout defaults to
        // 20000 ms.
        startRequest(
            context = activity.applicationContext, placeId = placeId,
            ksoAdConfig = ksoAdConfig, biddingConfig = biddingConfig, sceneName = sceneName,
            listener = listener, timeout = timeout
        )
    }

    /**
     * Forwards the active request's ad, which is null before a successful result or after release.
     */
    fun onAdClick() {
        log("[$providerName:$placementName]: ad click:")
        listener?.onClick(activeRequest?.ad)
    }

    private fun onImpressionHandled() {
    }

    fun onAdImpression() {
        log("[$providerName:$placementName]: ad impression: ")

        // Passes the active ad, or null before a result or after release, then runs the
        // onImpressionHandled hook.
        listener?.onImpression(activeRequest?.ad)
        onImpressionHandled()
    }

    //  ---------- 请求相关 ----------

    //  ---------- 内部类 ----------

    @JvmInline
    value class Dsp(val value: String)

    /**
     * Inline wrapper around the bid price; checkRequest compares its value between flow and
     * bidding.
     */
    @JvmInline
    value class Ecpm(val value: Float)

    /**
     * One ad load: load stores context, placement and listener, then prepare starts the work; the
     * subclass reports back through onAdLoaded, onRequestFailed or onError, which update
     * isLoading, ad or error before notifying the listener.
     */
    abstract class AdRequest2<T>(
        protected val sceneName: String,
        private val config: String?
    ) {

        /**
         * 是否正在加载 AD
         */
        var isLoading = false
            protected set

        /**
         * 加载 AD 结果
         */
        var ad: T? = null
            protected set

        /**
         * 请求失败，错误
         */
        var error: String? = null
            private set

        /**
         * Points at the provider's RequestFinishListener; cleared by destroy.
         */
        private var listener: AdLoadListener<T>? = null

        protected open fun prepare(
            config: String?,
            sceneName: String
        ): Boolean {
            // on init ad with config and place id
            if (this.contextRef.get() == null) {
                // The context is held softly and may have been cleared; the failure goes through
                // onError, reaching the provider like any other completion.
                this.onError(errorInfo = "context is null")
                return false
            }

            if (false) {
                log("[$sceneName:$placementId]: start request: config=$config")
            }
            return true
        }

        protected fun onRequestFailed(error: String) {
            if (false) {
                log("[$sceneName:$placementId]: request fail: config=$config, error=$error")
            }

            onError(error)
        }

        protected fun onAdLoaded(ad: T?, config: String?) {
            if (false) {
                log("[$sceneName:$placementId]: request Success: config=$config, ad=$ad")
            }

            // A success callback without an ad is turned into an error.
            if (ad == null) {
                onError(errorInfo = "loaded, but ad is null")
                return
            }

            // Returns without clearing isLoading, storing the ad or notifying the listener,
            // leaving completion to onKsAdReady.
            if (hasKsAdJson(ad)) {
                onKsAdReady(ad)
                return
            }

            // isLoading must be false before notifying, since checkRequest waits while any request
            // is loading.
            isLoading = false
            this.ad = ad
            listener?.onLoaded(ad)
        }

        abstract fun hasKsAdJson(ad: T): Boolean
        abstract fun onKsAdReady(ad: T)

        protected fun onError(errorInfo: String) {
            if (false) {
                log("[$sceneName:$placementId]: request error: config=$config, ad=$ad")
            }

            isLoading = false
            error = errorInfo
            listener?.onError(errorInfo = errorInfo)
        }

        abstract val ecpm: Ecpm?
        abstract val dsp: Dsp?
        abstract val source: AdSource?
        abstract val notifyUrl: String?

        protected var contextRef: SoftReference<Context> = SoftReference(null)
            private set
        protected var placementId: String = ""
            private set
        protected val localExtras: MutableMap<String, Any> = HashMap()

        /**
         * Must run before ad or error are read; prepare's result is ignored here, since failures
         * arrive through onError.
         */
        fun load(context: Context, placeId: String, listener: AdLoadListener<T>) {
            this.contextRef = SoftReference(context)
            this.placementId = placeId
            this.listener = listener

            prepare(config, sceneName)
        }

        /**
         * Resets loading and drops the context and listener so later callbacks reach no one;
         * subclasses also destroy the ad.
         */
        open fun destroy() {
            this.isLoading = false
            this.contextRef = SoftReference(null)
            this.listener = null
            this.localExtras.clear()
        }

    }

    /**
     * Forwards every callback unchanged to the wrapped listener.
     */
    class ListenerDelegate<T>(private val listener: AdEventListener<T>) : AdEventListener<T> {
        override fun onImpression(ad: T?) {
            listener.onImpression(ad)
        }

        override fun onError(errorInfo: String) {
            listener.onError(errorInfo)
        }

        override fun onClick(ad: T?) {
            listener.onClick(ad)
        }

        override fun onLoaded(ad: T?) {
            listener.onLoaded(ad)
        }
    }

    //  ---------- 内部类 ----------
}
