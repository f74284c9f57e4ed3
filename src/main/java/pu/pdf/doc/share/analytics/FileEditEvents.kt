/*
 * Records file-edit actions as file_edit analytics events. logFileEditClick calls logFileEdit with
 * the action fixed to click, and logFileEdit copies each argument into a Bundle of string
 * parameters.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object FileEditEvents {

    @JvmStatic
    fun logFileEditClick(
        fileName: String,
        item: String?,
        format: String?,
        refer: String?,
        file_access_type: String?
    ) {
        logFileEdit(fileName, item, "click", format, refer, file_access_type)
    }

    @JvmStatic
    fun logFileEdit(
        fileName: String,
        item: String?,
        action: String?,
        format: String?,
        refer: String?,
        file_access_type: String?
    ) {
        val bundle = Bundle()

        // The fileName argument is sent under the file_md5 key, so callers pass the value that
        // should appear as file_md5.
        bundle.putString("file_md5", fileName)
        bundle.putString("item", item)
        bundle.putString("action", action)
        bundle.putString("format", format)
        bundle.putString("refer", refer)
        bundle.putString("file_access_type", file_access_type)
        Analytics.logEventWithParams("file_edit", bundle)
    }
}
