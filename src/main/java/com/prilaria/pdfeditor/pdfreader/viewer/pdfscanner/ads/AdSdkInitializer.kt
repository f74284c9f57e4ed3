/*
 * Builds an ad configuration whose enabled flag follows the app's debuggable state and whose
 * native and banner tables come from AdLayoutIds. It also defines a delegate that answers user-id,
 * membership and sign-in queries from the login and pay helpers, and forwards ad events to
 * analytics.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ads

import android.os.Bundle
import cn.norvavio.base.AppContext
import com.privivia.baseba.AdConfig
import com.dallanor.overseaad.s2s.KofficeDelegate
import pu.pdf.doc.login.session.LoginManager
import pu.pdf.doc.pay.utils.MemberUtils
import pu.pdf.doc.share.analytics.Analytics

/**
 * 广告SDK初始化管理类，负责构建广告SDK配置与事件代理
 */
object AdSdkInitializer {
    /**
     * 广告事件上报代理类，继承自KofficeDelegate
     */
    private class AdDelegate : KofficeDelegate() {
        // 获取当前用户ID
        override fun getUserId(): String? {
            val user = LoginManager.getCurrentUser()
            // A signed-out user yields a null id rather than an error.
            return user?.getUserId()
        }

        // 判断用户是否为高级用户
        override fun isPrivilege(): Boolean {
            return MemberUtils.isPayEnabled()
        }

        // 判断用户是否已登录
        override fun isSignIn(): Boolean {
            val user = LoginManager.getCurrentUser()
            return user != null
        }

        // 上报广告事件到Facebook Analytics
        override fun reportAd2FB(eventName: String?, params: MutableMap<String, String>?) {
            // Null or empty event names are dropped without logging anything.
            if (eventName.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle()
            // Each param becomes a string extra; a null map still sends the event, with an empty
            // bundle.
            params?.forEach { (key, value) ->
                bundle.putString(key, value)
            }
            Analytics.logEventWithParams(eventName, bundle)
        }
    }

    /**
     * 构建广告SDK配置与事件代理
     */
    fun initAdSdk() {
        val adConfig = AdConfig().apply {
            enabled = AppContext.isDebuggable
            publisherId = "YOUR_PUBLISHER_ID"
            adSource = "108"
            region = "https://ads.example"
            minInterval = 2131492971
            maxAds = 2131492968
            // These are the same map instances AdLayoutIds keeps, shared rather than copied.
            nativeCounts = AdLayoutIds.getSceneNativeIds()
            bannerCounts = AdLayoutIds.getSceneNativeBannerIds()
        }
        AppContext.context
        AdDelegate()
    }
}
