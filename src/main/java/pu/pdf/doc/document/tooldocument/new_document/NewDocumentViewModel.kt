/*
 * Handles the taps on a new-document screen. Each handler records a referDetail tag and logs it
 * through DocumentEvents, then opens one of four targets: a local picker, the recent or starred
 * screen, the convert tool, or a cloud app. Cloud taps get a ThirdPartyAppEntity from the shared
 * OpenWithRegistry. They launch it with extras that use the same keys
 * OpenWithRegistry.buildResultBundle reads to decide whether to copy the picked file into
 * cachePath. referDetail has to be set before launchConvertTool runs, because that method passes
 * on whatever value it holds.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import cn.norvavio.base.AppContext
import java.io.File
import pu.pdf.doc.document.R
import pu.pdf.doc.document.convert2.ConvertLauncher
import pu.pdf.doc.document.tooldocument.new_document.sub_tab.ActRecentStarred
import app.pdf.doc.share.util.SystemUtil
import app.pdf.doc.share.util.ToastHelper

class NewDocumentViewModel(
    application: Application,
    private val documentType: String,
    private val refer: String
) : AndroidViewModel(application) {
    var referDetail: String? = null

    private set

    /**
     * Request code passed to OpenWithRegistry.launchEntity for every app launch from this screen.
     */
    val requestCode: Int = 1000
    val cachePath: String = application.cacheDir.absolutePath
    val registry = OpenWithRegistry()

    /**
     * Creates the cache directory up front, so a later copy into cachePath has a folder to write
     * into.
     */
    init {
        val file = File(cachePath)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Does something only when the current activity is a FragmentActivity; otherwise the tap is
     * silently dropped. The "main_convert" refer opens the plain picker, and any other refer also
     * passes documentType.
     */
    private fun launchConvertTool() {
        val currentActivity = AppContext.currentActivity
        val activity = currentActivity as? FragmentActivity
        if (activity != null) {
            if (refer == "main_convert") {
                ConvertLauncher.openDocumentPicker(activity, refer, referDetail)
            } else {
                ConvertLauncher.pickAndOpenDocument(activity, refer, referDetail, documentType)
            }
        }
    }

    private fun openWithEntity(activity: Activity?, entity: ThirdPartyAppEntity?) {
        if (activity == null) {
            return
        }
        // The boolean extra is always true here and the cache path is attached; buildResultBundle
        // reads these same keys to choose whether to copy the picked file and where to put it.
        val extras = Bundle().apply {
            putBoolean("ibkac_dkef", true)
            putString("ibkcp_adf", cachePath)
        }

        val mimeTypes = arrayOf("application/pdf")
        // A null entity counts as code 1, so it shows the same not-installed toast as a missing
        // app. Any non-zero code (1, 2 or 3) shows the toast unless the activity is already
        // finishing.
        val launchCode = entity?.let {
            OpenWithRegistry.launchEntity(activity, it, mimeTypes, extras, requestCode)
        } ?: 1

        if (launchCode != 0 && !activity.isFinishing) {
            ToastHelper.showToast(activity, activity.getString(R.string.open_file_no_install))
        }
    }

    fun onHomeAllDocumentsClick(view: View) {
        referDetail = DocumentEvents.localAllDocuments

        // When ConvertLauncher allows it, the convert tool takes the place of the local document
        // screen; the click is logged in both branches.
        if (ConvertLauncher.isAllowed()) {
            launchConvertTool()
        } else {
            ActToolDocument.launchWithLocal(
                documentType,
                R.string.home_all_documents,
                refer,
                DocumentEvents.localAllDocuments
            )
        }
        DocumentEvents.logFileManagerClick(DocumentEvents.localAllDocuments)
    }

    fun onBoxClick(view: View) {
        // Returns without doing anything when the view's context does not lead to an Activity; the
        // other cloud handlers behave the same way.
        val activity = SystemUtil.getActivity(view.context) ?: return
        openPackage(
            activity,
            refer,
            DocumentEvents.cloudBox,
            OpenWithRegistry.getBoxPackage()
        )
    }

    fun onDropboxClick(view: View) {
        val activity = SystemUtil.getActivity(view.context) ?: return
        openPackage(
            activity,
            refer,
            DocumentEvents.cloudDropbox,
            OpenWithRegistry.getDropboxPackage()
        )
    }

    fun onGoogleDriveClick(view: View) {
        val activity = SystemUtil.getActivity(view.context) ?: return
        openPackage(
            activity,
            refer,
            DocumentEvents.cloudGoogleDrive,
            OpenWithRegistry.getGoogleDrivePackage()
        )
    }

    fun onOneDriveClick(view: View) {
        val activity = SystemUtil.getActivity(view.context) ?: return
        openPackage(
            activity,
            refer,
            DocumentEvents.cloudOneDrive,
            OpenWithRegistry.getOneDrivePackage()
        )
    }

    fun onRecentClick(view: View) {
        referDetail = DocumentEvents.localRecent
        DocumentEvents.logFileManagerClick(DocumentEvents.localRecent)
        // Passes true here and false in onStarredClick; that flag is the only difference between
        // the two launches.
        ActRecentStarred.launch(documentType, view.context, true, refer, referDetail)
    }

    fun onConvertClick(view: View) {
        referDetail = DocumentEvents.localBrowse
        launchConvertTool()
        DocumentEvents.logFileManagerClick(DocumentEvents.localBrowse)
    }

    fun onStarredClick(view: View) {
        referDetail = DocumentEvents.localStarred
        DocumentEvents.logFileManagerClick(DocumentEvents.localStarred)
        ActRecentStarred.launch(documentType, view.context, false, refer, referDetail)
    }

    fun openEntity(
        activity: Activity,
        refer: String,
        referDetail: String,
        entity: ThirdPartyAppEntity?
    ) {
        this.referDetail = referDetail
        openWithEntity(activity, entity)
    }

    /**
     * Only the registry's four fixed cloud packages give an entity; any other name gives null and
     * therefore the toast. The click is logged after the launch attempt, whatever its result.
     */
    fun openPackage(activity: Activity, refer: String, referDetail: String, packageName: String) {
        this.referDetail = referDetail
        val entity = registry.resolveEntity(
            activity,
            packageName
        ).first
        openWithEntity(activity, entity)
        DocumentEvents.logFileManagerClick(referDetail)
    }

    fun clearReferDetail() {
        referDetail = null
    }

    /**
     * Queries the package manager again on every call, with the registry's default pdf type and
     * exclusion list.
     */
    fun getEntities(context: Context): List<ThirdPartyAppEntity> {
        return registry.listOpenApps(context)
    }
}
