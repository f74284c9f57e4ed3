/*
 * Wraps a SkuDetailsItem to produce display text for one subscription: period labels, localized
 * period phrases, and per-day and per-cycle prices. The init block first parses the trial,
 * subscription and introductory periods with PeriodParser and copies the display fields. It then
 * divides priceAmountMicros by the subscription's totalDays and by its count. Each result is
 * formatted back into the store's own price string.
 */
package pu.pdf.doc.pay.commonPay.google.billing.model

import app.pdf.doc.share.util.ResourceUtils
import pu.pdf.doc.pay.R

/**
 * 订阅商品信息
 */
class SubscriptionItem(skuDetailsItem: SkuDetailsItem) {
    /**
     * 订阅商品信息
     */
    private val skuItem: SkuDetailsItem
    /**
     * 试用时间解析器
     */
    private val freeTrialPeriod: PeriodParser
    /**
     * 订阅时间解析器
     */
    private val subscriptionPeriod: PeriodParser
    /**
     * 折扣期间时间解析器
     */
    private val introductoryPeriod: PeriodParser

    /**
     * 商品id 字符串形式
     */
    private var productId: String? = null
    /**
     * 商品类型
     */
    private var type: String? = null
    /**
     * 商品价格
     */
    private var price: String? = null
    /**
     * 商品标题
     */
    private var title: String? = null
    /**
     * 描述信息
     */
    private var description: String? = null
    /**
     * 图标信息
     */
    private var iconUrl: String? = null
    /**
     * Matches each run of digits, dots and commas in a price string, such as "9.99" in "$9.99".
     * formatPrice replaces that run with a new amount.
     */
    private val pricePattern = Regex("[\\d.,]+")

    /**
     * 价格
     */
    private val priceAmountMicros: Long

    /**
     * 每天价格
     */
    private val pricePerDayMicros: Long

    /**
     * 每天价格
     */
    private val pricePerDay: String

    /**
     * 每周期价格
     */
    private val pricePerCycleMicros: Long

    /**
     * 每周期价格
     */
    private val pricePerCycle: String


    /**
     * 根据周期类型，返回周期文本
     *
     * @param period     订阅周期类型字符串
     */
    fun getPeriodLabel(period: String?): String? {
        var period = period
        period = period?.trim()
        var result: String? = null
        // Only the last character of a string containing P is used. D, W, M and Y map to the
        // localized daily, weekly, monthly and yearly labels, and any other letter gives the
        // literal "Days". A null string, or one without P, returns null.
        if (period != null && period.contains("P")) {
            result = period[period.length - 1].toString()
            when (result) {
                "D" -> result = ResourceUtils.getString(R.string.pdf_pay_member_billing_daily)
                "W" -> result = ResourceUtils.getString(R.string.pdf_pay_member_billing_weekly)
                "M" -> result = ResourceUtils.getString(R.string.pdf_pay_member_billing_monthly)
                "Y" -> result = ResourceUtils.getString(R.string.pdf_pay_member_billing_yearly)
                else -> result = "Days"
            }
        }
        return result
    }

