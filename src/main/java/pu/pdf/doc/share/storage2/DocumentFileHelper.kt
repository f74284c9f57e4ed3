package pu.pdf.doc.share.storage2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract

import androidx.documentfile.provider.DocumentFile

import cn.norvavio.base.AppContext
import cn.norvavio.base.color.IoUtils

import java.io.FileNotFoundException

object DocumentFileHelper {
    fun getDocumentSize(context: Context?, uri: Uri?): Long {
        return try {
            // A null context or uri, a null result, or any exception all give -1.
            DocumentFile.fromSingleUri(context!!, uri!!)?.length() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    fun deleteDocument(context: Context, uri: Uri?): Boolean {
        return if (uri == null) false else {
            try {
                DocumentsContract.deleteDocument(context.contentResolver, uri)
            } catch (e: Throwable) {
                return false
            }
        }
    }

    fun isUriWritable(uri: Uri): Boolean {
        var descriptor: ParcelFileDescriptor? = null
        return try {
            // Mode "wa" opens for writing in append mode, so the probe leaves the file's
            // content intact.
            descriptor = AppContext.getApplication().contentResolver.openFileDescriptor(uri, "wa")
            true
        } catch (e: Exception) {
            // Only a missing file counts as not writable
            e !is FileNotFoundException
        } finally {
            IoUtils.closeQuietly(descriptor)
        }
    }

    val isLegacyStorage: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.isExternalStorageLegacy() else true

    /** True when files can be read by their paths: legacy storage, or all-files access on 11+. */
    fun hasDirectAccess(): Boolean =
        isLegacyStorage || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
}
