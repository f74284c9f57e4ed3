/*
 * The four ad networks, each with a full name and a short tag that MopubClassResolver matches
 * against loader names.
 */
package com.privivia.baseba.adconfig

sealed class AdSource(val name: String, val shortName: String) {

    object AdMobSource : AdSource("admob", "ab")

    object FacebookSource : AdSource("facebook", "fb")

    object MopubSource : AdSource("mopub", "mopub")

    object S2sSource : AdSource("s2s", "s2s")
}
