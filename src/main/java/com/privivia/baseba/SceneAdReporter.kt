/*
 * Sends one "scene_ad" analytics event per ad decision. Each entry point fills a Bundle with the
 * scene, place and action, plus can_show as the string "true" or "false". putAdInfo then adds
 * whichever ad details the unit carries. Shown and bidding events may merge extra params.
 * Not-shown events add a reason instead.
 */
package com.privivia.baseba

import android.os.Bundle
import cn.norvavio.base.color.putAll
import com.privivia.baseba.adconfig.AdTypeNames
import com.privivia.baseba.adprovider.AdUnit
import pu.pdf.doc.share.analytics.Analytics

object SceneAdReporter {
    /** The shared reporter, as callers name it. */
    val instance: SceneAdReporter
        get() = this

    /**
     * Any ad field that is missing, or empty after conversion, is left out of the bundle.
     */
    private fun putAdInfo(bundle: Bundle, adUnit: AdUnit?) {
        val adSource = adUnit?.config?.name
        val unitId = adUnit?.placementId
        // The numeric type is mapped through AdTypeNames, e.g. 4 becomes "ins". An unknown code
        // gives "" and is therefore skipped.
        val adTypeStr = adUnit?.adType?.let { AdTypeNames.toName(it.toInt()) }
        if (!adSource.isNullOrEmpty()) {
            bundle.putString("ad_source", adSource as String)
        }
        if (!adTypeStr.isNullOrEmpty()) {
            bundle.putString("ad_type", adTypeStr as String)
        }
        if (!unitId.isNullOrEmpty()) {
            bundle.putString("unit_id", unitId as String)
        }
    }

    fun reportShown(sceneName: String, placeId: String, action: String, adUnit: AdUnit? = null, params: Map<String, Any>? = null) {
        val bundle = Bundle().apply {
            putString("scene_name", sceneName)
            putString("place_id", placeId)
            putString("action", action)
            putString("can_show", "true")
        }
        putAdInfo(bundle, adUnit)
        // Null or empty params add nothing.
        params?.takeIf { it.isNotEmpty() }?.let {
            bundle.putAll(it)
        }
        // All three reports share this event name and differ only by keys.
        Analytics.logEventWithParams("scene_ad", bundle)
    }

    /**
     * Takes no params, so the reason is the only extra key.
     */
    fun reportNotShown(sceneName: String, placeId: String, action: String, reason: String, adUnit: AdUnit? = null) {
        val bundle = Bundle().apply {
            putString("scene_name", sceneName)
            putString("place_id", placeId)
            putString("action", action)
            putString("can_show", "false")
            putString("reason", reason)
        }
        putAdInfo(bundle, adUnit)
        Analytics.logEventWithParams("scene_ad", bundle)
    }

    /**
     * Action is fixed to "bidding", and the event counts as showable.
     */
    fun reportBidding(sceneName: String, placeId: String, adUnit: AdUnit?, params: Map<String, Any>?) {
        val bundle = Bundle().apply {
            putString("scene_name", sceneName)
            putString("place_id", placeId)
            putString("action", "bidding")
            putString("can_show", "true")
        }
        putAdInfo(bundle, adUnit)
        params?.takeIf { it.isNotEmpty() }?.let {
            bundle.putAll(it)
        }
        Analytics.logEventWithParams("scene_ad", bundle)
    }
}
