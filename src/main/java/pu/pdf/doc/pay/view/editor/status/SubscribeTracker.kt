/*
 * Sends "subscription" analytics events whose parameters EventBuilder collects in a Bundle. report
 * fills every field, adds the login style and sends the event. The trackEvent, trackEventWithStyle
 * and trackState methods map a PayStyleConfig onto those fields with the action "click", "show" or
 * "", plus a state. A per-day show counter lives in private SharedPreferences under a key made
 * from today's date; callers raise it with incrementShowCount, and each tracked event reads it
 * into show_times.
 */
package pu.pdf.doc.pay.view.editor.status

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import cn.norvavio.base.AppContext
import pu.pdf.doc.login.session.LoginManager
import pu.pdf.doc.pay.model.PayStyleConfig
import pu.pdf.doc.share.analytics.Analytics
import java.text.SimpleDateFormat
import java.util.Date

object SubscribeTracker {
    private const val spName = "_sp_subscribe_file"

    init {
        preferences().apply {
            // This runs once, when the object is first accessed: if today's key is absent, all
            // entries are cleared, earlier days' counts included, so the file keeps at most
            // today's count.
            if (!contains(todayKey())) {
                edit().clear().apply()
            }
        }
    }

    private fun preferences(): SharedPreferences {
        return AppContext.context.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    private fun showCount(): Int {
        // An absent key reads as 1, not 0, so events sent before any increment report "1", and
        // after one increment the stored value is also 1; after two, it is 2.
        return if (!preferences().contains(todayKey())) 1 else preferences().getInt(todayKey(), 0)
    }

    /**
     * The key is built from the date in the device's default time zone, so a new key starts at
     * local midnight and earlier counts stop being read.
     */
    private fun todayKey() = "k_${todayDate()}"

    private fun todayDate(): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(Date().time)
    }

    fun incrementShowCount() {
        preferences().apply {
            // When today's key is missing the count starts from 0, so the first call stores 1.
            edit().putInt(todayKey(), getInt(todayKey(), 0) + 1).apply()
        }
    }

    @JvmStatic
    fun eventBuilder() = EventBuilder()

    fun report(
        item: String,
        action: String,
        refer: String?,
        skuGroup: String?,
        subOrderId: String?,
        contentTag: String?,
        style: String?,
        subPeriod: String?,
        showTimes: String,
        subSelected: String? = null,
        skuId: String? = null,
        state: String? = null,
        error: String? = null
    ) {
        // put skips null arguments, so unset fields are absent from the Bundle rather than stored
        // as empty values.
        eventBuilder()
            .item(item)
            .action(action)
            .refer(refer)
            .skuGroup(skuGroup)
            .subOrderId(subOrderId)
            .contentTag(contentTag)
            .style(style)
            .subPeriod(subPeriod)
            .showTimes(showTimes)
            .subSelected(subSelected)
            .skuId(skuId)
            .state(state)
            .error(error)
            .withLoginStyle()
            .send()
    }

    @JvmStatic
    fun trackEvent(
        item: String,
        refer: String?,
        subOrderId: String?,
        subSelected: String?,
        skuId: String?,
        config: PayStyleConfig?
    ) {
        // groupName goes to sku_group, styleTag to content_tag, billingStyle to style and
        // btn2SkuType to sub_period, and a null config leaves all four out.
        report(
            item,
            "click",
            refer,
            config?.groupName,
            subOrderId,
            config?.styleTag,
            config?.billingStyle,
            config?.btn2SkuType,
            showCount().toString(),
            subSelected,
            skuId
        )
    }

    @JvmStatic
    fun trackEventWithStyle(
        item: String,
        refer: String?,
        subOrderId: String?,
        subSelected: String?,
        skuId: String?,
        config: PayStyleConfig?
    ) {
        // This has the same mapping as trackEvent, with the action "show".
        report(
            item,
            "show",
            refer,
            config?.groupName,
            subOrderId,
            config?.styleTag,
            config?.billingStyle,
            config?.btn2SkuType,
            showCount().toString(),
            subSelected,
            skuId
        )
    }

    @JvmStatic
    fun trackState(
        item: String,
        success: Boolean,
        refer: String?,
        subOrderId: String?,
        subSelected: String?,
        skuId: String?,
        config: PayStyleConfig?,
        error: String? = null
    ) {
        // The empty action is still stored, because put skips only null, and success becomes the
        // state "true" or "false".
        report(
            item,
            "",
            refer,
            config?.groupName,
            subOrderId,
            config?.styleTag,
            config?.billingStyle,
            config?.btn2SkuType,
            showCount().toString(),
            subSelected,
            skuId,
            success.toString(),
            error
        )
    }

    @JvmStatic
    fun trackStateSimple(
        item: String,
        success: Boolean,
        refer: String?,
        subOrderId: String?,
        subSelected: String?,
        skuId: String?,
        config: PayStyleConfig?
    ) {
        // This is the same as trackState with error left null, so no error key is sent.
        trackState(
            item,
            success,
            refer,
            subOrderId,
            subSelected,
            skuId,
            config
        )
    }

    class EventBuilder {
        /**
         * Parameters accumulate across chained calls, and send does not reset them, so sending a
         * reused builder repeats the earlier keys.
         */
        private val bundle = Bundle()

        fun item(item: String?) = put("item", item)

        fun action(action: String?) = put("action", action)

        fun refer(refer: String?) = put("refer", refer)

        fun skuGroup(skuGroup: String?) = put("sku_group", skuGroup)

        fun subOrderId(subOrderId: String?) = put("sub_order_id", subOrderId)

        fun contentTag(contentTag: String?) = put("content_tag", contentTag)

        fun style(style: String?) = put("style", style)

        fun subPeriod(subPeriod: String?) = put("sub_period", subPeriod)

        fun showTimes(showTimes: String?) = put("show_times", showTimes)

        fun subSelected(subSelected: String?) = put("sub_selected", subSelected)

        fun skuId(skuId: String?) = put("sku_id", skuId)

        fun state(state: String?) = put("state", state)

        /**
         * This writes the same "state" key as state(), and whichever call comes last wins.
         */
        fun stateFlag(state: Boolean) = put("state", state.toString())

        fun error(error: String?) = put("error", error)

        fun loginStyle(loginStyle: String?) = put("login_style", loginStyle)

        fun withLoginStyle(): EventBuilder {
            LoginManager.getLoginConfig().let {
                // With a login config, this joins googleLoginStyle and googleLoginSilent with a
                // hyphen; without one, put receives null and nothing is stored.
                loginStyle(if (it != null) "${it.googleLoginStyle}-${it.googleLoginSilent}" else null)
            }
            return this
        }

        /**
         * This has the same config-to-field mapping that trackEvent uses, for callers that build
         * events by hand.
         */
        fun withPayStyle(config: PayStyleConfig?): EventBuilder {
            skuGroup(config?.groupName)
            contentTag(config?.styleTag)
            style(config?.billingStyle)
            subPeriod(config?.btn2SkuType)
            return this
        }

        fun send() {
            Analytics.logEventWithParams("subscription", bundle)
        }

        fun put(key: String, value: String?): EventBuilder {
            // A null value leaves the key untouched, so it neither stores the key nor removes an
            // earlier value for it.
            value?.let { bundle.putString(key, it) }
            return this
        }
    }
}
