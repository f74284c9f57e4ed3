/*
 * Reports whether the app is being entered for the first time, as read from TemporaryState, and
 * logs the result under guideKey only in debuggable builds.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash

import android.content.Context
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.share.database.setting.TemporaryState

internal class FirstLaunchCheck(context: Context) : BaseFunctionGuide(context) {

    override fun check(): Boolean {
        val isFirst = TemporaryState.isFirstEnter(appContext)
        if (AppContext.isDebuggable) {
            Logger2.debug(guideKey, "Is first: $isFirst")
        }
        return isFirst
    }

}
