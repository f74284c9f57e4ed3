/*
 * Decides whether the GDPR page is shown: only when the GDPR switch is on and no first-click
 * agreement is recorded yet. A switch of true with the agreement already stored gives false.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.pay.PDFEditorPrivilege
import pu.pdf.doc.share.database.setting.TemporaryState

internal class GdprCheck(context: Context) : BaseFunctionGuide(context) {

    override fun check(): Boolean {
        val showGdpr = PDFEditorPrivilege.gdprSwitch(appContext)
                && !TemporaryState.isFirstClickGdprAgreed(appContext)
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is show gdpr: $showGdpr")
        }
        return showGdpr
    }

}
