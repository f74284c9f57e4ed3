/*
 * Fills a MoPub ViewBinder builder with this module's native ad view ids and returns the same
 * builder for chaining. Any id absent from the inflated layout leaves the matching view-holder
 * field null.
 */
package com.privivia.baseba.ui

import com.mopub.nativeads.ViewBinder
import com.privivia.baseba.R

fun ViewBinder.Builder.applyAdViewIds() : ViewBinder.Builder{
    mainImageId(R.id.native_ad_main_image)
    mainWebViewId(R.id.native_ad_main_webView)
    mediaContainerId(R.id.native_ad_media_container)
    iconImageId(R.id.native_ad_icon_image)
    iconContainerId(R.id.native_ad_icon_container)
    titleId(R.id.native_ad_title)
    textId(R.id.native_ad_text)
    callToActionId(R.id.native_ad_call_to_action_text)
    privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
    adChoiceContainerId(R.id.native_ad_choice_container)
    adBadgeContainer(R.id.native_ad_badge_container)
    return this
}
