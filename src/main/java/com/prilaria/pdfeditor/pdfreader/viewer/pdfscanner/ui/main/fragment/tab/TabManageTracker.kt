/*
 * Sends "tab_manage" analytics events, each a Bundle that holds the item name and an action of
 * "show" or "click". ActEditorTab and EditorTabFragment call it when the page appears and when the
 * settings button is clicked.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab

import android.os.Bundle
import pu.pdf.doc.share.analytics.Analytics

object TabManageTracker {

    @JvmStatic
    fun logShow(item: String) {
        val params = Bundle()
        params.putString("item", item)
        params.putString("action", "show")
        Analytics.logEventWithParams("tab_manage", params)
    }

    @JvmStatic
    fun logClick(item: String) {
        val params = Bundle()
        params.putString("item", item)
        params.putString("action", "click")
        Analytics.logEventWithParams("tab_manage", params)
    }
}
