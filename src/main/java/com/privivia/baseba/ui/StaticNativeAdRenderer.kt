/*
 * Renders AdMob-backed MoPub static native ads into a layout described by a ViewBinder, wrapped in
 * a UnifiedNativeAdView. createAdView inflates that layout inside a new UnifiedNativeAdView, and
 * renderAdView then looks up or builds a NativeViewHolder for it, fills the title, body, icon,
 * call-to-action and media views, positions the ad badge, and finally hands the wrapper to the ad.
 * View holders are cached per ad view in a weak map, so each inflated view is scanned once and its
 * media view is added only once. The two supports overloads limit this renderer to the AdMob ad
 * and custom event classes.
 */
package com.privivia.baseba.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.common.logging.MoPubLog
import com.mopub.nativeads.AdMobEventNative
import com.mopub.nativeads.AdMobMediationNative
import com.mopub.nativeads.AdMobNativeBase
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.CustomEventNative
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.NativeRendererHelper
import com.mopub.nativeads.ScaledMediaView
import com.mopub.nativeads.StaticNativeAd
import com.mopub.nativeads.ViewBinder

import java.util.WeakHashMap

open class StaticNativeAdRenderer(private val mViewBinder: ViewBinder) :
    MoPubAdRenderer<StaticNativeAd> {
    /**
     * Caches the child views found through the ViewBinder ids; any id missing from the layout
     * leaves its field null, and later code skips null fields.
     */
    class NativeViewHolder private constructor() {

        var mainView: View? = null
        var titleView: TextView? = null
        var textView: TextView? = null
        var callToActionView: TextView? = null
        var mainImageView: ImageView? = null
        var mediaView: MediaView? = null
        var mediaContainer: ViewGroup? = null
        var iconView: ImageView? = null
        var privacyIconView: ImageView? = null
        var backgroundImageView: ImageView? = null
        var adChoiceContainer: LinearLayout? = null
        var adBadgeContainer: LinearLayout? = null

        companion object {
            /**
             * If any id points at a view of the wrong type, the ClassCastException yields a fresh
             * holder with every field null, including mainView, so rendering then binds nothing.
             */
            fun createViewHolder(view: View, viewBinder: ViewBinder): NativeViewHolder {
                val nativeViewHolder = NativeViewHolder()
                nativeViewHolder.mainView = view
                return try {
                    nativeViewHolder.adChoiceContainer =
                        view.findViewById<View>(viewBinder.adChoiceContainerId) as LinearLayout?
                    nativeViewHolder.adBadgeContainer =
                        view.findViewById<View>(viewBinder.adBadgeContainerId) as LinearLayout?
                    nativeViewHolder.titleView =
                        view.findViewById<View>(viewBinder.titleId) as TextView?
                    nativeViewHolder.textView =
                        view.findViewById<View>(viewBinder.textId) as TextView?
                    nativeViewHolder.callToActionView =
                        view.findViewById<View>(viewBinder.callToActionTextId) as TextView?
                    nativeViewHolder.mainImageView =
                        view.findViewById<View>(viewBinder.mainImageId) as ImageView?
                    nativeViewHolder.iconView =
                        view.findViewById<View>(viewBinder.iconImageId) as ImageView?
                    nativeViewHolder.privacyIconView =
                        view.findViewById<View>(viewBinder.privacyInformationIconImageId) as ImageView?
                    nativeViewHolder.backgroundImageView =
                        view.findViewById<View>(viewBinder.backgroundImgId) as ImageView?
                    val mediaContainer =
                        view.findViewById<View>(viewBinder.mediaContainerId) as ViewGroup?
                    if (mediaContainer != null) {
                        nativeViewHolder.mediaContainer = mediaContainer
                        // A ScaledMediaView is created in code and appended to the layout's media
                        // container; because holders are cached per view, this runs once per
                        // inflated view.
                        val mediaView = ScaledMediaView(view.context)
                        mediaContainer.addView(mediaView)
                        nativeViewHolder.mediaView = mediaView
                    }
                    nativeViewHolder
                } catch (exception: ClassCastException) {
                    MoPubLog.w("Could not cast from id in ViewBinder to expected View type", exception)
                    NativeViewHolder()
                }
            }
        }
    }

    /**
     * Keyed weakly by the ad view, so a holder is dropped once its view is no longer referenced
     * elsewhere.
     */
    private val viewHolders: WeakHashMap<View, NativeViewHolder> = WeakHashMap<View, NativeViewHolder>()

    /**
     * Media always wins over the static main image: the image is hidden and the media view, when
     * the layout had a media container, is registered as the ad view's media view.
     */
    private fun setupMediaVisibility(adView: UnifiedNativeAdView, viewHolder: NativeViewHolder) {
        viewHolder.mainImageView?.visibility = View.GONE
        viewHolder.mediaContainer?.visibility = View.VISIBLE
        viewHolder.mediaView?.visibility = View.VISIBLE
        viewHolder.mediaView?.let { adView.mediaView = it }
    }

    /**
     * The view must be the UnifiedNativeAdView returned by createAdView, and the ad must be an
     * AdMobStaticNativeAd, which supports(BaseNativeAd) checks; otherwise the casts throw.
     */
    override fun renderAdView(view: View, ad: StaticNativeAd) {
        var viewHolder: NativeViewHolder? = viewHolders.get(view)
        val adView = view as UnifiedNativeAdView
        if (viewHolder == null) {
            viewHolder = NativeViewHolder.createViewHolder(view, mViewBinder)
            viewHolders.put(view, viewHolder)
        }

        // Asset views are populated and registered on adView before the ad is attached to it at
        // the end of this method.
        populateAdView(adView, viewHolder, ad)
        NativeRendererHelper.updateExtras(viewHolder.mainView, mViewBinder.extras, ad.extras)
        viewHolder.mainView?.visibility = View.VISIBLE
        (ad as AdMobNativeBase.AdMobStaticNativeAd).setNativeMediationAd(adView)
    }

    /**
     * Registers the holder's text and icon views as the ad view's asset views, positions the badge
     * container from the ad's local extras, and fills text, icon and call to action.
     */
    protected fun populateAdView(adView: UnifiedNativeAdView, customerNativeViewHolder: NativeViewHolder, staticNativeAd: StaticNativeAd) {
        val localExtras = (staticNativeAd as BaseNativeAd).localExtras
        customerNativeViewHolder.adChoiceContainer?.visibility = View.GONE
        adView.headlineView = customerNativeViewHolder.titleView
        adView.callToActionView = customerNativeViewHolder.callToActionView
        adView.bodyView = customerNativeViewHolder.textView
        adView.iconView = customerNativeViewHolder.iconView
        val placement = localExtras["admob_ad_choices_placement"]
        // A missing or non-Int placement becomes null and takes the default branch below.
        val badgePlacement: Int? = if (placement is Int) placement else null
        val params = customerNativeViewHolder.adBadgeContainer?.layoutParams
        val layoutParams = if (params is ConstraintLayout.LayoutParams) params else null
        // Existing ConstraintLayout params are edited in place; any other params are replaced with
        // new wrap-content ones, so earlier settings on them are lost.
        val lp = layoutParams ?: ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // In ConstraintLayout params 0 is the parent id and -1 is unset: placement 0 pins the
        // badge's start to the parent start, 1 pins its end to the parent end, null pins it to the
        // parent's bottom end, and any other Int leaves the params unchanged.
        when (badgePlacement) {
            0 -> {
                lp.endToEnd = -1
                lp.startToStart = 0
            }
            1 -> {
                lp.endToEnd = 0
                lp.startToStart = -1
            }
            null -> {
                lp.bottomToBottom = 0
                lp.endToEnd = 0
                lp.topToTop = -1
            }
            else -> {
            }
        }
        // When the layout has no badge container, the computed params are discarded.
        customerNativeViewHolder.adBadgeContainer?.let { it.layoutParams = lp }
        NativeRendererHelper.addTextView(customerNativeViewHolder.titleView, staticNativeAd.title)
        NativeRendererHelper.addTextView(customerNativeViewHolder.textView, staticNativeAd.text)
        setupMediaVisibility(adView, customerNativeViewHolder)
        // With no icon drawable the icon view keeps whatever image it already had, which matters
        // when a view is re-rendered.
        if (staticNativeAd.iconDrawable != null) {
            customerNativeViewHolder.iconView?.setImageDrawable(staticNativeAd.iconDrawable)
        }
        // A layout without a call-to-action view skips this; an empty call-to-action text hides
        // the view instead of showing blank text.
        if (customerNativeViewHolder.callToActionView != null) {
            if (!TextUtils.isEmpty(staticNativeAd.callToAction)) {
                NativeRendererHelper.addTextView(customerNativeViewHolder.callToActionView, staticNativeAd.callToAction)
                customerNativeViewHolder.callToActionView?.visibility = View.VISIBLE
            } else {
                customerNativeViewHolder.callToActionView?.visibility = View.GONE
            }
        }
        onAdPopulated(customerNativeViewHolder, staticNativeAd)
    }

    /**
     * The layout is inflated with parent only for its layout params and then added as the sole
     * child of a new UnifiedNativeAdView, which is what renderAdView expects to receive.
     */
    override fun createAdView(context: Context, parent: ViewGroup?): View {
        val adView = UnifiedNativeAdView(context)
        val viewGroup = adView
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(mViewBinder.layoutId, parent, false)
        viewGroup.addView(view)
        return adView
    }

    override fun supports(nativeAd: BaseNativeAd): Boolean {
        return nativeAd is AdMobNativeBase.AdMobStaticNativeAd
    }

    /**
     * Accepts either the AdMob mediation or the AdMob event custom event class.
     */
    override fun supports(customEventNative: CustomEventNative): Boolean {
        return (customEventNative is AdMobMediationNative
                || customEventNative is AdMobEventNative)
    }

    /**
     * Called last in populateAdView, after all standard assets are bound, so a subclass hook sees
     * the filled views.
     */
    protected fun onAdPopulated(customerNativeViewHolder: NativeViewHolder, staticNativeAd: StaticNativeAd) {
        // Nothing extra to bind.
    }
}
