/*
 * Returns PDFEditorPrivilege.isPDFEditSwitch for the app context and logs it in debuggable builds;
 * SubscriptionSwitchCheck negates this result as its first condition.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.pay.PDFEditorPrivilege

internal class SubscriptionUserCheck(context: Context) :
    BaseFunctionGuide(context) {

    override fun check(): Boolean {
        val isPDFEditSwitch = PDFEditorPrivilege.isPDFEditSwitch(appContext)
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is subscription user: $isPDFEditSwitch")
        }
        return isPDFEditSwitch
    }

}
