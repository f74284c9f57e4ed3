/*
 * Reports Google Play purchases to attribution and analytics, holding back trial purchases until
 * the server confirms a paid order. When reportPurchase sees a purchase still inside its trial
 * window, it reports the trial start, saves the purchase and product JSON in the "billing_record"
 * preferences, and adds the purchase's account identifier to the "orders" set. A background
 * HandlerThread later runs queryOrders, which fetches server order records. Each completed, paid
 * order found in that set is rebuilt from storage and reported as a subscription, which removes it
 * from the set. While the set is non-empty, a check is queued again four hours later; the querying
 * flag makes any query started during a fetch return early.
 */
package pu.pdf.doc.pay.billing

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import cn.norvavio.base.color.formatDate
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import okhttp3.Call
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import pu.pdf.doc.pay.commonPay.google.billing.model.PeriodParser
import pu.pdf.doc.pay.model.OrderData
import pu.pdf.doc.pay.utils.MemberUtils
import pu.pdf.doc.share.analytics.Analytics
import pu.pdf.doc.share.attribution.UserAttributionTracker.EventReporter
import pu.pdf.doc.share.net.http.callback.ApiCallback
import pu.pdf.doc.share.net.http.callback.impl.ApiListener

object BillingOrderChecker {
    private var reportThread: HandlerThread? = null
    private var reportHandler: Handler? = null
    private val TAG = BillingOrderChecker::class.java.name
    /**
     * Set to true just before the fetch and cleared by whichever of onError, onFailure or
     * onResponse runs.
     */
    private val querying = AtomicBoolean(false)
    /**
     * Message code 1 is the only code this object sends; the callback runs queryOrders on the
     * report thread and returns true to mark the message handled.
     */
    private val callback = Handler.Callback { msg ->
        if (msg.what == 1) {
            queryOrders()
        }
        true
    }

    /**
     * Runs on first access to the object, so the first call into it, such as reportLaunch, also
     * starts a query of saved orders on the caller's thread.
     */
    init {
        queryOrders()
    }

    /**
     * Queues the four-hour check only while the saved set has entries; with none, nothing is
     * queued and the report thread stays idle.
     */
    private fun scheduleIfOrdersPending() {
        val ctx = AppContext.context
        val spStore = ctx.getSharedPreferences("billing_record", Context.MODE_PRIVATE)
        val ordersSet = spStore.getStringSet("orders", null)
        if (ordersSet.isNullOrEmpty()) {
            return
        }
        val checkDelay = TimeUnit.HOURS.toMillis(4)
        sendCheckMessage(1, checkDelay)
    }

    private fun sendCheckMessage(what: Int, delay: Long) {
        // The thread and handler are created on the first send and reused afterwards; the handler
        // delivers each message to callback on that thread's looper.
        if (reportThread == null) {
            //创建报告数据的线程
            reportThread = HandlerThread("billing_check_report")
            reportThread!!.start()
            reportHandler = Handler(reportThread!!.looper, callback)
        }
        // A zero delay posts at once; otherwise the message waits that many milliseconds, e.g.
        // 14,400,000 for the four-hour check.
        if (delay == 0L) {
            reportHandler?.sendEmptyMessage(what)
        } else {
            reportHandler?.sendEmptyMessageDelayed(what, delay)
        }
    }

    private fun queryOrders() {
        // Returns early while an earlier fetch has not yet reached one of the callbacks.
        if (querying.get()) {
            return
        }
        if (AppContext.isDebuggable) {
            Logger2.debug(TAG, "query order start: " + (System.currentTimeMillis()).formatDate())
        }

        val ctx = AppContext.context
        val spStore = ctx.getSharedPreferences("billing_record", Context.MODE_PRIVATE)
        val ordersSet = spStore.getStringSet("orders", null)

        // With nothing pending, no request is made and the flag stays false.
        if (ordersSet.isNullOrEmpty()) {
            if (AppContext.isDebuggable) {
                Logger2.info(TAG, "There is no order to be reported, just exit")
            }
            return
        }
        // Set before the request so that scheduled messages or other calls arriving during the
        // fetch exit early.
        querying.set(true)
        val apiListener = ApiListener()
        MemberUtils.fetchPurchaseRecords(
            OrderQueryCallback(
                ordersSet,
                apiListener
            )
        )
    }

    private fun cancelCheckMessage(what: Int) {
        reportHandler?.removeMessages(what)
    }

