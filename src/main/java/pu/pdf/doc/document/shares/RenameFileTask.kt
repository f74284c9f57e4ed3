/*
 * Repoints the label record stored under the old file's absolute path to the new absolute path and
 * saves it with update; if that record has a non-empty cloud file id, the drive file is renamed to
 * the new file's name.
 */
package pu.pdf.doc.document.shares

import com.dallanor.pdf.database.LabelFileItemDao
import java.io.File
import pu.pdf.doc.cloud.drive.CloudFileLoader
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase

class RenameFileTask(val file: File, val newFile: File) : DatabaseQueryTask<Any?>(false) {
    override fun queryInBackground(manager: PropertyDatabase): Any? {
        val res =
            manager.labelFileItemDao?.queryBuilder()
                ?.where(LabelFileItemDao.Properties.FullPath.eq(file.absolutePath))?.unique()

        res?.apply {
            fullPath = newFile.absolutePath
        }
        if (res != null) {
            manager.labelFileItemDao?.update(res)
        }


        // Runs only when a record was found, since res is null otherwise.
        res?.cloudFileId?.let {
            if (it.isNotEmpty()) {
                val load = CloudFileLoader()
                load.renameDriveFile(it, newFile.name)
                load.cancelLoading()
            }
        }


        return null
    }
}
