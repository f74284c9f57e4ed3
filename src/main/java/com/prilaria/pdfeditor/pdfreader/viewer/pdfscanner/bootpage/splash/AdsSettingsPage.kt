/*
 * Shows a consent step of the splash flow with the app title, logo and a highlighted description,
 * and moves the flow on when the user agrees. action() replaces the guide's view with the layout,
 * binds it and wires the clicks. The agree button reports a click event and then calls
 * callbacks.onAgree(), which runs next and stores three consent flags in PrefStore. Tapping either
 * keyword of the description fills and reveals a prompt text. That text's own keywords open policy
 * pages in an external viewer through openUrl.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.norvavio.base.AppContext
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import pu.pdf.doc.share.analytics.EventTracker
import pu.pdf.doc.share.binding.AgreeButtonBaseBinding
import app.pdf.doc.share.util.PrefStore
import pu.pdf.doc.share.highlight.HighlightBuilder
import pu.pdf.doc.user.policy.PrivacyPolicyDialog

internal class AdsSettingsPage(activity: Activity, rootLayout: ViewGroup, next: Runnable) :
    BaseGuide(activity, rootLayout, next) {

    /**
     * Groups the actions that the click handlers in action() and setAdsPromptText call, so each
     * handler only tracks an event and delegates here.
     */
    private val callbacks = object {

        // next.run() comes first, so any code it runs synchronously still reads the old values of
        // the three flags written below.
        fun onAgree() {
            next.run()
            PrefStore.getInstance().putBoolean2("gdrp_license", true)
            PrefStore.getInstance().putBoolean2("facebook_switch_states", true)
            PrefStore.getInstance().putBoolean2("google_switch_states", true)
        }

        fun openWpsPolicy() {
            openUrl(PrivacyPolicyDialog.wpsPolicyUrl)
        }

        fun openFacebookPolicy() {
            openUrl(PrivacyPolicyDialog.facebookPolicyUrl)
        }

        fun openGooglePolicy() {
            openUrl(PrivacyPolicyDialog.googlePolicyUrl)
        }
    }

    /**
     * Fires an ACTION_VIEW intent for the URL from the hosting activity; the intent names no
     * component, so the system picks the app that opens it.
     */
    private fun openUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    /**
     * Every event carries switch_interface "on" plus the action; btn_click is added only when
     * non-empty, so trackEvent("show", "") sends just the first two keys.
     */
    private fun trackEvent(action: String, btnClick: String) {
        val bundle = Bundle()
        bundle.putString("switch_interface", "on")
        bundle.putString("action", action)
        if (!TextUtils.isEmpty(btnClick)) {
            bundle.putString("btn_click", btnClick)
        }
        EventTracker.getInstance().trackGdprAuthorization(bundle)
    }

    /**
     * With true, the view gets the fixed bottom prompt string. With false, the view is cleared and
     * given a description whose two keywords open the matching policy. Clicks that match neither
     * keyword do nothing.
     */
    private fun setAdsPromptText(value: Boolean, view: TextView) {
        if (value) {
            val text = activity.resources.getString(R.string.bottom_ads_prompt)
            view.text = text
        } else {
            view.text = ""
            val textGoogle = activity.resources.getString(R.string.pdf_third_google)
            val textFacebook = activity.resources.getString(R.string.pdf_third_facebook)
            val options = HighlightBuilder.Options()
                .setContent(activity.getString(R.string.gdpr_ad_desc))
                .setUnderlined(true)
                .setColor(AppContext.context.resources.getColor(R.color.ads_settings_link_color))
                .setKeywords(textGoogle, textFacebook)
                .setTextView(view)
                .build()
            options.buildHighlight { _, text ->
                if (text == textGoogle) {
                    callbacks.openGooglePolicy()
                } else if (text == textFacebook) {
                    callbacks.openFacebookPolicy()
                }
            }
        }
    }

    override fun action() {
        // A null root means the page shows nothing and the flow is not advanced here; a failed
        // binding instead calls next.run(), so the step is skipped.
        val root = replaceView(R.layout.layout_gdrp_agree) ?: return
        val dataBinding = DataBindingUtil.bind<AgreeButtonBaseBinding>(root) ?: return next.run()
        dataBinding.appTitle.text = activity.getString(R.string.app_name)
        // Uses the app's own launcher icon resource as the logo background.
        dataBinding.appLogo.setBackgroundResource(activity.applicationInfo.icon)
        dataBinding.privacyText.setOnClickListener {
            trackEvent("click", "click_privacypolicy")
            callbacks.openWpsPolicy()
        }
        dataBinding.agreeButton.setOnClickListener {
            trackEvent("click", "click_agree")
            callbacks.onAgree()
        }

        trackEvent("show", "")
        val adsDes = activity.getString(R.string.ads_settings)
        val partners = activity.getString(R.string.partners)
        val options = HighlightBuilder.Options()
            .setContent(activity.getString(R.string.ads_desc))
            .setUnderlined(true)
            .setColor(AppContext.context.resources.getColor(R.color.ads_settings_link_color))
            .setKeywords(partners, adsDes)
            .setTextView(dataBinding.descText)
            .build()
        // Whichever keyword is tapped, the prompt view is made visible afterwards: adsDes selects
        // the fixed text and partners the linked description.
        options.buildHighlight { _, text ->
            if (text == adsDes) {
                setAdsPromptText(true, dataBinding.adsPromptDes)
            } else if (text == partners) {
                setAdsPromptText(false, dataBinding.adsPromptDes)
            }
            dataBinding.adsPromptDes.visibility = View.VISIBLE
        }
    }

}
