/*
 * A FrameLayout that inflates a buy-button layout and binds it with data binding. The static
 * update pushes a ProductItem into the binding and then restyles the view. Checked items get a
 * bold title. Only items that are both checked and showDiscount have their description anchored to
 * ll_discount with the discount end margin; all others anchor to cl_root with the default margin.
 */
package pu.pdf.doc.pay.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import pu.pdf.doc.pay.R
import pu.pdf.doc.pay.binding.BuyButtonBinding
import pu.pdf.doc.pay.model.ProductItem
import app.pdf.doc.share.util.ResourceUtils

class BillingBuyButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * This stays null if the inflated view cannot be bound, and then update only records the item.
     */
    private var binding: BuyButtonBinding? = null

    private var billingState: ProductItem? = null

    /**
     * [ProductItem.check] 或 [ProductItem.showDiscount] 不为 true 时候
     */
    private var describeEnd = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_price_item_describe_end)
  
    /**
     * [ProductItem.check]=true, [ProductItem.showDiscount]=true时候
     */
    private var describeDiscountEnd = ResourceUtils.getDimensionPixelSize(R.dimen.pdf_pay_member_price_item_describe_discount_end)

    init {
        // The layout is inflated with a null parent and then added explicitly, which gives it
        // MATCH_PARENT width and WRAP_CONTENT height.
        val rootView = inflate(context, R.layout.view_billing_pay_buttom_layout, null)
        rootView?.let { 
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            binding = DataBindingUtil.bind(it)
        }
    }
    

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
    }

    private fun applyLayout(item: ProductItem?) {
        // A null item leaves the previous styling in place.
        item ?: return

        val typeface =
            if (item.check) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
        binding?.let {
            it.titleText.typeface = typeface

            //适当调整售价和折扣的布局位置
            it.describeLayout.layoutParams = if (item.showDiscount && item.check) {
                (it.describeLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    marginEnd = describeDiscountEnd
                    startToStart = R.id.ll_discount
                }
            } else {
                (it.describeLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    marginEnd = describeEnd
                    startToStart = R.id.cl_root
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun update(view: BillingBuyButtonView?, item: ProductItem?) {
            view?.let {
                // The binding receives the item even when it is null, but applyLayout skips null,
                // so the bound data clears while the last styling remains.
                it.binding?.setItemViewModel(item)
                it.billingState = item
                it.applyLayout(item)
            }
        }
    }
}
