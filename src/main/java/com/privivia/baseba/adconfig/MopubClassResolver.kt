/*
 * Converts between an ad source plus type code and mediation loader class names. parseLoaderClass
 * reads a class name back into a pair. buildS2sConfig asks PriorityConfigManager for a place's
 * loaders and turns each matched source into a JSON placement entry. It then moves the matching
 * S2S entry into its own array and returns both arrays as JSON strings. request_type and ad_type
 * keys are written so that consumers can recover the type for the "mopub" and S2S entries.
 */
package com.privivia.baseba.adconfig

import cn.norvavio.base.color.Logger2
import org.json.JSONArray
import org.json.JSONObject

// Ad type codes follow AdTypeNames: 2 native, 3 native banner, 4 interstitial, 5 splash
object MopubClassResolver {
    /** The shared resolver, as callers name it. */
    val instance: MopubClassResolver
        get() = this


    /**
     * Used for type 3. It differs from legacyNativeClassName only for Facebook, which gets the
     * banner variant.
     */
    private fun AdSource.nativeClassName(): String {
        return when (this) {
            AdSource.AdMobSource -> "com.mopub.nativeads.AdMobEventNative"
            AdSource.FacebookSource -> "com.mopub.nativeads.FacebookBannerNative"
            AdSource.MopubSource -> "mopub"
            AdSource.S2sSource -> "com.mopub.nativeads.KS2SEventNative"
        }
    }

    private fun AdSource.interstitialClassName(): String {
        return when (this) {
            AdSource.AdMobSource -> "com.mopub.mobileads.GooglePlayServicesInterstitial"
            AdSource.FacebookSource -> "com.mopub.mobileads.FacebookInterstitial"
            AdSource.MopubSource -> "mopub"
            AdSource.S2sSource -> "com.mopub.mobileads.KS2SInterstitial"
        }
    }

    private fun AdSource.legacyNativeClassName(): String {
        return when (this) {
            AdSource.AdMobSource -> "com.mopub.nativeads.AdMobEventNative"
            AdSource.FacebookSource -> "com.mopub.nativeads.FacebookNative"
            AdSource.MopubSource -> "mopub"
            AdSource.S2sSource -> "com.mopub.nativeads.KS2SEventNative"
        }
    }

    /**
     * Returns null for unknown names. "mopub" needs requestType to tell native (2) from
     * interstitial (4), which is why buildPlacementJson writes request_type for MopubSource.
     */
    fun parseLoaderClass(className: String, requestType: String?): Pair<AdSource, Int>? {
        return when (className) {
            "com.mopub.nativeads.KS2SEventNative" -> Pair(AdSource.S2sSource, 2)
            "com.mopub.mobileads.GooglePlayServicesInterstitial" -> Pair(AdSource.AdMobSource, 4)
            "com.mopub.nativeads.FacebookBannerNative" -> Pair(AdSource.FacebookSource, 3)
            "com.mopub.nativeads.AdMobEventNative" -> {
                Pair(AdSource.AdMobSource, 2)
            }
            "com.mopub.nativeads.GoogleAppOpenAd" -> Pair(AdSource.AdMobSource, 5)
            "com.mopub.mobileads.FacebookInterstitial" -> Pair(AdSource.FacebookSource, 4)
            "com.mopub.nativeads.FacebookNative" -> {
                Pair(AdSource.FacebookSource, 2)
            }
            "com.mopub.mobileads.KS2SInterstitial" -> Pair(AdSource.S2sSource, 4)
            "mopub" -> {
                when (requestType) {
                    "native" -> Pair(AdSource.MopubSource, 2)
                    "interstitial" -> Pair(AdSource.MopubSource, 4)
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Matches by substring on shortName in this fixed order, and the first hit wins. A name
     * containing both "ab" and "fb" therefore resolves to AdMobSource.
     */
    private fun findSourceByLoader(loaderClass: String): AdSource? {
        return arrayOf(
            AdSource.AdMobSource,
            AdSource.FacebookSource,
            AdSource.MopubSource,
            AdSource.S2sSource
        ).firstOrNull { loaderClass.contains(it.shortName) }
    }

    private fun buildPlacementJson(adSource: AdSource, adType: Int, placementId: String?): JSONObject? {

        // Only types 2, 3 and 4 produce an entry; any other type returns null.
        val loaderClass = when(adType) {
            2 -> adSource.legacyNativeClassName()
            4 -> adSource.interstitialClassName()
            3 -> adSource.nativeClassName()
            else -> return null
        }
        val placementObject = JSONObject().apply {
            put("placement", loaderClass)
            if (!placementId.isNullOrEmpty()) {
                put("placement_id", placementId)
            }
            if (adSource == AdSource.S2sSource) {
                // S2S entries carry their own numeric type, e.g. type 4 is written as 5. Type 3
                // gets no ad_type key.
                val adTypeStr = when (adType) {
                    2 -> 2
                    4 -> 5
                    5 -> 1
                    else -> null
                }
                if (adTypeStr != null) {
                    put("ad_type", adTypeStr)
                }
            }
            if (adSource == AdSource.MopubSource) {
                when (adType) {
                    2 -> put("request_type", "native")
                    4 -> put("request_type", "interstitial")
                    else -> {}
                }
            }

        }
        return placementObject
    }

    fun buildS2sConfig(placeId: String, adType: Int, s2sAdType: String, excludeSources: List<AdSource>?): Pair<String, String>? {
        val validSources = arrayListOf<JSONObject>()
        PriorityConfigManager.getPlaceSources(placeId).forEach { loaderClass ->
            val source = findSourceByLoader(loaderClass.name)
            // A null or empty excludeSources list excludes nothing.
            if (source != null && !(excludeSources?.isNotEmpty() == true && excludeSources.contains(source))) {
                val obj = buildPlacementJson(source, adType, loaderClass.placementId)
                if (obj != null) {
                    validSources += obj
                }
            }
        }

        // No usable source means no config. Otherwise the S2S template below is non-null, since a
        // non-empty list proves adType is 2, 3 or 4.
        if (validSources.isEmpty()) return null


        val priorityArray = JSONArray()
        validSources.forEach { priorityArray.put(it) }

        val s2sObject = buildPlacementJson(AdSource.S2sSource, adType, null)
        val s2sArray = JSONArray()
        s2sObject?.let {
            val loaderClass = it.optString("placement")
            if (loaderClass.isNotEmpty()) {
                var placementId = ""
                // Scans from the end, so the last S2S entry is moved out of the priority list and
                // its placement_id becomes res_id. If none is found, res_id stays "". Example:
                // loaders [admob, s2s] with type 4 leave only the GooglePlayServicesInterstitial
                // entry in priorityConfig, and s2sConfig holds one KS2SInterstitial object.
                for (i in priorityArray.length() - 1 downTo 0) {
                    val obj = priorityArray.getJSONObject(i)
                    if (obj.optString("placement") == loaderClass) {
                        placementId = obj.optString("placement_id")
                        priorityArray.remove(i)
                        break
                    }
                }
                // Replaces the numeric ad_type set by buildPlacementJson with the caller's string.
                it.put("ad_type", s2sAdType)
                it.put("res_id", placementId)
                s2sArray.put(it)
            }
        }

        val priorityConfig = priorityArray.toString()
        val s2sConfig =s2sArray.toString()
        if (false) {
            Logger2.debug("", "PriorityConfig：$placeId [$adType] >> $priorityConfig  >> $s2sConfig")
        }
        return Pair(priorityConfig, s2sConfig)
    }

}