    /**
     * 格式化订阅信息类型的具体时间
     *
     * @param period 时间
     * @param dash   是否加"-"
     * @param showOne 是否显示1
     */
    fun formatPeriod(period: String?, dash: Boolean, showOne: Boolean): String? {
        var period = period
        period = period?.trim()
        var result: String? = null
        if (period != null && period.contains("P")) {
            // The text between P and the unit letter is the count, so "P3M" gives 3. A non-numeric
            // middle keeps count at 1 for the plural choice.
            var partial = period.substring(1, period.length - 1)
            var count = 1
            val intCount = partial.toIntOrNull()
            if (intCount != null) {
                count = intCount
            }
            // A count above 1 chooses the plural resource. A count of 1 chooses the singular,
            // which for M and Y is the monthly or yearly label.
            var subscriptionPeriodUnit = count > 1
            partial = period[period.length - 1].toString()
            when (partial) {
                "D" -> result = ResourceUtils.getString(if (subscriptionPeriodUnit) R.string.pdf_pay_member_billing_days else R.string.pdf_pay_member_billing_day)
                "W" -> result = ResourceUtils.getString(if (subscriptionPeriodUnit) R.string.pdf_pay_member_billing_weeks else R.string.pdf_pay_member_billing_week)
                "M" -> result = ResourceUtils.getString(if (subscriptionPeriodUnit) R.string.pdf_pay_member_billing_months else R.string.pdf_pay_member_billing_monthly)
                "Y" -> result = ResourceUtils.getString(if (subscriptionPeriodUnit) R.string.pdf_pay_member_billing_years else R.string.pdf_pay_member_billing_yearly)
                else -> result = "Days"
            }
            // The number is added only for plural counts or when showOne is set. "P3M" with dash
            // gives "3-" plus the months text, and without dash gives "3 " plus it. "P1M" without
            // showOne returns the label alone.
            result = if (subscriptionPeriodUnit || showOne) {
                if (dash) {
                    intCount.toString() + "-" + result
                } else {
                    "$intCount $result"
                }
            } else {
                result
            }
        }
        return result
    }

    fun getPricePerDayMicros(): Long {
        return pricePerDayMicros
    }

    fun getPricePerCycle(): String {
        return pricePerCycle
    }

    /**
     * This and the next method apply the label and format logic to the wrapped item's subscription
     * period.
     */
    fun getSubscriptionPeriodLabel(): String? {
        return getPeriodLabel(skuItem.subscriptionPeriod)
    }

    fun formatSubscriptionPeriod(dash: Boolean, showOne: Boolean): String? {
        return formatPeriod(skuItem.subscriptionPeriod, dash, showOne)
    }

    /**
     * 格式化价格数字
     *
     * @param price  价格
     */
    fun formatPrice(price: Double): String {
        // The store's localized price string serves as a template, so "$9.99" formatted with 0.333
        // becomes "$0.33". A null price yields an empty string. "%.2f" follows the default locale,
        // so the decimal separator may be a comma.
        val priceSrc = this@SubscriptionItem.price
        val priceStr = priceSrc?.replace(pricePattern, "%.2f".format(price))
        return priceStr ?: ""
    }

    /**
     * This block runs after the property initializers above, so pricePattern already exists when
     * formatPrice is called here. price must also be assigned before the formatPrice calls below.
     */
    init {
        skuItem = skuDetailsItem
        // A missing period becomes an empty string, which PeriodParser turns into count 0 and
        // totalDays 0.
        freeTrialPeriod = PeriodParser(skuDetailsItem.freeTrialPeriod ?: "")
        subscriptionPeriod = PeriodParser(skuDetailsItem.subscriptionPeriod ?: "")
        introductoryPeriod = PeriodParser(skuDetailsItem.introductoryPricePeriod ?: "")
        productId = skuDetailsItem.productId
        type = skuDetailsItem.type
        price = skuDetailsItem.price
        title = skuDetailsItem.title
        description = skuDetailsItem.description
        iconUrl = skuDetailsItem.iconUrl
        priceAmountMicros = skuDetailsItem.priceAmountMicros
        // Integer division truncates. 9990000 micros over "P1M" (30 days) gives 333000, shown as
        // 0.33. An unparsed period gives 0 instead of a division by zero.
        pricePerDayMicros =
            if (subscriptionPeriod.totalDays > 0) skuDetailsItem.priceAmountMicros / subscriptionPeriod.totalDays else 0
        pricePerDay = formatPrice(
            pricePerDayMicros / 1000000.0
        )
        // This is the price per counted unit, so 29970000 micros for "P3M" gives 9990000 per
        // month, shown as 9.99. A count of 0 gives 0.
        pricePerCycleMicros =
            if (subscriptionPeriod.count > 0) skuDetailsItem.priceAmountMicros / subscriptionPeriod.count else 0
        pricePerCycle = formatPrice(
            pricePerCycleMicros / 1000000.0
        )
    }
}
