/*
 * Maps ad type codes 1 to 6 to analytics names. Any other code gives an empty string, which
 * SceneAdReporter omits.
 */
package com.privivia.baseba.adconfig

@Retention(AnnotationRetention.SOURCE)
annotation class AdTypeNames {
    companion object {
        fun toName(adType: Int): String {
            return when (adType) {
                1 -> "banner"
                2 -> "native"
                3 -> "native_banner"
                4 -> "ins"
                5 -> "splash"
                6 -> "rewarded_video"
                else -> ""
            }
        }
    }
}