    /**
     * Receives the server's order list and matches it against the identifiers that were in the
     * saved set when the query started.
     */
    private class OrderQueryCallback(
        private val orderIds: Set<String>,
        listener: ApiListener
    ) :
        ApiCallback<OrderData.OrderResponse>(listener) {
        /**
         * Only clears the flag; no new check is queued on this path.
         */
        override fun onError(call: Call, status: Int) {
            querying.set(false)
            if (AppContext.isDebuggable) {
                Logger2.info(TAG, "query order error: $status")
            }
        }

        override fun onFailure(call: Call, e: Exception) {
            querying.set(false)
            if (AppContext.isDebuggable) {
                Logger2.info(TAG, "query order error: " + e.message)
            }
        }

        /**
         * A null body or a code other than 200 leaves the saved orders untouched and queues no new
         * check; the flag is cleared in both cases.
         */
        override fun onResponse(data: OrderData.OrderResponse?) {
            if (data != null && data.code == 200) {
                handleOrders(data.data)
            }
            querying.set(false)
        }

        /**
         * A matched order is rebuilt from storage and passed to reportPurchase with noWait true,
         * which always reports a subscription, removes the order and reschedules by itself. If no
         * record matched and loaded, the check is rescheduled here instead.
         */
        private fun handleOrders(data: List<OrderData>?) {
            var allFinished = false
            data?.forEach {
                val status = it.status
                val orderId = it.orderId
                val realPayPrice = it.realPayPrice
                if (AppContext.isDebuggable) {
                    val cartInfoStr = it.cartInfoString
                    // Server times are multiplied by 1000, so they are treated as seconds and
                    // turned into milliseconds for formatDate.
                    val createTm = it.createTm * 1000L
                    val payTm = it.payTm * 1000L
                    val updateTm = it.updateTm * 1000L
                    val showPayPrice = it.showPayPrice
                    Logger2.debug(
                        TAG,
                        "orderId=$orderId status=$status createTm=${createTm.formatDate()} payTm=${payTm.formatDate()} updateTm=${
                            updateTm.formatDate()
                        } showPayPrice=$showPayPrice realPayPrice=$realPayPrice cart=$cartInfoStr"
                    )
                }
                // For example, an ORDER_COMPLETE record with realPayPrice 0 is skipped, so that
                // order stays pending for the next check.
                if (status == "ORDER_COMPLETE" && realPayPrice > 0 && orderIds.contains(orderId)) {
                    val orderInfo = OrderInfo.OrderInfoStore.load(orderId)
                    val skuDetails = orderInfo?.skuDetails
                    val purchase = orderInfo?.purchase
                    if (skuDetails != null && purchase != null) {
                        reportPurchase(skuDetails, purchase, true)
                        allFinished = true
                    }
                }
            }
            if (!allFinished) {
                scheduleIfOrdersPending()
            }
        }
    }

    /**
     * Sends the trial start to EventReporter's trial tracker. It then sends the same data, with
     * status "freetrial", as a start_freetrial event and to Analytics as billing_report.
     */
    private fun reportFreeTrial(
        sku: String,
        price: Double,
        currency: String,
        orderId: String,
        wpsOrderId: String,
        period: String
    ) {
        //投放平台试用中
        EventReporter.trackStartTrial(sku, price, currency, orderId, period)
        //后台试用中
        val reportBundle = Bundle()
        reportBundle.putString("status", "freetrial")
        reportBundle.putString("sku", sku)
        reportBundle.putDouble("price", price)
        reportBundle.putString("currency", currency)
        reportBundle.putString("orderId", orderId)
        reportBundle.putString("wpsOrderId", wpsOrderId)
        reportBundle.putString("period", period)
        EventReporter.trackEvent("start_freetrial", reportBundle)
        Analytics.logEventWithParams("billing_report", reportBundle)
    }

    private fun reportSubscribe(
        sku: String,
        price: Double,
        currency: String,
        orderId: String,
        wpsOrderId: String,
        period: String
    ) {
        // period is the unit name that PeriodParser gives for the subscription period; any name
        // other than week, month or year maps to unknown_subscription.
        val eventName = when (period) {
            "week" -> "weekly_subscription"
            "month" -> "monthly_subscription"
            "year" -> "yearly_subscription"
            else -> "unknown_subscription"
        }
        //投放平台订阅
        EventReporter.trackSubscribe(sku, price, currency, orderId, period)
        //后台订阅
        val reportBundle = Bundle()
        reportBundle.putString("status", "subscribe")
        reportBundle.putString("sku", sku)
        reportBundle.putDouble("price", price)
        reportBundle.putString("currency", currency)
        reportBundle.putString("orderId", orderId)
        reportBundle.putString("wpsOrderId", wpsOrderId)
        reportBundle.putString("period", period)
        // The same bundle goes out under the period-specific name and as complete_subscription,
        // then to Analytics as billing_report.
        EventReporter.trackEvent(eventName, reportBundle)
        EventReporter.trackEvent("complete_subscription", reportBundle)
        Analytics.logEventWithParams("billing_report", reportBundle)
    }

    /**
     * Logs the launch settings to Analytics only; EventReporter is not called.
     */
    fun reportLaunch(
        showGDPR: Boolean,
        showGuide: Boolean,
        skuGroup: String,
        contentTag: String,
        billingStyle: String
    ) {
        val reportBundle = Bundle()
        reportBundle.putBoolean("gdpr", showGDPR)
        reportBundle.putBoolean("guidepage", showGuide)
        reportBundle.putString("sku_group", skuGroup)
        reportBundle.putString("content_tag", contentTag)
        reportBundle.putString("billing_style", billingStyle)
        val trackEvent = "launch_billing"
        Analytics.logEventWithParams(trackEvent, reportBundle)
    }

    /**
     * With noWait false, a purchase still in its trial is held for later confirmation; with noWait
     * true, it is always reported as a subscription.
     */
    fun reportPurchase(skuDetails: SkuDetails, purchase: Purchase, noWait: Boolean) {
        // Only the first SKU of the purchase is compared; on a mismatch nothing is reported and no
        // check is rescheduled.
        if (skuDetails.getSku() != purchase.getSkus()[0]) {
            if (AppContext.isDebuggable) {
                Logger2.debug(
                    TAG,
                    "sku diff: " + skuDetails.getSku() + " != " + purchase.getSkus()[0]
                )
            }
            return
        }
        val sku = purchase.getSkus()[0]
        val orderId = purchase.getOrderId()
        val currency = skuDetails.getPriceCurrencyCode()
        val wpsOrderId = purchase.getAccountIdentifiers()?.getObfuscatedAccountId()
        // Micros become currency units, e.g. 4,990,000 gives 4.99.
        val price = skuDetails.getPriceAmountMicros() / 1000000.0
        val origin = skuDetails.getFreeTrialPeriod()
        val parser = PeriodParser(origin)
        val sku2Period = skuDetails.getSubscriptionPeriod()
        val p2 = PeriodParser(sku2Period)
        // If the parser gives 3 trial days, the window ends at purchase time plus 4 days.
        val freeExpTm =
            purchase.getPurchaseTime() + TimeUnit.DAYS.toMillis(parser.totalDays.toLong() + 1) //试用期结束后再多等一天
        if (AppContext.isDebuggable) {
            Logger2.debug(
                TAG, """
                check report: 
                orderId: $orderId
                sku: $sku
                price: $price
                currency: $currency
                freeDays: ${parser.totalDays}
                freeExpirationTime: ${freeExpTm.formatDate()}
            """.trimIndent()
            )
        }

        val ctx = AppContext.context
        val spStore = ctx.getSharedPreferences("billing_record", Context.MODE_PRIVATE)
        val ordersSet = spStore.getStringSet("orders", null)
        // A parsed trial length of zero, or a window already past, counts as no trial, so a late
        // purchase goes straight to the subscription report.
        val haveFreeTrial = parser.totalDays > 0 && freeExpTm > System.currentTimeMillis()
        // Copied into a new set because the set returned by getStringSet must not be modified in
        // place.
        val ordersSetMod: HashSet<String?> = ordersSet?.let { HashSet<String?>(it) } ?: HashSet()
        if (!noWait && haveFreeTrial) {
            // A trial already saved under this identifier is not reported twice; nothing is
            // written and only the final reschedule runs.
            if (!ordersSetMod.contains(wpsOrderId)) {
                if (AppContext.isDebuggable) {
                    Logger2.debug(TAG, "report start trial: $orderId")
                }
                reportFreeTrial(
                    sku, price, currency, orderId, wpsOrderId ?: "unknown", p2.unitName
                )
                val orderInfo = OrderInfo(skuDetails, purchase)
                val edit = spStore.edit()
                orderInfo.saveTo(edit)
                ordersSetMod.add(wpsOrderId)
                edit.putStringSet("orders", ordersSetMod)
                edit.apply()
                //设置查询检查信息
                cancelCheckMessage(1)
                sendCheckMessage(1, 20000L)
            }
        } else {
            if (AppContext.isDebuggable) {
                Logger2.debug(TAG, "report subscribe: $orderId")
            }
            reportSubscribe(
                sku, price, currency, orderId, wpsOrderId ?: "unknown", p2.unitName
            )
            val orderInfo = OrderInfo(skuDetails, purchase)
            // Removing an identifier that is not in the set changes nothing; removeFrom drops the
            // three stored strings for this purchase.
            ordersSetMod.remove(wpsOrderId)
            val edit = spStore.edit()
            edit.putStringSet("orders", ordersSetMod)
            orderInfo.removeFrom(edit)
            edit.apply()
        }
        // apply updates the in-memory preferences at once, so this check already sees the changed
        // set.
        scheduleIfOrdersPending()
    }

    /**
     * Pairs the product details and the purchase so that both can be written to preferences and
     * read back. The keys are built from the purchase's account identifier plus a fixed suffix for
     * each value.
     */
    data class OrderInfo constructor(val skuDetails: SkuDetails, val purchase: Purchase) {
        companion object OrderInfoStore {
            private fun originalJsonKey(wpsOrderId: String): String {
                return "${wpsOrderId}_PURCHASE_ORIGINAL_JSON"
            }

            private fun signatureKey(wpsOrderId: String): String {
                return "${wpsOrderId}_PURCHASE_SIGNATURE"
            }

            private fun skuDetailsKey(wpsOrderId: String): String {
                return "${wpsOrderId}_SKU_DETAILS_JSON"
            }

            /**
             * Returns null unless the purchase JSON and signature are non-empty and the product
             * JSON parses; a product parse error becomes null through runCatching.
             */
            fun load(wpsOrderId: String): OrderInfo? {
                val ctx = AppContext.context
                val spStore = ctx.getSharedPreferences("billing_record", Context.MODE_PRIVATE)
                val originalJson = spStore.getString(originalJsonKey(wpsOrderId), null)
                val signature = spStore.getString(signatureKey(wpsOrderId), null)
                val skuJson = spStore.getString(skuDetailsKey(wpsOrderId), null)
                val skuDetails = skuJson?.let { kotlin.runCatching { SkuDetails(it) }.getOrNull() }
                val purchase = if (originalJson.isNullOrEmpty() ||
                    signature.isNullOrEmpty()
                ) {
                    null
                } else {
                    Purchase(originalJson, signature)
                }
                return if (skuDetails == null || purchase == null) {
                    null
                } else {
                    OrderInfo(skuDetails, purchase)
                }
            }
        }


        /**
         * Writes only into the caller's editor, so the caller must apply or commit it. Without an
         * account identifier, it logs and stores nothing.
         */
        fun saveTo(spEditor: SharedPreferences.Editor) {
            val wpsOrderId = purchase.getAccountIdentifiers()?.getObfuscatedAccountId()
            if (wpsOrderId.isNullOrEmpty()) {
                if (AppContext.isDebuggable) {
                    Logger2.error(TAG, "save but ${purchase.getOrderId()} obfuscatedAccountId is null")
                }
                return
            }
            //保存本地信息
            spEditor.putString(
                OrderInfoStore.originalJsonKey(wpsOrderId),
                purchase.getOriginalJson()
            )
            spEditor.putString(
                OrderInfoStore.signatureKey(wpsOrderId),
                purchase.getSignature()
            )
            spEditor.putString(
                OrderInfoStore.skuDetailsKey(wpsOrderId),
                skuDetails.getOriginalJson()
            )
        }

        /**
         * Mirrors saveTo: removes the same three keys in the caller's editor, or does nothing when
         * the account identifier is missing.
         */
        fun removeFrom(spEditor: SharedPreferences.Editor) {
            val wpsOrderId = purchase.getAccountIdentifiers()?.getObfuscatedAccountId()
            if (wpsOrderId.isNullOrEmpty()) {
                if (AppContext.isDebuggable) {
                    Logger2.error(TAG, "remove but ${purchase.getOrderId()} obfuscatedAccountId is null")
                }
                return
            }
            //删除本地信息
            spEditor.remove(OrderInfoStore.originalJsonKey(wpsOrderId))
            spEditor.remove(OrderInfoStore.signatureKey(wpsOrderId))
            spEditor.remove(OrderInfoStore.skuDetailsKey(wpsOrderId))
        }
    }

    fun release() {
    }
}
