/*
 * Shows the GDPR agreement step of the splash flow and advances it once consent is given. action()
 * replaces the guide's view, wires the policy links and the agree button, and makes every colored
 * run of the HTML description clickable. The agree button goes straight to callbacks.onAgree()
 * only when the agreement checkbox is ticked. Otherwise showConfirmDialog() offers a second chance
 * to agree, to open a policy or to dismiss. Clicking a colored run reveals a prompt whose keywords
 * open policy pages in an external viewer via openUrl.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import app.pdf.doc.share.util.PrefStore
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.showFullscreen
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import pu.pdf.doc.share.analytics.EventTracker
import pu.pdf.doc.share.binding.AgreementBaseBinding
import pu.pdf.doc.share.binding.ScrollTextBinding
import pu.pdf.doc.share.highlight.HighlightBuilder
import pu.pdf.doc.user.policy.PrivacyPolicyDialog

internal class GdprPage(activity: Activity, rootLayout: ViewGroup, next: Runnable) :
    BaseGuide(activity, rootLayout, next) {

    private val callbacks = object {

        // As on the ads settings page: the splash goes on, and consent is recorded.
        fun onAgree() {
            // Only gdrp_license is written here, not the two switch-state flags, and it is written
            // after next.run() returns.
            next.run()
            PrefStore.getInstance().putBoolean2("gdrp_license", true)
        }

        fun openWpsPolicy() {
            openUrl(PrivacyPolicyDialog.wpsPolicyUrl)
        }

        fun openDefaultPolicy() {
            openUrl(PrivacyPolicyDialog.defaultPolicyUrl)
        }

        fun openFacebookPolicy() {
            openUrl(PrivacyPolicyDialog.facebookPolicyUrl)
        }

        fun openGooglePolicy() {
            openUrl(PrivacyPolicyDialog.googlePolicyUrl)
        }

    }

    private fun openUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    /**
     * Every event carries switch_interface "on" and the action; btn_click is added only when
     * non-empty, so the "show" event has no btn_click key.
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
     * The layout is inflated with no parent; if inflation or binding yields null, no dialog
     * appears and the agree button can simply be tapped again.
     */
    private fun showConfirmDialog() {
        val dialog = Dialog(activity)
        val root = LayoutInflater.from(activity).inflate(R.layout.scroll_agree_story, null) ?: return
        val dataBinding = DataBindingUtil.bind<ScrollTextBinding>(root) ?: return
        dataBinding.textFour.setOnClickListener {
            // Go to privacy policy.
            trackEvent("click", "click_privacypolicy")
            callbacks.openWpsPolicy()
        }
        // Opening the default policy sends no tracking event, unlike textFour.
        dataBinding.textThree.setOnClickListener {
            callbacks.openDefaultPolicy()
        }

        dataBinding.textTwo.setOnClickListener {
            dialog.dismiss()
        }

        // Agreeing here tracks click_agree again, advances the flow through onAgree and then
        // closes the dialog.
        dataBinding.textOne.setOnClickListener {
            trackEvent("click", "click_agree")
            callbacks.onAgree()
            dialog.dismiss()
        }

        dialog.setContentView(root)
        dialog.window?.setDimAmount(0.5f)
        // A tap outside does not close the dialog, so it ends through textOne, textTwo or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        // Any Throwable from showFullscreen is dropped, leaving the page as it was with no dialog
        // on screen.
        try {
            dialog.showFullscreen()
        } catch (throwable: Throwable) {
            // ignore
        }
    }

    /**
     * With true, the view gets the fixed prompt string. With false, the view is cleared and given
     * a keyword description in gdpr_link_color, where each keyword opens its own policy. Clicks
     * that match neither keyword are ignored.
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
                .setColor(AppContext.context.resources.getColor(R.color.gdpr_link_color))
                .setKeywords(textGoogle, textFacebook)
                .setTextView(view)
            val builder = options.build()
            builder.buildHighlight { widget, text ->
                if (text == textGoogle) {
                    callbacks.openGooglePolicy()
                } else if (text == textFacebook) {
                    callbacks.openFacebookPolicy()
                }
            }
        }
    }

    override fun action() {
        val root = replaceView(R.layout.layout_agree_gdpr) ?: return
        // A failed binding skips the step by calling next.run(); a null root returns without
        // advancing.
        val dataBinding = DataBindingUtil.bind<AgreementBaseBinding>(root) ?: return next.run()
        dataBinding.privacyText.setOnClickListener {
            trackEvent("click", "click_privacypolicy")
            callbacks.openWpsPolicy()
        }
        dataBinding.endUserText.setOnClickListener {
            callbacks.openDefaultPolicy()
        }
        // click_agree is tracked before the checkbox is read, so it is logged even when the
        // confirm dialog follows.
        dataBinding.agreeButton.setOnClickListener {
            trackEvent("click", "click_agree")
            if (dataBinding.agreementCheck.isChecked) {
                callbacks.onAgree()
            } else {
                showConfirmDialog()
            }
        }
        trackEvent("show", "")
        val gdprDesc = activity.getString(R.string.text_gdpr_des_eu)
        // Html.fromHtml turns the resource's markup into spans; its ForegroundColorSpans mark the
        // runs that become links.
        val spannableStringBuilder = Html.fromHtml(gdprDesc) as SpannableStringBuilder
        val length = spannableStringBuilder.length
        // The span array is taken before the loop, so the spans added inside it are not visited
        // again.
        val forEach = spannableStringBuilder.getSpans(0, length, ForegroundColorSpan::class.java)
        for (foregroundColorSpan in forEach) {
            val spanStart = spannableStringBuilder.getSpanStart(foregroundColorSpan)
            val spanEnd = spannableStringBuilder.getSpanEnd(foregroundColorSpan)
            // Each colored run gets its own ClickableSpan over the same range: two runs in the
            // string give two spans, both revealing the same linked prompt.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the span.
            spannableStringBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val view = dataBinding.adsPromptDes
                        setAdsPromptText(false, view)
                        dataBinding.adsPromptDes.visibility = View.VISIBLE
                    }

                    // Turns off the underline that ClickableSpan's default drawing adds.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                spanStart,
                spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Adds a span in gdpr_link_color over the same range as the clickable run.
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(activity.resources.getColor(R.color.gdpr_link_color)),
                spanStart,
                spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod routes taps on descText to the ClickableSpans; without it the colored
        // runs would not respond.
        dataBinding.descText.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.descText.text = spannableStringBuilder
    }

}
