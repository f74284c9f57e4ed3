/*
 * Backs the action sheet for one file: init fills the header icon, display name, date and size,
 * and the click handlers cover delete, remove from list, file info, rename, share and star. Each
 * handler that closes the sheet calls activity.dismissSheet with an Intent whose
 * more_result_action is 1 for rename, 2 for delete or 3 for removal, plus the source path and
 * recordId. File changes go through deleteRecursively and renameFile. Their bookkeeping then
 * passes through updateRecentAndLabel, which edits the recent-reading history and queues
 * DeleteFileTask or RenameFileTask on PropertyDatabase. localOnly and favorite are observable
 * fields written from database query callbacks, and resolvedPath is used only for click logging.
 */
package pu.pdf.doc.document.shares

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.text.InputFilter
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.documentfile.provider.DocumentFile
import cn.norvavio.base.AppContext
import cn.norvavio.base.color.FileStore
import cn.norvavio.base.color.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputLayout
import com.pelveno.scanner.view.utils.Fill
import com.pelveno.scanner.view.utils.LogUtils
import com.dallanor.pdf.database.LabelFileItemDao
import java.io.File
import java.io.FileNotFoundException
import pu.pdf.doc.document.R
import pu.pdf.doc.document.binding.ShareOptionsBinding
import pu.pdf.doc.document.common.db.controller.BrowserManager
import pu.pdf.doc.document.common.db.controller.RecentReadingManager
import pu.pdf.doc.document.convert2.ConvertLauncher
import pu.pdf.doc.document.fileradar.RadarFileItems
import pu.pdf.doc.document.fileradar.RadarTextUtil
import pu.pdf.doc.document.prefs.PreferenceFactory
import pu.pdf.doc.document.entites.ConvertUtils
import pu.pdf.doc.document.entites.LocalFileNode
import pu.pdf.doc.document.intent.StorageChecker
import pu.pdf.doc.document.tooldocument.new_document.DocumentEvents
import pu.pdf.doc.share.analytics.OperationTracker
import pu.pdf.doc.share.cloudcontrol.CloudControl
import pu.pdf.doc.share.config.LinkShareConfig
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem
import pu.pdf.doc.share.external.ExternalStorage
import pu.pdf.doc.share.permission.PermissionCallback
import pu.pdf.doc.share.ui.activity.BaseShareActionActivity
import app.pdf.doc.share.util.AppBrandUtils
import app.pdf.doc.share.util.AppUtils
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ToastUtil
import app.pdf.doc.share.util.ViewUtils
import pu.pdf.doc.share.dialog.AlertDialogHelper
import pu.pdf.doc.share.dialog.InputClickListener

/**
 * path is the file every action works on; fileUri, when present, is the document Uri that
 * deleteRecursively and renameFile try alongside the plain File; source and recordId only reach
 * logging and the result Intents.
 */
