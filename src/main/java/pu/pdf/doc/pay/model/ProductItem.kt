/*
 * Display state for one purchasable SKU option: its type, discount flag, selection, texts, per-day
 * price in micros, and order info.
 */
package pu.pdf.doc.pay.model

import android.text.SpannableStringBuilder
import pu.pdf.doc.pay.sku.OrderInfo
import pu.pdf.doc.share.widget.toggle.SerializableTag

class ProductItem(val skuType: String, val isDiscount: Boolean, var check: Boolean = false) : SerializableTag {
    var title: String? = null
    var description: SpannableStringBuilder? = null
    var showFree: Boolean = false
    var showDiscount: Boolean = false
    var priceAmountMicrosByDay: Long = 0
    var payInfo: OrderInfo? = null
    var discountSave: String? = null
}
