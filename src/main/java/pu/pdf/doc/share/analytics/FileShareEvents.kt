/*
 * Sends a file_share analytics event with the given item and a fixed click action; a null item is
 * stored as a null value.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object FileShareEvents {
    @JvmStatic
    fun logFileShare(item: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)
        bundle.putString("action", "click")
        Analytics.logEventWithParams("file_share", bundle)
    }
}
