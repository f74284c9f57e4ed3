/*
 * Central entry point for the pay module: it builds banner items, reads the pay style config,
 * opens pay pages through ARouter, and wires up billing at startup. initialize should run first,
 * because it registers the login listener, starts the PayManager and registers the cloud-control
 * receiver. The receiver runs the SKU group query whenever the firebase tag reports state 1. The
 * payStyleConfig field is shared state that getPayStyleConfig overwrites on each successful parse,
 * and every style and group getter reads it through that method.
 */
package pu.pdf.doc.pay.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.norvavio.base.AppContext
import com.alibaba.android.arouter.launcher.ARouter
import pu.pdf.doc.login.session.LoginManager
import pu.pdf.doc.pay.PayManager
import pu.pdf.doc.pay.billing.BillingOrderChecker
import pu.pdf.doc.pay.model.BannerConfig
import pu.pdf.doc.pay.model.BannerItem
import pu.pdf.doc.pay.model.PayStyleConfig
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.config.SwitchConfig
import pu.pdf.doc.share.router.ServiceRouter
import app.pdf.doc.share.util.AppBrandUtils
import app.pdf.doc.share.util.JsonUtils

object Billing {
    /** The object itself, for Java callers that reach it as Billing.instance. */
    @JvmField
    val instance: Billing = this
    /**
     * Starts from PayStyleConfig defaults and is replaced only by a successful parse of the cloud
     * JSON.
     */
    private var payStyleConfig = PayStyleConfig()
    val billingClient: PayManager = PayManager()
    /**
     * Both conditions compare constant strings, so this always evaluates to vip_banner_billing_s3.
     */
    val bannerKey: String = if ("s3" == "s2") {
        "vip_banner_s2"
    } else if ("s3" == "s3") {
        "vip_banner_billing_s3"
    } else {
        "vip_banner_billing_s3"
    }

    @JvmStatic
    fun bannerItems(bannerKey: String?): List<BannerItem> {
        val drawables = BannerConfig.bannerDrawables(bannerKey)
        val bannerConfig = CloudControl.getInstance().getTypedValue(BannerConfig::class.java)
        // Cloud banners win when present; otherwise the bundled drawables become the images
        // themselves.
        val banners = bannerConfig.getBanner(bannerKey) ?: drawables
        val bannerItems = mutableListOf<BannerItem>()
        // img holds a cloud string or a drawable id, and default pairs it by position with the
        // bundled drawable. For example, five cloud entries under the s3 key give items 0–2 the
        // three s3 drawables as defaults and items 3–4 the value -1.
        banners.forEachIndexed { index, r ->
            val info = BannerItem()
            info.img = r
            info.default = drawables.getOrNull(index) ?: -1
            bannerItems.add(info)
        }
        return bannerItems
    }

    @JvmStatic
    val billingStyle2: String
        get() = getPayStyleConfig().billingStyle

    @JvmStatic
    val groupName2: String
        get() = getPayStyleConfig().groupName

    @JvmStatic
    fun getStyleTag2(): String {
        return getPayStyleConfig().styleTag
    }

    // Keeps the last parsed config when the cloud value is empty or malformed
    @JvmStatic
    fun getPayStyleConfig(): PayStyleConfig {
        val cloudControl = CloudControl.getInstance()
        val switchConfig = cloudControl.getTypedValue(SwitchConfig::class.java)
        val pageInfo: String = switchConfig.vipPageInfo
        try {
            if (pageInfo.isNotEmpty()) {
                payStyleConfig = JsonUtils.fromJson(pageInfo, PayStyleConfig::class.java)
            }
        } catch (ignore: Exception) {
        }
        return payStyleConfig
    }

    fun openPayPage(context: Activity, origin: String?) {
        navigateToPay(context, origin)
    }

    /**
     * Passing requestCode starts the route for a result on the calling Activity. Nothing happens
     * when no pay config service or URL is available.
     */
    fun navigateToPay(context: Activity, origin: String? = null, requestCode: Int = 10086) {
        val payConfigService = ServiceRouter.getInstance().getPayConfigService()
        val payUrl = payConfigService?.getPayUrl()
        if (payUrl != null) {
            ARouter.getInstance().build(payUrl).withString("origin", origin).navigation(context, requestCode)
        }
    }

    /**
     * The Context overload cannot request a result, so it navigates without a request code.
     */
    fun navigateToPay(context: Context, origin: String? = null) {
        val payConfigService = ServiceRouter.getInstance().getPayConfigService()
        val payUrl = payConfigService?.getPayUrl()
        if (payUrl != null) {
            ARouter.getInstance().build(payUrl).withString("origin", origin).navigation(context)
        }
    }

    fun openPayPageFromContext(context: Context) {
        navigateToPay(context)
    }

    /**
     * Opens the editor's pay splash, which sends local_broadcast_pay_finish when it closes.
     */
    @JvmStatic
    fun showSubscriptionPage(context: Activity, origin: String?) {
        // The route here is fixed and does not come from the pay config service.
        ARouter.getInstance().build("/app_editor/bootpage/splash/editorPay/EditorPaySplashActivity")
            .withString("origin", origin).navigation(context)
    }

    @JvmStatic
    fun initialize() {
        LoginManager.addLoginListener { action: Int, result: Boolean -> onLoginResult(action, result) }
        billingClient.init()
        val cloudControl = CloudControl.getInstance()
        cloudControl.registerReceiver(AppContext.context, receiver)
        // With config version 1 the group is queried right away; otherwise the query waits for the
        // receiver to see the firebase update.
        if (cloudControl.getConfigVersion() == 1) {
            billingClient.queryGroup(groupName2)
        }
        BillingOrderChecker.release()
    }

    /**
     * Reads groupName2 at the time the broadcast arrives, so the query uses the newest cloud
     * config.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val tag = intent.getStringExtra("_t_cloud_control_tag")
            val state = intent.getIntExtra("_t_cloud_control_state", 0)
            if (tag == "_t_firebase" && state == 1) {
                billingClient.queryGroup(groupName2)
            }
        }
    }

    @JvmStatic
    private fun onLoginResult(action: Int, result: Boolean) {
        // After a successful login, PDF reader builds skip member syncing, and editor builds also
        // sync the device expiry time. A successful refresh only clears the font cache.
        if (LoginManager.ACTION_LOGIN == action && result) {
            val email = CloudPrefs.getInstance().accountEmail
            if (!AppBrandUtils.isPdfReader(AppContext.context)) {
                MemberUtils.fetchMemberExpire(email, null)
                MemberUtils.syncMemberStatus(email)
                if (AppBrandUtils.isEditor(AppContext.context)) {
                    MemberUtils.syncDeviceExpireTime()
                }
                EditorPayHelper.fetchVipInfo(email)
            }
        } else if (LoginManager.ACTION_REFRESH == action && result) {
            MemberUtils.clearFontCache()
        }
    }
}