class NewShareViewModel(
    private val activity: ActNewShareAction,
    private val binding: ShareOptionsBinding,
    private val path: String,
    private val fileUri: Uri?,
    private val source: String?,
    private val recordId: String?
) : AndroidViewModel(activity.application) {

    private val tag: String = "NewShareViewModel"
    /**
     * Stays null until the processInBackground callback supplies a value, so clicks made earlier
     * log a null path.
     */
    private var resolvedPath: String? = null
    val fileName: ObservableField<String> = ObservableField("") //标题名称
    val fileInfo: ObservableField<String> = ObservableField("") //格式化信息
    /**
     * favoriteFlag is the baseline that isFavoriteChanged compares against; onStarClick only ever
     * writes favorite.
     */
    val favoriteFlag: ObservableBoolean = ObservableBoolean()
    val favorite: ObservableBoolean = ObservableBoolean()
    /**
     * Starts true and turns false only when the label query in init finds a record with a
     * non-empty cloudFileId.
     */
    val localOnly: ObservableBoolean = ObservableBoolean(true)

    init {

        binding.shareIconOne.setImageResource(iconForPath(path))
        val fileExtension = RadarTextUtil.getExtension(path)
        // For non-PDF files the first option is hidden and the other three get weight 0 and a
        // fixed 86dp width, so they stop stretching across the row.
        if (!ConvertUtils.isPdf(fileExtension)) {
            binding.shareOptionOne.visibility = View.GONE
            setFixedWidth(binding.shareOptionFour)
            setFixedWidth(binding.shareOptionThree)
            setFixedWidth(binding.shareOptionTwo)
        }
        val fileNode = LocalFileNode(RadarFileItems.fromPath(path))
        val file1 = File(path)
        val allowed: Boolean =
            StorageChecker.isFileAllowed(AppContext.context, file1)
        // A file that StorageChecker allows is shown under the sample name string instead of its
        // real name; onRenameClick refuses to rename the same files.
        if (allowed) {
            fileName.set(SpannableString(ResourceUtils.getString(R.string.sample_pdf_name)).toString())
        } else {
            fileName.set(file1.name)
        }
        fileInfo.set(
            AppUtils.formatDateTime(
                fileNode.modifyDate,
                fileNode.size
            )
        )
        //获取完整路径
        AppUtils.processInBackground(path) {
            resolvedPath = it
        }
        // The record is matched on path exactly as passed, not on an absolute path; without a
        // match localOnly keeps its default true.
        PropertyDatabase.getInstance()?.attachListener(object :
            DatabaseQueryTask<Any>(false) {
            override fun queryInBackground(manager: PropertyDatabase): Any? {
                val typeRecord = manager.labelFileItemDao
                    ?.queryBuilder()
                    ?.where(LabelFileItemDao.Properties.FullPath.eq(path))
                    ?.unique()
                typeRecord?.let {
                    localOnly.set(it.cloudFileId.isNullOrEmpty())
                }

                return null
            }
        })
    }

    //************************************ private event callback general ***********************************************//
    private fun requestExternalPermission(activity: Activity, file: File?) {
        if (!ExternalStorage.isExternalFile(file))
            return
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            ARouter.getInstance().build("/document/external/permissionActivity")
                .navigation(activity)
        }
    }

    /**
     * Compares name case-insensitively with FileStore.fileNameOf. If dirPath is a file, only that
     * file is compared; otherwise only the direct children that are files are scanned, stopping at
     * the first match. A null path or a directory that cannot be listed gives false.
     */
    private fun containsNamedFile(dirPath: String?, name: String): Boolean {
        if (dirPath == null)
            return false
        val file = File(dirPath)

        return if (file.isFile) {
            name.equals(FileStore.fileNameOf(file), ignoreCase = true)
        } else {

            // 路径文件夹是否有与name同名的文件
            var hasFile = false
            file.listFiles()?.let { list ->
                for (f in list) {
                    if (f.isFile && name.equals(FileStore.fileNameOf(f), ignoreCase = true)) {
                        hasFile = true
                        break
                    }
                }
            }
            hasFile
        }
    }

    //对文件进行删除
    private fun deleteRecursively(file: File): Boolean {
        PreferenceFactory.getDefault().remove(file.getPath())

        if (file.isDirectory()) {
            file.listFiles()?.forEach {

                deleteRecursively(it)
            }
        }
        // Runs only when DocumentFile reports the document exists; runCatching keeps a failing Uri
        // delete from stopping the File delete below.
        fileUri?.let { uri ->
            runCatching {
                DocumentFile.fromSingleUri(activity, uri)
                    ?.takeIf { it.exists() }
                    ?.let {
                        DocumentsContract.deleteDocument(activity.contentResolver, uri)
                    }
            }
        }

        // Counting a missing file as success lets a file already removed through the Uri above
        // still report true.
        val result = runCatching {
            file.delete()
        }.getOrNull() == true || !file.exists()

        if (file.exists()) {
            requestExternalPermission(activity, file)
        }
        if (result) {
            runCatching { ConvertLauncher.prepareSharedUri(AppContext.context, file.absolutePath, file, false) }
        }
        return result
    }

    /**
     * 根据路径设置不同的icon
     */
    private fun iconForPath(filePath: String): Int {
        val extension = RadarTextUtil.getExtension(filePath)
        if (ConvertUtils.isDocx(extension))
            return R.drawable.pdf_icon_word

        if (ConvertUtils.isPptx(extension))
            return R.drawable.pdf_icon_ppt

        if (ConvertUtils.isXlsx(extension))
            return R.drawable.pdf_icon_excel

        if (AppBrandUtils.isFillSign(AppContext.context))
            return R.drawable.fill_document_icon

        return R.drawable.pdf_icon_pdf
    }


    //************************************ private rename file ***********************************************//

    class RenameResult {
        var uri: Uri? = null
        var file: File? = null
    }

    /**
     * Tries a directory rename to parent/targetName first. For names containing a dot, it then
     * tries File.renameTo with targetName plus the old extension, for example /a/b/old.pdf with
     * targetName new becoming /a/b/new.pdf. If that fails, it falls back to
     * DocumentsContract.renameDocument on target when write access is reported. When every step
     * fails, the original file comes back and external permission is requested.
     */
    private fun renameFile(
        activity: Activity,
        original: File,
        target: Uri?,
        targetName: String
    ): RenameResult {
        val result = RenameResult()
        result.file = original
        // A directory whose rename fails falls through to the steps below as if it were a file.
        if (original.isDirectory) {
            val directory = File(original.parent + File.separator + targetName)
            if (original.renameTo(directory)) {
                Logger2.log(tag, "rename success ")
                result.file = directory
                return result
            }
        }
        // A name without a dot has no extension to keep, so the original is returned at once and
        // no permission request is made.
        if (original.name.indexOf(".") < 0) {
            Logger2.log(
                tag, "error, reason: rename fail, " +
                        "original = " + original.path + " , targetName = " + targetName
            )
            result.file = original
            return result
        }
        val extensionOf = FileStore.extensionOf(original.name)
        val parent = original.getParentFile().getAbsolutePath()
        val renamedFile = File(parent + "/" + targetName + "." + extensionOf)

        var uri: Uri? = null
        if (original.renameTo(renamedFile)) {
            Logger2.log(tag, "rename success ")
            result.file = renamedFile
            // Gets the old path, the new file and true; any exception is swallowed and leaves uri
            // null, so result.uri stays null.
            kotlin.runCatching {
                uri = ConvertLauncher.prepareSharedUri(
                    activity,
                    original.absolutePath,
                    renamedFile,
                    true
                )
            }

            if (uri != null) {
                result.uri = uri
            }

            return result
        }
        // Fallback for when File.renameTo fails, used only with a document Uri and write access. A
        // null return counts as failure and keeps the original file. FileNotFoundException and
        // IllegalArgumentException drop through to the permission request.
        if (target != null && ExternalStorage.canWriteTo(activity, renamedFile.absolutePath)) {
            try {
                uri = DocumentsContract.renameDocument(
                    activity.contentResolver,
                    target,
                    renamedFile.getName()
                )
                result.uri = uri
                result.file = if (uri == null) original else renamedFile
                return result
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        requestExternalPermission(activity, original)
        Logger2.log(tag, "rename fail ")
        return result
    }


    //************************************ private clean history record ***********************************************//

    private fun updateRecentAndLabel(
        delFromHistory: Boolean,
        deleteFromFileSystem: Boolean,
        original: File,
        target: File?
    ) {

        if (delFromHistory) {
            RecentReadingManager.removeReadingFromHistory(original)
        } else {
            if (target != null && target.exists()) {
                RecentReadingManager.updateReadingToHistory(original, target)
            }
        }

        //从数据库中删除
        when {
            deleteFromFileSystem -> {
                //删除文件
                PropertyDatabase.getInstance()?.attachListener(DeleteFileTask(original))
            }
            target != null -> {
                //重命名文件
                PropertyDatabase.getInstance()?.attachListener(RenameFileTask(original, target))
            }
            else -> return
        }
    }


    /**
     * The cast throws unless the view sits in a LinearLayout; weight 0 is needed for the fixed
     * width to take effect.
     */
    private fun setFixedWidth(view: View) {
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.weight = 0f
        params.width = ViewUtils.dpToPx(activity, 86)
        view.layoutParams = params
    }

    fun isFavoriteChanged() = favorite.get() != favoriteFlag.get()

    /**
     * Only the OK button deletes. On success the dialog closes, history and the label record are
     * cleared, and the sheet closes with action 2. On failure a toast names the file and the
     * dialog stays open.
     */
    fun onDeleteClick(view: View) {
        DocumentEvents.logFileListMoreClick("delete_btn", resolvedPath, this.source)
        val file = File(this.path)
        val dia = AlertDialogHelper.createWithOptions(
            view.context,
            view.context.resources.getString(R.string.main_tab_recent_delete),
            view.context.resources.getString(R.string.main_tab_recent_delete_msg),
            0
        )
        dia.buildWithButtons(
            getApplication<Application>().getString(R.string.public_cancel),
            DialogInterface.OnClickListener { dialogInterface, which ->
                dialogInterface.dismiss()
            },
            getApplication<Application>().getString(R.string.public_ok),
            DialogInterface.OnClickListener { dialogInterface, i ->
                var res = deleteRecursively(file)
                if (res) {
                    dialogInterface.dismiss()
                    updateRecentAndLabel(true, true, file, null)
                } else {
                    ToastUtil.showToast(
                        view.context,
                        view.context.resources.getString(
                            R.string.pdf_delete_file_toast,
                            file.absoluteFile
                        )
                    )
                }
                if (res) activity.dismissSheet(
                    Intent()
                        .putExtra("more_result_action", 2)
                        .putExtra("more_result_src_path", file.absolutePath)
                        .putExtra("k_record_id", recordId),
                    null
                )
            })


        // Runs as soon as the dialog is set up, not after the user confirms.
        BrowserManager.getInstance().refresh()
    }

    /**
     * Leaves the file on disk and only drops its history entry, because updateRecentAndLabel with
     * deleteFromFileSystem false and no target queues no database task. When source is
     * main_convert even that step is skipped, but the sheet still closes with action 3.
     */
    fun onRemoveClick(view: View) {
        DocumentEvents.logFileListMoreClick("remove_btn", resolvedPath, this.source)
        val file = File(path)
        val dia = AlertDialogHelper.createWithOptions(
            view.context,
            String.format(
                ResourceUtils.getString(R.string.main_tab_recent_delete_list),
                file.name
            ),
            view.context.resources.getString(
                R.string.main_tab_recent_delete_list_msg,
                file.name
            ), 0
        )
        dia.buildWithButtons(
            getApplication<Application>().getString(R.string.public_cancel),
            DialogInterface.OnClickListener { dialogInterface, which -> dialogInterface.dismiss() },
            getApplication<Application>().getString(R.string.main_tab_recent_delete_bt),
            DialogInterface.OnClickListener { dialogInterface, i ->

                //当是从转换界面跳转的share是不需要从数据库中删除的
                if ("main_convert" != source) {
                    updateRecentAndLabel(true, false, file, null)
                }
                dialogInterface.dismiss()

                activity.dismissSheet(
                    Intent()
                        .putExtra("more_result_action", 3)
                        .putExtra("more_result_src_path", file.absolutePath)
                        .putExtra("k_record_id", recordId),
                    null
                )
            })
    }

    fun onFileInfoClick(view: View) {
        DocumentEvents.logFileListMoreClick("file_info_btn", resolvedPath, this.source)
        // Navigation waits in the Runnable handed to dismissSheet and opens the info screen with
        // need_open_file true and the path under fill_path.
        activity.dismissSheet(null, Runnable {
            ARouter.getInstance().build("/editor/fileinfo/KDocInfoActionActivity")
                .withBoolean("need_open_file", true)
                .withString("fill_path", path)
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(activity)
        })
    }

    /**
     * Allowed files are refused with a toast. When requestStoragePermission returns false the
     * method stops here, and onGranted calls onRenameClick again with the same view, so the whole
     * flow restarts once permission is granted.
     */
    fun onRenameClick(view: View) {
        val file = File(path)
        if (StorageChecker.isFileAllowed(view.context, file)) {
            ToastUtil.showMessage(activity, ResourceUtils.getString(R.string.pdf_rename_file_toast))
            return
        }

        val resultStoragePermission = activity.requestStoragePermission(object : PermissionCallback() {
            override fun onGranted() {
                onRenameClick(view)
            }
        })

        if (!resultStoragePermission) { return }


        DocumentEvents.logFileListMoreClick("rename_btn", resolvedPath, source)
        val res = activity.resources
        val title = res.getString(R.string.public_rename)
        LogUtils.logCustom(title)
        val dialog = AlertDialogHelper.createWithOptions(activity, title, "", -1)


        // The input is prefilled with the current base name and capped at 80 characters. With auto
        // dismiss off, a failed check leaves the dialog open, so each branch that finishes must
        // call d.dismiss itself.
        dialog.builder
            .showSingleLineInput(FileStore.baseNameOf(path), true)
            .setInputFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(80)))
            .setAutoDismiss(false)
            .setButtonWithInput(res.getString(R.string.public_ok), object : InputClickListener() {
                override fun onInput(
                    d: DialogInterface,
                    which: Int,
                    errorHandler: TextInputLayout,
                    input: CharSequence
                ) {
                    // Checks run in order: empty input, same name as now, special characters, then
                    // a name clash in the parent folder.
                    if (input.isEmpty()) {
                        ToastUtil.showMessage(
                            activity,
                            activity.resources.getString(R.string.public_input_file)
                        )
                    } else {
                        LogUtils.logCustom(path)
                        val file = File(path)
                        val baseName = FileStore.baseNameOf(path)
                        LogUtils.logCustom(baseName)
                        // A name equal to the current base name, ignoring case, means there is
                        // nothing to do: a toast shows and the dialog closes without renaming.
                        if (input.toString().equals(baseName, ignoreCase = true)) {
                            ToastUtil.showMessage(
                                activity,
                                activity.resources.getString(R.string.public_file_exist)
                            )
                            d.dismiss()
                        } else {
                            LogUtils.logCustom(input.toString())

                            if (FileStore.hasSpecialChars(input.toString())) {
                                ToastUtil.showMessage(
                                    activity,
                                    activity.resources.getString(R.string.public_special_characters_not_allowed)
                                )
                            } else {
                                // A file with the same name in the parent folder, ignoring case,
                                // blocks the rename and keeps the dialog open with the exists
                                // toast.
                                if (!containsNamedFile(file.parentFile?.absolutePath, input.toString())) {
                                    OperationTracker.getInstance().logShareOperation(69)
                                    //重命名文件
                                    val renameResult =
                                        renameFile(activity, file, fileUri, input.toString())
                                    d.dismiss()
                                    if (renameResult.file == null) {
                                        activity.dismissSheet(null, null)
                                    } else {
                                        // When the returned name equals the old one the rename did
                                        // not happen, so permission is requested and the sheet
                                        // stays open. Otherwise both the old and new paths are
                                        // reloaded through Fill, and the sheet closes with action
                                        // 1 and the destination path.
                                        updateRecentAndLabel(false, false, file, renameResult.file)
                                        if (renameResult.file?.name == file.name) {
                                            requestExternalPermission(activity, file)
                                        } else {
                                            // Shadows the constructor property but holds the same
                                            // file's absolute path.
                                            val path = file.absolutePath
                                            LogUtils.logCustom(path)
                                            Fill.reloadFile(activity, path)
                                            //返回数据给调用者
                                            activity.dismissSheet(
                                                Intent()
                                                    .putExtra("more_result_action", 1)
                                                    .putExtra("more_result_src_path", path)
                                                    .putExtra("k_record_id", recordId)
                                                    .putExtra(
                                                        "more_result_dest_path",
                                                        renameResult.file?.absolutePath?.let {
                                                            LogUtils.logCustom(it)
                                                            Fill.reloadFile(activity, it)
                                                            it
                                                        }
                                                    ),
                                                null
                                            )

                                        }
                                    }
                                } else {
                                    ToastUtil.showMessage(
                                        activity,
                                        activity.resources.getString(R.string.public_file_exist)
                                    )
                                }
                            }
                        }
                    }
                }
            }, -1)
            .setNegativeButton(R.string.public_cancel) { dialog, which -> dialog.dismiss() }
            .show()



        // As in onDeleteClick, this refresh runs right after the dialog is shown, before any
        // rename.
        BrowserManager.getInstance().refresh()

    }

    fun onShareClick(view: View) {
        DocumentEvents.logFileListMoreClick("share_btn", resolvedPath, this.source)
        // The LinkShareConfig share switch from CloudControl picks which of the two share routes
        // opens once dismissSheet runs the Runnable.
        val openUrl = if (CloudControl.getInstance().getTypedValue(LinkShareConfig::class.java).isShareSwitch()) {
                "/pdf/toolbar/ShareDialogNewPanelActivity"
            } else {
               "/pdf/toolbar/ShareDialogActivity"
            }
        activity.dismissSheet(null, Runnable {
            BaseShareActionActivity.openShareActivity(
                activity,
                openUrl,
                path
            )
        })
    }

    /**
     * Toggles the favourite flag of the label record for path, creating a record with favorite
     * true when none exists. favoriteTime is stamped only when the new state is favourite, so
     * unstarring keeps the old time. The saved record reaches onResult, which copies it into
     * favorite and logs star_btn or unstar_btn. For example, no record leads to a new record with
     * favorite true and star_btn.
     */
    fun onStarClick(view: View) {
        PropertyDatabase.getInstance()?.attachListener(object :
            DatabaseQueryTask<LabelFileItem>() {
            override fun queryInBackground(manager: PropertyDatabase?): LabelFileItem? {
                var res =
                    manager!!.labelFileItemDao?.queryBuilder()?.where(
                        LabelFileItemDao.Properties.FullPath.eq(
                            path
                        )
                    )?.unique()
                if (res == null) {
                    res = LabelFileItem()
                    res.fullPath = path
                    res.favorite = true
                    LogUtils.logCustom("11111")
                } else {
                    res.favorite = !res.favorite!!
                    LogUtils.logCustom("22222")
                }
                if (res.favorite!!) {
                    res.favoriteTime = System.currentTimeMillis()
                }
                manager.labelFileItemDao?.save(res)
                return res
            }

            override fun onResult(manager: PropertyDatabase?, labelItem: LabelFileItem?) {
                super.onResult(manager, labelItem)
                labelItem?.let {
                    LogUtils.logCustom(it.fullPath)
                }
                // A null record sets favorite to false.
                favorite.set(labelItem?.favorite ?: false)
                labelItem?.let {
                    if (labelItem.favorite!!) {
                        DocumentEvents.logFileListMoreClick("star_btn", resolvedPath, source)
                        LogUtils.logCustom("star_btn")
                    } else {
                        DocumentEvents.logFileListMoreClick("unstar_btn", resolvedPath, source)
                        LogUtils.logCustom("unstar_btn")
                    }
                }
            }
        })
    }
}
