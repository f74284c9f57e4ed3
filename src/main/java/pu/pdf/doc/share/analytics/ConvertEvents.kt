/*
 * Builds analytics Bundles for the document-conversion flow and passes them to
 * Analytics.logEventWithParams. Clicks and impressions share the convert_ops event and differ only
 * by the action value. A finished conversion goes to convert_completed, with its numbers and flags
 * turned into strings.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle

object ConvertEvents {

    @JvmStatic
     fun logConvertClick(item: String, refer: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)

        bundle.putString("action", "click")
        // refer may be null; putString still writes the key, holding a null value.
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("convert_ops", bundle)
    }

     @JvmStatic
     fun logConvertCompleted(
         isCompleted: Boolean, refer: String?, times: Int, size: Long, pages: Int, name: String?,
         billing: Boolean, md5: String?, error: String?, format: String?
     ) {
        val bundle = Bundle()

        // Flags become the words "completed"/"failed" and "yes"/"no", and numbers are stringified,
        // so every parameter is a string; e.g. times 3 and size 2048 go out as "3" and "2048".
        bundle.putString("result", if (isCompleted) "completed" else "failed")
        bundle.putString("refer", refer)
        bundle.putString("times", times.toString())
        bundle.putString("size", size.toString())
        bundle.putString("pages", pages.toString())
        bundle.putString("name", name)
        bundle.putString("billing", if (billing) "yes" else "no")
        bundle.putString("file_md5", md5)
        bundle.putString("format", format)

        bundle.putString("error", error)
        Analytics.logEventWithParams("convert_completed", bundle)
    }

     @JvmStatic
     fun logConvertShow(item: String, refer: String?) {
        val bundle = Bundle()

        bundle.putString("item", item)

        bundle.putString("action", "show")
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("convert_ops", bundle)
    }

}
