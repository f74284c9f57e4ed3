package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating

import android.os.Bundle
import pu.pdf.doc.share.analytics.Analytics

/**
 * Centralised analytics logger for rate-dialog interactions.
 */
object RateEventLogger {
    /**
     * @param item        what was acted on   ("guide_page", "rate_btn", etc.)
     * @param action      what happened        ("show", "click")
     * @param trigger     why the dialog opened ("launch_nextday", "edit_submit", "launch_times")
     * @param showTimes   current comment-show count
     */
    fun logRateEvent(item: String, action: String, trigger: String, showTimes: String) {
        // Every rate-dialog event shares the name "rateguide" and is told apart by its item and
        // action params.
        Analytics.logEventWithParams("rateguide", Bundle().apply {
            putString("item", item)
            putString("action", action)
            putString("trigger", trigger)
            putString("show_times", showTimes)
        })
    }
}
