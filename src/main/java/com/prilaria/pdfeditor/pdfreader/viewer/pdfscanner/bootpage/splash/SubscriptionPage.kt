/*
 * Shows the billing subscription page for fromScreen, passing no root layout to the base guide.
 * With nextDirectly the flow advances at once and the page is still shown; otherwise
 * registerBroadcast() runs before it.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.app.Activity
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.pay.utils.Billing

internal class SubscriptionPage(
    activity: Activity, private val fromScreen: String,
    private val nextDirectly: Boolean = false, finalRunnable: Runnable
) :
    BaseGuide(activity, null, finalRunnable) {

    override fun action() {
        if (AppContext.isDebuggable) {
            Logger2.debug(tag, "Show new subscription ui")
        }
        if (this.nextDirectly) {
            next.run()
        } else {
            registerBroadcast()
        }
        Billing.showSubscriptionPage(activity, fromScreen)
    }

}
