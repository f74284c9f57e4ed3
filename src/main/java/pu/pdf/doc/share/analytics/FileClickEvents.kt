/*
 * Logs file-list and new-save interactions as analytics events through
 * Analytics.logEventWithParams. Each method fills a new Bundle with the item, a fixed click or
 * show action and the referring place. The file methods also add the file's MD5 and share the
 * file_click event, while the save methods share new_save.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object FileClickEvents {

    @JvmStatic
    fun logFileClick(item: String, refer: String?, fileMd5: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "click")
        bundle.putString("refer", refer)
        // A null fileMd5 is still written, as a key with a null value.
        bundle.putString("file_md5", fileMd5)
        Analytics.logEventWithParams("file_click", bundle)
    }

    @JvmStatic
    fun logFileShow(item: String, refer: String?, fileMd5: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "show")
        bundle.putString("refer", refer)
        bundle.putString("file_md5", fileMd5)
        Analytics.logEventWithParams("file_click", bundle)
    }

    @JvmStatic
    fun logNewSaveClick(item: String, refer: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "click")
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("new_save", bundle)
    }

    @JvmStatic
    fun logNewSaveShow(item: String, refer: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "show")
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("new_save", bundle)
    }

}
