/*
 * Collects install attribution from a set of providers and sends app events, purchases and
 * subscriptions out to each of them. The provider list starts with a Google Play source and gains
 * more from the proxy passed to init. Each provider is started with a listener that forwards its
 * results into applyUserAttribution. That method keeps the accepted result in currentInfo, sets
 * analytics user properties and logs a user_attribution event, and getAdGroupName later reads
 * currentInfo. EventReporter is a static facade over the tracking methods for Java callers.
 */
package pu.pdf.doc.share.attribution

import android.content.Context
import android.os.Bundle
import app.prefs.ConfigStore
import cn.norvavio.base.AppContext
import cn.norvavio.base.BuildFlags
import cn.norvavio.base.color.Logger2
import cn.norvavio.base.color.putAll
import cn.norvavio.base.threads.ThreadPools
import pu.pdf.doc.share.analytics.Analytics
import pu.pdf.doc.share.cloudcontrol.CloudControl

object UserAttributionTracker {
  private val TAG = UserAttributionTracker::class.java.name

  /**
   * Starts with one provider and init appends the rest, so events sent before init reach only this
   * one.
   */
  private val providers = arrayListOf<AttributionProvider>(GooglePlayAttribution())

  private var lastReferrer: String? = null

  /**
   * Last accepted attribution; it stays null until a first result arrives, and getAdGroupName
   * reads it.
   */
  private var currentInfo: UserAttributionInfo? = null


  interface AttributionListener {

    fun onAttributionReceived(userAttributionInfo: UserAttributionInfo)
  }


  data class UserAttributionInfo constructor(
    /**聚合平台名字*/
    val thirdpartyName: String,
    val userSource: String?,
    val userType: Int,
    val referrer: String,
    /**广告活动名字，媒体买量用*/
    val campaignName: String? = null,
    /**广告活动id，媒体买量用*/
    val campaignId: String? = null,
    /**广告组名字，媒体买量用*/
    val adGroupName: String? = null,
    val attributes: Map<String, Any?>? = null
  )


  /**
   * Each provider gets its own instance, and all of them forward into the same synchronized
   * applyUserAttribution.
   */
  class ForwardingAttributionListener : AttributionListener {
    override fun onAttributionReceived(userAttributionInfo: UserAttributionInfo) {
      applyUserAttribution(userAttributionInfo)
    }
  }

  private fun initOnBackground() {
    ThreadPools.executeOnIoPool(this::noop)
  }

  /**
   * Synchronized so that results arriving from several providers at once update currentInfo one at
   * a time. For example, if another provider's result is stored first, a later Google Play result
   * leaves currentInfo and the user properties unchanged but is still logged as an event.
   */
  @Synchronized private fun applyUserAttribution(info: UserAttributionInfo) {
    // A default-source result does not replace an attribution that was already received
    val isNewAttribution = !(UserAttributionTracker.currentInfo != null && info.thirdpartyName == GooglePlayAttribution.TRACKER_ID)
    if (isNewAttribution) {
      UserAttributionTracker.currentInfo = info
    }
    if (isNewAttribution) {
      Analytics.setUserProperty("attr_source", info.thirdpartyName)
      Analytics.setUserProperty("attr_utm_source", info.userSource)
      Analytics.setUserProperty("attr_campaign_name", info.campaignName)
    }
    val bundle = Bundle()
    bundle.putString("thirdpartyName", info.thirdpartyName)
    bundle.putString("utm_source", info.userSource)
    bundle.putString("campaign_name", info.campaignName)
    bundle.putString("campaign_id", info.campaignId)
    // The referrer goes into the event only when this remote switch is true, and true is the
    // default passed in.
    val reportReferrer = CloudControl.getInstance().getValueOrDefault("report_referrer", true)
    if (reportReferrer) {
      bundle.putString("referrer", info.referrer)
    }
    if (info.attributes != null) {
      // The listed keys are the same three that are already put explicitly above.
      bundle.putAll(
        info.attributes,
        listOf("utm_source", "campaign_name", "campaign_id")
      )
    }
    Analytics.logEventWithParams("user_attribution", bundle)

  }

  /**
   * Returns the text before the first dash of the stored ad group name, so "summer-ads-01" gives
   * "summer". A missing info or a missing name gives an empty string.
   */
  fun getAdGroupName(): String {
    // Outside release builds, an enabled ConfigStore overrides attribution with its "adgroup"
    // value.
    if (!BuildFlags.ENABLE_RELEASE) {
      val configStore = ConfigStore
      if (configStore.isEnabled()) {
        return configStore.getString("adgroup", "").orEmpty()
      }
    }

    currentInfo?.let {
      val list = it.adGroupName?.split("-").orEmpty()
      return list.getOrNull(0).orEmpty()
    }
    return ""
  }

  /**
   * Adds the proxy's providers first, then starts attribution on every provider, the built-in one
   * included.
   */
  fun init(context: Context, thirdpartyProxy: () -> ArrayList<AttributionProvider>) {
    initOnBackground()
    providers.addAll(thirdpartyProxy())
    providers.forEach {
      it.startAttribution(context, ForwardingAttributionListener())
    }

  }

  /**
   * Passes the consent change to every provider present now; providers added by a later init are
   * not told.
   */
  fun setTrackingEnabled(allowed: Boolean) {
    providers.forEach {
      it.onConsentChanged(allowed)
    }
  }

  fun trackEvent(eventName: String, param: Bundle? = null) {
    if (AppContext.isDebuggable) {
      param?.toString()
      Logger2.log(TAG, "trackEvent: $eventName = ${param?.toString()}")
    }
    providers.forEach {
      it.trackEvent(eventName, param)
    }
  }

  fun reportPurchase(
    sku: String,
    value: Double,
    currency: String,
    orderId: String
  ) {
    providers.forEach {
      it.trackPurchase(sku, value, currency, orderId)
    }
  }

  fun reportSubscription(
    sku: String,
    value: Double,
    currency: String,
    orderId: String
  ) {
    providers.forEach {
      it.trackSubscription(sku, value, currency, orderId)
    }
  }

  object EventReporter {

    @JvmStatic
    fun trackEvent(eventName: String, param: Bundle?) {
      UserAttributionTracker.trackEvent(eventName, param)
    }

    @JvmStatic
    fun trackStartTrial(
      sku: String,
      value: Double,
      currency: String,
      orderId: String,
      periodStr: String
    ) {
      if (AppContext.isDebuggable) {
        Logger2.log(
          TAG,
          "start report start trial event: $orderId $sku $value/$currency"
        )
      }
      // A trial start is reported to the providers as a purchase.
      reportPurchase(sku, value, currency, orderId)
    }

    @JvmStatic
    fun trackSubscribe(
      sku: String,
      value: Double,
      currency: String,
      orderId: String,
      periodStr: String
    ) {
      if (AppContext.isDebuggable) {
        Logger2.log(
          TAG,
          "start report subscribe event: $orderId $sku $value/$currency"
        )
      }
      reportSubscription(sku, value, currency, orderId)
    }

    @JvmStatic
    fun trackCompleteRegistration() {
      UserAttributionTracker.trackEvent("complete_registration")
    }

    @JvmStatic
    fun trackCompleteLogin(from: String?, source: String?) {
      // Null origins are sent as "unknown" so that both keys are always present.
      UserAttributionTracker.trackEvent("complete_login", Bundle().also {
        it.putString("from", from ?: "unknown")
        it.putString("source", source ?: "unknown")
      })
    }

  }

  private fun noop() {

  }

}
