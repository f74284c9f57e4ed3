/*
 * Is true only for a user whom SubscriptionUserCheck rejects, with the free subscription switch on
 * and billing not yet entered for the first time.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.share.database.setting.TemporaryState

internal class SubscriptionSwitchCheck(context: Context) : BaseFunctionGuide(context =  context) {

    override fun check(): Boolean {
        // && short-circuits, so once SubscriptionUserCheck returns true the other checks and their
        // debug logs are skipped.
        val subscriptionSwitchOn = (!SubscriptionUserCheck(appContext).check()
                && FreeSubscriptionCheck(appContext).check()
                && !TemporaryState.isFirstEnterBilling(appContext))
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is subscriptionSwitch: $subscriptionSwitchOn")
        }
        return subscriptionSwitchOn
    }

}
