/*
 * Bottom-sheet activity that shows share and "more" options for one local file opened through
 * launch. On layout it checks that the file exists, binds a NewShareViewModel, and loads the
 * file's favorite flag from the property database in the background. The view model holds two
 * flags: favoriteFlag keeps the stored value and favorite follows the user. On finish, a
 * difference between them is returned as RESULT_OK with the path and new starred state.
 */
package pu.pdf.doc.document.shares

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelveno.scanner.view.utils.Fill
import com.pelveno.scanner.view.utils.LogUtils
import com.dallanor.pdf.database.LabelFileItemDao
import cn.norvavio.base.color.Logger2
import pu.pdf.doc.document.R
import pu.pdf.doc.document.binding.ShareOptionsBinding
import pu.pdf.doc.document.tooldocument.new_document.DocumentEvents
import pu.pdf.doc.share.R as ShareR
import pu.pdf.doc.share.database.DatabaseQueryTask
import pu.pdf.doc.share.database.PropertyDatabase
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem
import pu.pdf.doc.share.permission.PermissionCallback
import pu.pdf.doc.share.permission.PermissionRequest
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity
import app.pdf.doc.share.util.AppUtils
import java.io.File

@Route(path = "/document/share/action/newShareActivity")
class ActNewShareAction : BaseBottomSheetActivity() {
    companion object {
        private val recordIdKey = "k_record_id"

        /**
         * The extra keys written here must match the Autowired names and the intent getters below.
         * The result comes back under request code 100, and -1 means no exit animation is set.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            fileFullPath: String,
            size: Long,
            fullDocumentPath: Uri?,
            isRecentButton: Boolean,
            refer: String?,
            referDetail: String?,
            recordId: String?
        ) {
            LogUtils.logCustom(fileFullPath)
            ARouter.getInstance().build("/document/share/action/newShareActivity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("fill_path", fileFullPath)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .withBoolean("document_path_recent_button", isRecentButton)
                .withLong("fill_size", size)
                .withString(recordIdKey, recordId)
                .withParcelable("file_full_document_path", fullDocumentPath)
                .navigation(context, 100)
        }

    }


    private var binding: ShareOptionsBinding? = null
    override fun getContentLayoutId(): Int {
        return R.layout.share_action_new_layout
    }

    @JvmField
    @Autowired(name = "pdf_refer")
    var refer: String? = null

    @JvmField
    @Autowired(name = "pdf_refer_detail")
    var referDetail: String? = null

    /**
     * Without a binding, triggerUpdate defaults to true. If no intent is given, the result carries
     * the path and starred state. Example: isFavoriteChanged() false with a null intent gives
     * finishWithResult(false, run, null).
     */
    fun dismissSheet(intent: Intent? = null, run: Runnable?) {
        val triggerUpdate = binding?.shareTarget?.isFavoriteChanged() ?: true
        if (triggerUpdate && intent == null) {
            finishWithResult(
                true,
                run,
                Intent()
                    .putExtra("more_result_src_path", fillPath)
                    .putExtra("more_starred_status", binding?.shareTarget?.favorite?.get())
            )
            return
        }
        finishWithResult(
            intent != null, run, intent
        )
    }

    private val tag = Companion.javaClass.simpleName
    /**
     * The binding must exist before any check, and the sheet closes before creating a view model
     * if the path is empty or the file is missing.
     */
    override fun contentLayout(contentLayout: View?) {
        contentLayout ?: return
        binding = DataBindingUtil.bind(contentLayout) ?: return
        if (fillPath.isNullOrEmpty()) {
            finish()
            return
        }
        fillPath?.let { path ->
            if (!File(path).exists()) {
                Logger2.log(tag, "File is not exist: $path")
                finish()
                return
            }
            // The list-more event is logged off the main thread with the referrer that the
            // injector filled in.
            AppUtils.processInBackground(path) { param ->
                DocumentEvents.logFileListMoreShow("more_list_page", param, refer)
            }
            binding?.shareLabelOne?.visibility =
                if (isRecentButton) View.VISIBLE else View.GONE
            // The view model takes the record id straight from the intent.
            binding?.shareTarget =
                NewShareViewModel(this, binding!!, path, fileFullDocumentPath, this.refer, intent.getStringExtra(recordIdKey))
            // Both flags get the same stored value, so finish reports no change unless the user
            // toggles favorite afterwards.
            PropertyDatabase.getInstance()?.attachListener(
                object : DatabaseQueryTask<LabelFileItem>() {
                    override fun onResult(
                        db: PropertyDatabase?,
                        result: LabelFileItem?
                    ) {
                        super.onResult(db, result)
                        binding?.shareTarget?.favoriteFlag?.set(
                            result?.favorite ?: false
                        )
                        binding?.shareTarget?.favorite?.set(result?.favorite ?: false)
                    }

                    // When no row matches the path, this returns a new item carrying only the
                    // path, so onResult always receives an item.
                    override fun queryInBackground(db: PropertyDatabase?): LabelFileItem {
                        return db!!.labelFileItemDao?.queryBuilder()
                            ?.where(LabelFileItemDao.Properties.FullPath.eq(path))
                            ?.unique() ?: LabelFileItem().apply {
                            this.fullPath = path
                        }
                    }
                }
            )
        }
    }

    /**
     * Example: favoriteFlag false and favorite true sets RESULT_OK with action 0 and starred true.
     * When there is no binding both values are null, so no result is set.
     */
    override fun finish() {
        val triggerUpdate = binding?.shareTarget?.favoriteFlag?.get()
        val currentFavorite = binding?.shareTarget?.favorite?.get()
        if (triggerUpdate != currentFavorite) {
            // 收藏状态有改变
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("more_result_action", 0)
                    .putExtra("more_result_src_path", fillPath)
                    .putExtra("more_starred_status", currentFavorite)
            )
        }
        super.finish()
    }

    /**
     * Like the two getters below, this reads the intent on every access instead of caching the
     * value.
     */
    private val fileFullDocumentPath: Uri?
        get() {
            return intent.getParcelableExtra("file_full_document_path")
        }

    private val isRecentButton: Boolean
        /**
         * 是否来自最近文档按钮
         */
        get() {
            return intent.getBooleanExtra("document_path_recent_button", false)
        }

    private val fillPath: String?
        get() {
            return getIntent().getStringExtra("fill_path")
        }


    /**
     * Returns true only when read access is already granted. Otherwise it starts a request for
     * read and write with rationale texts and returns false, and the outcome reaches the listener.
     */
    fun requestStoragePermission(listener: PermissionCallback): Boolean {
        if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true
        }
        requestPermissions(
            PermissionRequest.PermissionRequestBuilder()
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .rationale(
                    getString(
                        ShareR.string.permission_rationale_ask,
                        getString(ShareR.string.permission_rationale_rw_storage)
                    )
                )
                .rationaleAgain(
                    getString(
                        ShareR.string.permission_rationale_ask_again,
                        getString(ShareR.string.permission_rationale_rw_storage)
                    )
                )
                .build(this),
            listener
        )
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Native ads are requested once the base sheet has been created.
        Fill.showNativeAds(this, "main_fragment")
    }
}
