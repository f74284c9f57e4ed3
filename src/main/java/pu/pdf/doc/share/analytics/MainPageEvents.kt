/*
 * Logs main-screen analytics: file opens with their referral source, page and format, click and
 * show events for main page items, and clicks on top buttons. Each method builds a new Bundle and
 * passes it to Analytics.logEventWithParams under its own event name.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object MainPageEvents {
    /**
     * Main file open
     */
    @JvmStatic
    fun logFileOpen(
        referType: String?,
        referDetail: String?,
        openPage: String?,
        fileMD5: String?,
        format: String?
    ) {
        val bundle = Bundle()
        bundle.putString("file_md5", fileMD5)
        bundle.putString("refer_type", referType)
        bundle.putString("refer_detail", referDetail)
        bundle.putString("open_page", openPage)

        bundle.putString("format", format)
        Analytics.logEventWithParams("file_open", bundle)
    }

    @JvmStatic
    fun logMainPageClick(item: String) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "click")
        Analytics.logEventWithParams("main_page", bundle)
    }

    @JvmStatic
    fun logMainPageShow(item: String) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "show")
        Analytics.logEventWithParams("main_page", bundle)
    }

    fun logMainTopButtonClick(item: String, place: Int?) {
        val bundle = Bundle()
        bundle.putString("item", item)
        bundle.putString("action", "click")
        // place is sent as an int and left out entirely when null, whereas the null string
        // parameters elsewhere are still written.
        if(place!=null){
            bundle.putInt("place", place)
        }
        Analytics.logEventWithParams("main_top_btn", bundle)
    }
}
