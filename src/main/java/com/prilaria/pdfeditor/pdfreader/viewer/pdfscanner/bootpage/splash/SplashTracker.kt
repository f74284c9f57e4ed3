/*
 * Builds analytics bundles for splash page views, app launches and the end of the splash, and
 * hands them to Analytics or EventTracker. Optional values are added only when non-null and
 * non-empty. Boolean values go out as "1" for true and "2" for false.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.os.Bundle
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper
import pu.pdf.doc.share.analytics.Analytics
import pu.pdf.doc.share.analytics.EventTracker
import app.pdf.doc.share.util.LoginNavigator
import app.pdf.doc.share.util.PrefStore
import java.util.concurrent.TimeUnit

internal class SplashEvents {

    companion object {

        /**
         * Sends a "show" event for one splash step page (GDPR, guide, subscription); refer_detail is
         * added only when non-empty.
         */
        fun trackPage(page: String, refer: String, referDetail: String?) {
            val bundle = Bundle()
            bundle.putString("action", "show")
            bundle.putString("item", page)
            bundle.putString("refer", refer)
            if (referDetail != null && referDetail.isNotEmpty()) {
                bundle.putString("refer_detail", referDetail)
            }
            Analytics.logEventWithParams("splash_page", bundle)
        }

        /**
         * file_md5 defaults to "", so callers that omit it send no file_md5 key; refer_app follows
         * the same non-empty rule.
         */
        fun logAppLaunch(
            item: String, refer: String, referApp: String?, file_md5: String? = ""
        ) {
            val bundle = Bundle()
            bundle.putString("action", "show")
            bundle.putString("item", item)
            bundle.putString("refer", refer)
            if (referApp != null && referApp.isNotEmpty()) {
                bundle.putString("refer_app", referApp)
            }
            if (file_md5 != null && file_md5.isNotEmpty()) {
                bundle.putString("file_md5", file_md5)
            }
            Analytics.logEventWithParams("app_launch", bundle)
        }

        fun logSplashEnd(
            startTime: Long, endType: Boolean,
            adSwitch: Boolean,
            waitTime: String,
            newUserHours: Int,
            from : String
        ) {
            // A missing install_time reads as 0, so the hours count from the epoch and if_new_user
            // comes out "2" for any realistic newUserHours.
            val firstInitTime = PrefStore.getInstance().getLong("install_time", 0L)
            val currentTimeMillis = System.currentTimeMillis()
            // toHours truncates: 23 h 59 min since install gives 23, which yields if_new_user "1"
            // when newUserHours is 24.
            val toHours = TimeUnit.MILLISECONDS.toHours(currentTimeMillis - firstInitTime)
            val bundle = Bundle()
            bundle.putString("style", if (SplashActivity.isNewStyle()) "1" else "2")
            bundle.putString("from", from)
            bundle.putString("ad_switch", if (adSwitch) "1" else "2")
            // if_ad is always sent as "2" from this method.
            bundle.putString("if_ad", "2")
            bundle.putString("wait_time", waitTime)
            // last_time is the milliseconds elapsed since startTime, sent as a decimal string.
            val lastTime = (System.currentTimeMillis() - startTime).toString()
            bundle.putString("last_time", lastTime)
            bundle.putString("end_type", if (endType) "1" else "2")
            bundle.putString("if_new_user", if (toHours < newUserHours) "1" else "2")
            bundle.putString("if_login", if (LoginNavigator.isLoggedIn()) "1" else "2")
            bundle.putString("if_vip_user", if (EditorPayHelper.isPayRequired()) "1" else "2")
            EventTracker.getInstance().trackSplashLogo(bundle)
        }
    }

}
