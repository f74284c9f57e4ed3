/*
 * The guide page is shown only when the cloud-controlled guide_page_switch is on and the end of
 * the guide has not been processed. The switch defaults to true when it has no value, and the
 * debug log prints the combined result.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.database.setting.TemporaryState

internal class GuidePageCheck(context: Context) :
    BaseFunctionGuide(context) {

    override fun check(): Boolean {
        val guidePageSwitch: Boolean =
            CloudControl.getInstance().getValueOrDefault("guide_page_switch", true)
        val showGuidePage = guidePageSwitch && !TemporaryState.isEndGuideProcessed(appContext)
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is guidePageSwitch: $showGuidePage")
        }
        return showGuidePage
    }

}
