/*
 * Mutable ad settings: numeric limits start at -1 and count maps start empty until assigned.
 */
package com.privivia.baseba

class AdConfig {
    var enabled = false
    var publisherId = ""
    var region = ""
    val placeCode = "en00001"
    var minInterval = -1
    var maxAds = -1
    var bannerCounts: Map<String, Int> = emptyMap()
    var nativeCounts: Map<String, Int> = emptyMap()
    var adSource = ""
}
