/*
 * A routed billing screen variant built on the base billing fragment. It supplies its own layout
 * and tag and runs two looping decorative animations, a banner carousel and a privacy line with
 * tappable keywords. initView hands the editor view model to the binding, then starts the visuals
 * and wires the upgrade card and the close button. onPayItemChanged redraws both buy buttons from
 * the view model's first and second product, and onDestroy stops the carousel and the animators
 * started in initView.
 */
package pu.pdf.doc.pay.view.billing.fragment

import android.animation.ObjectAnimator
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.BillingStyle2Binding
import pu.pdf.doc.pay.sku.OrderInfo
import app.pdf.doc.pay.view.billing.BaseBillingFragment
import pu.pdf.doc.pay.view.widget.BillingBuyButtonView
import pu.pdf.doc.share.analytics.ConvertEvents
import pu.pdf.doc.share.listener.ClickThrottleListener
import pu.pdf.doc.share.router.ServiceRouter
import pu.pdf.doc.share.highlight.HighlightBuilder
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

@Route(path = "/payPay/pay/view/billing/fragment/style2")
class BillingStyle2Fragment : BaseBillingFragment<BillingStyle2Binding>() {

    /**
     * Kept so onDestroy can cancel them; they are null until startAnimations runs and again after
     * destroy.
     */
    private var slideAnimator: ObjectAnimator? = null
    private var bounceAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_billing_style_2
    }

    override fun getBillingTag(): String {
        return "BillingFragmentStyle2"
    }

    override fun getSelectedPayMethod(): OrderInfo? {
        // The base selection wins, and the left buy button's tag is used only when it is null; a
        // tag that is not an OrderInfo also yields null through the safe cast.
        var result = super.getSelectedPayMethod()
        if (result == null) {
            result = binding?.billingBuyLeft?.tag as? OrderInfo
        }
        return result
    }

    override fun initView() {
        super.initView()

        // 直接设置 ViewModel 数据给控件
        binding?.apply {
            editorViewModel = this@BillingStyle2Fragment.editorViewModel
        }

        startAnimations()
        setupPrivacyText()
        setupUpgradeClick()

        binding?.ivClose?.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View) {
                // The close event is logged only when the page was opened with the
                // "convert_submit" source.
                if (pageSource == "convert_submit") {
                    ConvertEvents.logConvertClick(
                        "billing_page_close_button",
                        pageSource
                    )
                }
                // When checkPersuadeDialog returns true the click ends here and onSuccess is not
                // invoked.
                if (checkPersuadeDialog()) return
                onSuccess?.invoke()
            }
        })
    }

    private fun startAnimations() {
        val screenWidth = ViewUtils.getDisplayWidth(context)
        binding?.apply {
            // Slides from -116 px to the screen width minus 186 dp, so on a 1080 px screen at
            // density 3 it ends at 1080 - 558 = 522 px, looping every 3 s.
            slideAnimator = ObjectAnimator.ofFloat(voiceNoteSlideIn, "translationX", -116f, screenWidth - ViewUtils.dpToPxFloat(context, 186f)).apply {
                duration = 3000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
            // The keyframes return to 0, so each 800 ms cycle shakes 15 px to either side and
            // repeats without a jump.
            bounceAnimator = ObjectAnimator.ofFloat(iconTranscribing, "translationX", 0f, 15f, 0f, -15f, 0f).apply {
                duration = 800
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    private fun setupUpgradeClick() {
        binding?.cardCompleteUpgrade?.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View) {
                onSubscribeClick()
            }
        })
    }

    private fun setupPrivacyText() {
        val vb = binding ?: return
        // The carousel is started here, not in startAnimations, and onDestroy stops it.
        vb.carouselView.bind(billingConfig.bannerConfigKey)
        vb.carouselView.startAutoScroll()

        val fullText = ResourceUtils.getString(R.string.pdf_pay_member_billing_bottom_privacy)
        val userProtocol = ResourceUtils.getString(R.string.pdf_pay_member_billing_btm_use_tip)
        val privacyPolicy = ResourceUtils.getString(R.string.pdf_pay_member_billing_btm_policy_tip)

        // The callback compares the tapped keyword with the same resource strings, and nothing
        // opens when the user config service is absent.
        HighlightBuilder.Options()
            .setContent(fullText)
            .setUnderlined(false)
            .setColor(ResourceUtils.getColor(R.color.pdf_pay_member_btn_buy_bottom_privacy_color))
            .setKeywords(userProtocol, privacyPolicy)
            .setTextView(vb.tvProtocol)
            .setBold(true)
            .build()
            .buildHighlight { _, keyword ->
                when (keyword) {
                    userProtocol -> {
                        ServiceRouter.getInstance().getUserConfigService()?.let { config -> openUrl(config.getUserAgreementUrl()) }
                    }
                    privacyPolicy -> {
                        ServiceRouter.getInstance().getUserConfigService()?.let { config -> openUrl(config.getPrivacyPolicyUrl()) }
                    }
                }
            }
    }

    override fun onPayItemChanged() {
        val vb = binding ?: return
        val editor = editorViewModel ?: return
        // Each button is redrawn from its own product, and nothing changes if the binding or the
        // view model is gone.
        BillingBuyButtonView.update(vb.billingBuyLeft, editor.firstProduct.get())
        BillingBuyButtonView.update(vb.billingBuyRight, editor.secondProduct.get())
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.carouselView?.stopAutoScroll()
        // Listeners are removed after cancel and the field is cleared, so a later destroy does
        // nothing.
        slideAnimator?.let { it.cancel(); it.removeAllListeners() }
        slideAnimator = null
        bounceAnimator?.let { it.cancel(); it.removeAllListeners() }
        bounceAnimator = null
    }
}
