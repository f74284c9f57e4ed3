package pu.pdf.doc.share.storage2

import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

/** Times of documents reached through a content uri. */
class FileTimeUtil {
    companion object {
        /** Last modification time in ms, or 0 when the provider does not tell it. */
        fun getModifyTime(context: Context, uri: Uri): Long {
            return try {
                DocumentFile.fromSingleUri(context, uri)?.lastModified() ?: 0L
            } catch (e: Exception) {
                0L
            }
        }
    }
}
