/*
 * Sends pdf_edit analytics events describing an action on a PDF, with its page, MD5, state and
 * referral. The size parameter is computed here from the File through FileStore.getFileSizeText,
 * so callers pass the File itself rather than a size.
 */
package pu.pdf.doc.share.analytics

import android.os.Bundle
import cn.norvavio.base.color.FileStore
import java.io.File

object PdfEditEvents {

    @JvmStatic
    fun logPdfEdit(
        item: String?,
        action: String?,
        file: File?,
        pdfMd5: String?,
        page: String?,
        state: String?,
        refer: String?,
        referDetial: String?
    ) {
        val bundle = Bundle()
        bundle.putString("item", item)
        bundle.putString("action", action)
        bundle.putString("size", FileStore.getFileSizeText(file))
        bundle.putString("page", page)
        bundle.putString("file_md5", pdfMd5)
        bundle.putString("state", state)
        bundle.putString("refer", refer)
        bundle.putString("refer_detial", referDetial)
        Analytics.logEventWithParams("pdf_edit", bundle)
    }
}
