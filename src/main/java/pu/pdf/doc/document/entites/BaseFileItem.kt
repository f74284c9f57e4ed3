/*
 * Abstract base for file entries that leaves every FileEntry accessor to subclasses and supplies
 * only the logo choice. The logo depends on where the entry's path lives: paths under the Google
 * Drive cache directory get the Drive icon, and all others get the local-file icon.
 */
package pu.pdf.doc.document.entites

import android.graphics.drawable.Drawable
import pu.pdf.doc.document.R
import pu.pdf.doc.share.config.CloudCacheConfig
import app.pdf.doc.share.util.ResourceUtils
import java.io.File
import java.util.Date

abstract class BaseFileItem : FileEntry {
    abstract override fun exists(): Boolean

    abstract override fun getDir(): String?

    abstract override fun getFile(): File?

    abstract override fun getFormatDate(): String?

    abstract override fun getFromWhere(): String?

    abstract override fun getItemType(): Int

    abstract override fun getModifyDate(): Date?

    abstract override fun getName(): String?

    abstract override fun getPath(): String?

    abstract override fun getRight(): AccessRight?

    abstract override fun getSize(): Long

    abstract override fun getSpecialFolder(): String?

    abstract override fun isDirectory(): Boolean

    abstract override fun isFolder(): Boolean

    abstract override fun isTag(): Boolean

    abstract override fun list(): Array<FileEntry>?

    abstract override fun type(): Int

    /**
     * The path must be non-null; a subclass returning null makes the !! throw a
     * NullPointerException. The match is a plain substring test on the full path.
     */
    override fun getFileLogo(): Drawable? {
        return if (getPath()!!.contains(CloudCacheConfig.CLOUD_GOOGLE_DRIVE_CACHE_DIR)) {
            ResourceUtils.getDrawable(R.drawable.google_drive_icon)
        } else {
            ResourceUtils.getDrawable(R.drawable.openfile_icon_local)
        }
    }
}
