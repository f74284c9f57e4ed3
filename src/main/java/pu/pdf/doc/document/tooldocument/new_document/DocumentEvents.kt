/*
 * Holds the tag strings for file-manager sources and sends file-list and file-manager events
 * through Analytics.logEventWithParams. Each log method builds a fresh Bundle of string
 * parameters, so calls share no state and can be made in any order.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.os.Bundle
import pu.pdf.doc.share.analytics.Analytics

object DocumentEvents {
    // file manager topic
    private const val CLOUD_FILE = "document_cloud_file"
    private const val THIRD_FILE = "document_third_file"

    // tag
    private const val LOCAL_RECENT = "local_recent"
    private const val LOCAL_ALL_DOCUMENTS = "local_alldocuments"
    private const val LOCAL_BROWSE = "local_browse"
    private const val LOCAL_MOBILE_DIRECTORY = "local_mobile_directory"
    private const val LOCAL_STARRED = "local_starred"
    private const val CLOUD_GOOGLE_DRIVE = "cloud_googledrive"
    private const val CLOUD_ONE_DRIVE = "cloud_onedrive"
    private const val CLOUD_DROPBOX = "cloud_dropbox"
    private const val CLOUD_BOX = "cloud_box"
    @JvmStatic
    val cloudBox: String
        get() = CLOUD_BOX

    @JvmStatic
    val cloudDropbox: String
        get() = CLOUD_DROPBOX
    @JvmStatic
    val cloudGoogleDrive: String
        get() = CLOUD_GOOGLE_DRIVE
    @JvmStatic
    val cloudOneDrive: String
        get() = CLOUD_ONE_DRIVE
    @JvmStatic
    val thirdFile: String
        get() = THIRD_FILE
    @JvmStatic
    val localAllDocuments: String
        get() = LOCAL_ALL_DOCUMENTS
    @JvmStatic
    val localRecent: String
        get() = LOCAL_RECENT
    @JvmStatic
    val localBrowse: String
        get() = LOCAL_BROWSE

    @JvmStatic
    val localStarred: String
        get() = LOCAL_STARRED

    /**
     * Sends file_list_more with action click. A null md5 is stored as an empty string, so file_md5
     * is always set, while a null refer is put into the bundle as null.
     */
    @JvmStatic
    fun logFileListMoreClick(item: String, md5: String?, refer: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)
        bundle.putString("file_md5", md5 ?: "")
        bundle.putString("action", "click")
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("file_list_more", bundle)
    }

    @JvmStatic
    fun logFileListMoreShow(item: String, file_md5: String, refer: String?) {
        val bundle = Bundle()
        bundle.putString("item", item)
        bundle.putString("file_md5", file_md5)
        bundle.putString("action", "show")
        bundle.putString("refer", refer)
        Analytics.logEventWithParams("file_list_more", bundle)
    }

    /**
     * Sends file_manager with the given tag under item; a null tag is passed on as a null value.
     */
    @JvmStatic
    fun logFileManagerClick(tag: String?) {
        val bundle = Bundle()
        bundle.putString("item", tag)
        bundle.putString("action", "click")
        Analytics.logEventWithParams("file_manager", bundle)
    }
}
