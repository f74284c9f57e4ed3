/*
 * A routed billing screen variant on the base billing fragment with its own layout and tag.
 * initView passes the editor view model to the binding through its setter, then starts two looping
 * animations, the banner carousel and the privacy text, and wires the continue frame and the close
 * layout. setupPrivacyText also gives the bottom button layout a white rounded background with a
 * shadow built from dimension resources. onPayItemChanged hands the view model to the binding
 * again instead of updating buttons one by one, and onDestroy stops the carousel and cancels both
 * animators.
 */
package pu.pdf.doc.pay.view.billing.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.BasePayDialogBinding
import pu.pdf.doc.pay.sku.OrderInfo
import app.pdf.doc.pay.view.billing.BaseBillingFragment
import pu.pdf.doc.share.analytics.ConvertEvents
import pu.pdf.doc.share.listener.ClickThrottleListener
import pu.pdf.doc.share.router.ServiceRouter
import pu.pdf.doc.share.highlight.HighlightBuilder
import pu.pdf.doc.share.ui.widgets.shadow.ShadowBuilder
import pu.pdf.doc.share.ui.widgets.shadow.ShadowDrawable
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

@Route(path = "/payPay/pay/view/billing/fragment/style3")
class BillingStyle3Fragment : BaseBillingFragment<BasePayDialogBinding>() {

    /**
     * These stay null until startAnimations runs and are cleared in onDestroy after being
     * cancelled.
     */
    private var slideAnimator: ObjectAnimator? = null
    private var bounceAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_billing_style_3
    }

    override fun getBillingTag(): String {
        return "BillingFragmentStyle3"
    }

    override fun getSelectedPayMethod(): OrderInfo? {
        var result = super.getSelectedPayMethod()
        if (result == null) {
            // The fallback reads the secondary buy button's tag, so without a base selection the
            // plan comes from that button alone; a tag of another type gives null.
            result = binding?.buyButtonSecondary?.tag as? OrderInfo
        }
        return result
    }

    override fun initView() {
        super.initView()

        // 直接设置 ViewModel 数据给控件
        binding?.apply {
            setEditorViewModel(this@BillingStyle3Fragment.editorViewModel)
        }

        startAnimations()
        setupPrivacyText()
        setupUpgradeClick()

        binding?.closeLayout?.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View) {
                // The close click is logged only for the "convert_submit" source before the
                // persuade check.
                if (pageSource == "convert_submit") {
                    ConvertEvents.logConvertClick(
                        "billing_page_close_button",
                        pageSource
                    )
                }
                // A true result from checkPersuadeDialog stops the click, and onSuccess is
                // skipped.
                if (checkPersuadeDialog()) return
                onSuccess?.invoke()
            }
        })
    }

    private fun startAnimations() {
        val screenWidth = ViewUtils.getDisplayWidth(context)
        binding?.apply {
            // The light image travels from -116 px to the screen width less 186 dp and restarts
            // every 3 s.
            slideAnimator = ObjectAnimator.ofFloat(lightImage, "translationX", -116f, screenWidth - ViewUtils.dpToPxFloat(context, 186f)).apply {
                duration = 3000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
            // The arrow swings 15 px right, back, 15 px left and back in 800 ms; ending at 0 keeps
            // the loop seamless.
            bounceAnimator = ObjectAnimator.ofFloat(arrowImage, "translationX", 0f, 15f, 0f, -15f, 0f).apply {
                duration = 800
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    private fun setupUpgradeClick() {
        binding?.continueBuyFrame?.setOnClickListener(object : ClickThrottleListener() {
            override fun onViewClicked(v: View) {
                onSubscribeClick()
            }
        })
    }

    private fun setupPrivacyText() {
        val vb = binding ?: return
        // The banner carousel is bound to the config key and scrolled here; onDestroy stops it.
        vb.bannerCarousel.bind(billingConfig.bannerConfigKey)
        vb.bannerCarousel.startAutoScroll()

        val fullText = ResourceUtils.getString(R.string.pdf_pay_member_billing_bottom_privacy)
        val userProtocol = ResourceUtils.getString(R.string.pdf_pay_member_billing_btm_use_tip)
        val privacyPolicy = ResourceUtils.getString(R.string.pdf_pay_member_billing_btm_policy_tip)

        HighlightBuilder.Options()
            .setContent(fullText)
            .setUnderlined(false)
            .setColor(ResourceUtils.getColor(R.color.pdf_pay_member_btn_buy_bottom_privacy_color))
            .setKeywords(userProtocol, privacyPolicy)
            .setTextView(vb.privacyText)
            .setBold(true)
            .build()
            .buildHighlight { _, keyword ->
                when (keyword) {
                    // Each keyword opens its own URL, and only when the user config service is
                    // available.
                    userProtocol -> {
                        ServiceRouter.getInstance().getUserConfigService()?.let { config -> openUrl(config.getUserAgreementUrl()) }
                    }
                    privacyPolicy -> {
                        ServiceRouter.getInstance().getUserConfigService()?.let { config -> openUrl(config.getPrivacyPolicyUrl()) }
                    }
                }
            }

        // Corner radius and padding are read as float pixels, while the shadow radius and offset
        // are whole pixel sizes.
        val cornerRadius = ResourceUtils.getDimension(R.dimen.pdf_pay_member_style_3_price_shadow_corner)
        val padding = ResourceUtils.getDimension(R.dimen.pdf_pay_member_style_3_price_shadow_padding)
        val shadowRadius = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_style_3_price_shadow_radius)
        val shadowDy = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_style_3_price_shadow_dy)
        // The padding rectangle has a zero top, so shadow space is reserved on the left, right and
        // bottom only.
        val shadowBuilder = ShadowBuilder()
            .setShadowColor(ResourceUtils.getColor(R.color.public_shadow_color))
            .setShadowPadding(RectF(padding, 0f, padding, padding))
            .setShadowRadius(shadowRadius)
            .setShadowDy(shadowDy)
            .setShadowSide(4369)
        // The same corner radius is passed for both corner axes over a white fill.
        val shadowDrawable = ShadowDrawable(shadowBuilder, Color.WHITE, cornerRadius, cornerRadius)
        // This replaces whatever background the layout had in XML.
        ViewCompat.setBackground(vb.bottomButtonLayout, shadowDrawable)
        // Software layer so the shadow is drawn
        vb.bottomButtonLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onPayItemChanged() {
        val vb = binding ?: return
        val editor = editorViewModel ?: return
        // The same view model is passed to the binding again so the layout can pick up the changed
        // products through it; this returns early if the binding or the view model is null.
        vb.setEditorViewModel(editor)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment's own cleanup runs after the base class onDestroy, and each animator is
        // cancelled, stripped of listeners and set to null.
        binding?.bannerCarousel?.stopAutoScroll()
        slideAnimator?.let { it.cancel(); it.removeAllListeners() }
        slideAnimator = null
        bounceAnimator?.let { it.cancel(); it.removeAllListeners() }
        bounceAnimator = null
    }
}
