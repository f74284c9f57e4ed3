/*
 * Same derivation as the interstitial source, but for native ads.
 */
package com.privivia.baseba.adprovider

import com.mopub.nativeads.NativeAd
import com.privivia.baseba.adconfig.MopubClassResolver

class NativeAdSource(private val ad: NativeAd) : AdSource {

    override val adType: Int?
    override val config: com.privivia.baseba.adconfig.AdSource?

    init {
        // Extras come from the ad response; a null response or missing placement leaves config and
        // adType null. placementId is read anew on each access.
        val serverExtras = ad.adResponse?.serverExtras
        val parseType: String? = serverExtras?.get("placement") as String?
        val requestExtra: String? = serverExtras?.get("request_type") as String?
        val pair: Pair<com.privivia.baseba.adconfig.AdSource?, Int?>? =
            if (parseType != null) MopubClassResolver.parseLoaderClass(parseType, requestExtra) else null
        config = pair?.first
        adType = pair?.second
    }

    override val placementId: String?
        get() = ad.adResponse?.serverExtras?.get("placement_id") as String?
}
