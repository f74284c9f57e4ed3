/*
 * Holds a Serializable copy of one billing-library SkuDetails so its product data can go through
 * Java serialization. create copies each display field and the raw JSON. getSkuDetails later
 * rebuilds a SkuDetails from that JSON, and toString prints every field.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model

import com.android.billingclient.api.SkuDetails

import java.io.Serializable

/**
 * 订阅列表中的子数据结构
 */
class SkuDetailsItem : Serializable {
    /**
     * These fields mirror SkuDetails getters. Strings stay null and amounts stay 0 until create
     * fills them.
     */
    var productId: String? = null
    var type: String? = null
    var price: String? = null
    /**
     * Amounts ending in Micros are in millionths of the currency unit, so 9990000 means 9.99.
     */
    var priceAmountMicros: Long = 0
    var priceCurrencyCode: String? = null
    var subscriptionPeriod: String? = null
    var freeTrialPeriod: String? = null
    var title: String? = null
    var description: String? = null
    var introductoryPriceAmountMicros: Long = 0
    var introductoryPricePeriod: String? = null
    var introductoryPrice: String? = null
    var introductoryPriceCycles: Long = 0
    /**
     * This is the raw product JSON and the only field getSkuDetails reads to rebuild the object.
     */
    var originalJson: String? = null
    var originalPrice: String? = null
    var originalPriceAmountMicros: Long = 0
    var iconUrl: String? = null

    companion object {
        const val serialVersionUID = -2511139733076165421L

        /**
         * 由SkuDetails创建可序列化的SkuDetailsItem
         */
        fun create(skuDetails: SkuDetails): SkuDetailsItem {
            return SkuDetailsItem().apply {
                // The raw JSON is stored first. The separately copied fields below do not feed
                // getSkuDetails.
                this.setSkuDetails(skuDetails)
                description = skuDetails.getDescription()
                price = skuDetails.getPrice()
                freeTrialPeriod = skuDetails.getFreeTrialPeriod()
                priceAmountMicros = skuDetails.getPriceAmountMicros()
                priceCurrencyCode = skuDetails.getPriceCurrencyCode()
                productId = skuDetails.getSku()
                title = skuDetails.getTitle()
                type = skuDetails.getType()
                subscriptionPeriod = skuDetails.getSubscriptionPeriod()
                introductoryPrice = skuDetails.getIntroductoryPrice()
                introductoryPriceAmountMicros = skuDetails.getIntroductoryPriceAmountMicros()
                // The library returns cycles as Int, which is widened to Long to match the field.
                introductoryPriceCycles = skuDetails.getIntroductoryPriceCycles().toLong()
                introductoryPricePeriod = skuDetails.getIntroductoryPricePeriod()
                originalPrice = skuDetails.getOriginalPrice()
                originalPriceAmountMicros = skuDetails.getOriginalPriceAmountMicros()
                iconUrl = skuDetails.getIconUrl()
            }
        }
    }

    /**
     * Builds a new SkuDetails from originalJson. It returns null when no JSON was stored or when
     * the constructor throws on malformed JSON, so callers must handle null.
     */
    fun getSkuDetails(): SkuDetails? {
        return try {
            if (null != originalJson) SkuDetails(originalJson!!) else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only originalJson changes here, and the copied display fields keep their old values.
     */
    fun setSkuDetails(skuDetails: SkuDetails) {
        originalJson = skuDetails.getOriginalJson()
    }

    override fun toString(): String {
        // The full raw JSON is included, so the output can be long.
        return "BillSkuDetailsItem{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", subscriptionPeriod='" + subscriptionPeriod + '\'' +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", introductoryPriceAmountMicros=" + introductoryPriceAmountMicros +
                ", introductoryPricePeriod='" + introductoryPricePeriod + '\'' +
                ", introductoryPrice='" + introductoryPrice + '\'' +
                ", introductoryPriceCycles=" + introductoryPriceCycles +
                ", originalJson=" + originalJson +
                ", originalPrice=" + originalPrice +
                ", originalPriceAmountMicros=" + originalPriceAmountMicros +
                ", iconUrl=" + iconUrl +
                '}'
    }
}
