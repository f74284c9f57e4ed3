/*
 * Returns PDFEditorPrivilege's subscription switch for the app context and logs it in debuggable
 * builds; SubscriptionSwitchCheck uses it as one of its three conditions.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.pay.PDFEditorPrivilege

internal class FreeSubscriptionCheck(context: Context) :
    BaseFunctionGuide(context = context) {

    override fun check(): Boolean {
        val subscriptionSwitch = PDFEditorPrivilege.subscriptionSwitch(appContext)
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is subscription free: $subscriptionSwitch")
        }
        return subscriptionSwitch
    }
}
