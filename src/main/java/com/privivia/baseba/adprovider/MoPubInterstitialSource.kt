/*
 * Derives an interstitial's ad type and config from its server extras.
 */
package com.privivia.baseba.adprovider

import com.mopub.mobileads.MoPubInterstitial
import com.privivia.baseba.adconfig.MopubClassResolver

class MoPubInterstitialSource(private val ad: MoPubInterstitial) : AdSource {

    override val adType: Int?
    override val config: com.privivia.baseba.adconfig.AdSource?

    init {
        val adResources: MutableMap<String, Any>? = ad.serverExtras
        // Without a placement class name, config and adType are both null; otherwise
        // MopubClassResolver maps the class name and request type to them. The as String? casts
        // throw if an extra holds another type.
        val parseType: String? = adResources?.get("placement") as String?
        val request: String? = adResources?.get("request_type") as String?
        val pair: Pair<com.privivia.baseba.adconfig.AdSource?, Int?>? =
            if (parseType != null) MopubClassResolver.parseLoaderClass(
                className = parseType,
                requestType = request
            ) else null
        config = pair?.first
        adType = pair?.second
    }

    override val placementId: String?
        get() = ad.serverExtras?.get("placement_id") as String?
}
