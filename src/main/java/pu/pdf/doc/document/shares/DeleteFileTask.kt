/*
 * Removes the label record whose full path equals the file's absolute path; if that record holds a
 * non-empty cloud file id, a CloudFileLoader deletes the matching drive file and is then
 * cancelled.
 */
package pu.pdf.doc.document.shares

import com.dallanor.pdf.database.LabelFileItemDao
import java.io.File
import pu.pdf.doc.cloud.drive.CloudFileLoader
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase

class DeleteFileTask(val file: File) : DatabaseQueryTask<Any?>(false) {
    override fun queryInBackground(manager: PropertyDatabase): Any? {

        val res =
            manager.labelFileItemDao?.queryBuilder()
                ?.where(LabelFileItemDao.Properties.FullPath.eq(file.absolutePath))?.unique()
        // Without a matching record nothing is deleted locally or in the cloud, and null is
        // returned either way.
        if (res != null) {
            manager.labelFileItemDao?.delete(res)
            res.cloudFileId?.let {
                if (it.isNotEmpty()) {
                    val load = CloudFileLoader()
                    load.deleteDriveFile(res.cloudFileId)
                    load.cancelLoading()
                }
            }
        }
        return null
    }
}
