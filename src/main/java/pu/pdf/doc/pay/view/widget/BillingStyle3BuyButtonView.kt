/*
 * A FrameLayout for the style-3 buy button that inflates its layout and binds it. After XML
 * inflation it gives the title row a white shadow background. The static update pushes a
 * ProductItem into the binding and restyles the discount text: checked items get 18sp bold italic,
 * and unchecked ones 16sp sans-serif-medium. The price text always reads "SAVE:" followed by
 * discountSave and a percent sign.
 */
package pu.pdf.doc.pay.view.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.BasePayItemBinding
import pu.pdf.doc.pay.model.ProductItem
import pu.pdf.doc.share.ui.widgets.shadow.ShadowBuilder
import pu.pdf.doc.share.ui.widgets.shadow.ShadowDrawable
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils

class BillingStyle3BuyButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var binding: BasePayItemBinding? = null

    private var billingState: ProductItem? = null

    init {
        val rootView = inflate(context, R.layout.view_billing_style_3_pay_buttom_layout, null)
        rootView?.let {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            binding = DataBindingUtil.bind(it)
        }
    }

    private fun initShadow() {
        // The shadow spreads 5dp horizontally, and the same value is passed to ShadowDrawable for
        // both of its padding arguments.
        val shadowPaddingH = ViewUtils.dpToPxFloat(context, 5F)
        // 控制渐变的大小，偏离视图的大小
        val shadowPaddingV = ViewUtils.dpToPxFloat(context, 1F)

        val shadowRadius = ViewUtils.dpToPx(context, 2)
        val shadowDy = ViewUtils.dpToPx(context, 1)

        // The padding rect has no side inset, a top of minus the 1dp offset and a bottom of the
        // 1dp vertical extent.
        val shadowBuilder = ShadowBuilder()
            .setShadowColor(ResourceUtils.getColorOrDefault(R.color.pdf_pay_member_style_3_save_shadow_color))
            .setShadowPadding(RectF(0F, -shadowDy.toFloat(), 0F, shadowPaddingV))
            .setShadowRadius(shadowRadius)
            .setShadowDy(shadowDy)
            .setShadowSide(4369)
        val drawable = ShadowDrawable(shadowBuilder, Color.WHITE, shadowPaddingH, shadowPaddingH)
        binding?.let {
            val titleLayout: LinearLayout? = it.titleLayout
            titleLayout?.let {
                // If binding or titleLayout is null, no shadow is set and the software layer is
                // skipped.
                ViewCompat.setBackground(it, drawable)
                // 阴影通过软件层绘制
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }
    }

    /**
     * onFinishInflate runs only for views inflated from XML, so a view built in code never gets
     * the shadow.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initShadow()
    }

    private fun applyText(item: ProductItem?) {
        item ?: return

        // Unchecked items use a medium-weight family, so they do not fall back to the plain
        // default font.
        val typeface =
            if (item.check) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        var textSize = if (item.check) 18F else 16F
        // The style is applied on top of the typeface, so checked items end up bold italic and
        // unchecked ones normal.
        val style = if (item.check) Typeface.BOLD_ITALIC else Typeface.NORMAL
        binding?.let {
            it.discountText.setTypeface(typeface, style)
            // setTextSize(float) takes sp units, so the two sizes scale with the user's font
            // setting.
            it.discountText.setTextSize(textSize)
            // For example, a discountSave of 30 is shown as "SAVE:30%".
            it.priceText.text = "SAVE:" + item.discountSave + "%"
        }

    }

    companion object {
        @JvmStatic
        fun update(view: BillingStyle3BuyButtonView?, item: ProductItem?) {
            view?.let {
                // The binding receives the item even when it is null, while applyText returns
                // early for null and keeps the previous text styling.
                it.binding?.setItemViewModel(item)
                it.billingState = item
                it.applyText(item)
            }
        }
    }
}
