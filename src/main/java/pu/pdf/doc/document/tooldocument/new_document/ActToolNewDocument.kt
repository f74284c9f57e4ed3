/*
 * Shows a document-picking screen whose rows and result handling depend on the routed type and
 * refer arguments. initData inflates the layout, initViews builds the view model, toolbar and
 * rows, and onStart refreshes the four cloud-storage rows taken from OpenWithRegistry. Clicking a
 * third-party row shows progress and calls the view model's openEntity. The picked path returns
 * through onActivityResult, which sends it to the cloud page, the conversion dialog or
 * DocumentOpener. Conversion passes a payment, login and privilege check before routing to the
 * conversion status screen with request code 16.
 */
package pu.pdf.doc.document.tooldocument.new_document

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelveno.scanner.view.utils.Fill
import java.io.File
import pu.pdf.doc.document.R
import pu.pdf.doc.document.binding.NewDocumentBinding
import pu.pdf.doc.document.binding.StarItemBinding
import pu.pdf.doc.document.convert.PdfConverterDialog
import pu.pdf.doc.document.convert2.ConvertLauncher
import pu.pdf.doc.document.tooldocument.DocumentOpener
import pu.pdf.doc.pay.utils.MemberUtils
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.analytics.Analytics
import pu.pdf.doc.share.database.setting.TemporaryState
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder
import pu.pdf.doc.share.privilege.PrivilegeHelper
import pu.pdf.doc.share.ui.activity.BaseActivity
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar
import pu.pdf.doc.share.util.guide.GuideDialogHelper
import app.pdf.doc.share.util.LoginNavigator
import app.pdf.doc.share.util.ResourceUtils
import cn.norvavio.base.AppContext

@Suppress("DEPRECATION")
@Route(path = "/tool/NewToolDocumentActivity")
class ActToolNewDocument : BaseActivity() {

    /**
     * Set in initData and read elsewhere through safe calls; only this class can assign it.
     */
    var binding: NewDocumentBinding? = null
        private set

    /**
     * Created in initViews; refreshEntryViews and onActivityResult return early while it is null.
     */
    private var viewModel: NewDocumentViewModel? = null

    /**
     * Filled from the "tool_document" extra by the Autowired injector; "Convert" and "open_file"
     * change the toolbar and how a picked file is handled.
     */
    @Autowired(name = "tool_document")
    @JvmField
    var type: String? = null

    /**
     * The value "main_cloud" hides layoutTwo and sends a picked path to the cloud page instead of
     * opening it.
     */
    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    /**
     * One slot per cloud-storage package, each starting null; a slot is resolved again on every
     * refresh until its entity carries an intent.
     */
    private var entities =
        hashMapOf<String, ThirdPartyAppEntity?>(
            OpenWithRegistry.getGoogleDrivePackage() to null,
            OpenWithRegistry.getOneDrivePackage() to null,
            OpenWithRegistry.getDropboxPackage() to null,
            OpenWithRegistry.getBoxPackage() to null
        )

    /**
     * Refer detail here comes from the view model, not from the referDetail field.
     */
    private fun openCloudPage(path: String) {
        ARouter.getInstance()
            .build("/editor/newPdfPage/pathActivity")
            .withString("save_new_page_path", path)
            .withString("new_from_key", "fromcloud")
            .withString("pdf_refer", refer)
            .withString("pdf_refer_detail", viewModel?.referDetail)
            .navigation(this)
    }

    /**
     * Runs from initViews and on every onStart.
     */
    private fun refreshEntryViews() {
        val registry = viewModel?.registry ?: return
        for ((pkg, old) in entities) {
            var entity = old
            var needsUpdate = false
            if (entity?.intent == null) {
                val (resolved, changed) = registry.resolveEntity(this, pkg)
                // The row is redrawn on the first resolution, when the slot was null, or later
                // when resolveEntity reports a change; otherwise the new entity is stored but the
                // row keeps its old icon and label.
                if (entity == null || changed) {
                    needsUpdate = true
                }
                entities[pkg] = resolved
                entity = resolved
            }
            if (needsUpdate && entity != null) {
                // Google Drive maps to itemFour, OneDrive to itemFive, Dropbox to itemThree and
                // Box to itemTwo; any other key gets no row.
                val starItem: StarItemBinding? = when (pkg) {
                    OpenWithRegistry.getGoogleDrivePackage() -> binding?.itemFour
                    OpenWithRegistry.getOneDrivePackage() -> binding?.itemFive
                    OpenWithRegistry.getDropboxPackage() -> binding?.itemThree
                    OpenWithRegistry.getBoxPackage() -> binding?.itemTwo
                    else -> null
                }
                starItem?.statusIcon?.setImageDrawable(entity.iconDrawable)
                starItem?.labelText?.text = entity.labelString
            }
        }
    }

    /**
     * Kept so dispatchConvert can dismiss it once the status screen is launched.
     */
    private var convertDialog: Dialog? = null

    /**
     * The callback receives the chosen conversion method.
     */
    private fun showConvertDialog(filePath: String) {
        val dialog = PdfConverterDialog.create(this, filePath, { method ->
            if (!PaymentStatusHelper.getInstance()
                    .isPaymentStatusEnabled(PaymentStatusHelper.getPaymentStatusKey(method))
            ) {
                // When the method's payment status is off and wpsSid is empty, a reminder offers
                // login instead of converting, logging each button as a "convert_ops" event.
                if (TextUtils.isEmpty(CloudPrefs.getInstance().wpsSid)) {
                    InputAlertDialogBuilder(this)
                        .setTitleRes(R.string.public_reminder)
                        .setMessageRes(R.string.public_reminder_convert_msg)
                        .setNegativeButton(R.string.cloud_wps_cloud_cancel) { _, _ ->
                            val bundle = Bundle()
                            bundle.putString("item", "reminder_cancel_btn")
                            bundle.putString("action", "click")
                            bundle.putString("refer", refer)
                            Analytics.logEventWithParams("convert_ops", bundle)
                        }
                        .setPositiveButton(R.string.public_reminder_convert_login) { _, _ ->
                            LoginNavigator.startLoginFromContext(this)
                            val bundle = Bundle()
                            bundle.putString("item", "reminder_login_btn")
                            bundle.putString("action", "click")
                            bundle.putString("refer", refer)
                            Analytics.logEventWithParams("convert_ops", bundle)
                        }
                        .show()
                } else {
                    dispatchConvert(this, method, filePath, refer, referDetail)
                }
            } else {
                dispatchConvert(this, method, filePath, refer, referDetail)
            }
        }, refer)
        convertDialog = dialog
        convertDialog?.show()
    }

    /**
     * Pay not enabled while the method's payment status is enabled goes through PrivilegeHelper;
     * every other case opens the status screen directly.
     */
    private fun dispatchConvert(
        activity: Activity,
        method: String,
        filePath: String,
        refer: String?,
        referDetail: String?
    ) {
        if (!MemberUtils.isPayEnabled() && PaymentStatusHelper.getInstance().isPaymentStatusEnabled(
                PaymentStatusHelper.getPaymentStatusKey(method)
            )
        ) {
            PrivilegeHelper.showOrSubscribe(activity, false, Runnable {
                // Inside the privilege callback, navigation also requires the PDF edit switch to
                // be on.
                if (PrivilegeHelper.isPdfEditSwitchOn(activity)) {
                    ARouter.getInstance().build("/editor/tool/convert/statusActivity")
                        .withString("convert_method_key", method)
                        .withString("convert_file_key", filePath)
                        .withString("pdf_refer", refer)
                        .withString("pdf_refer_detail", referDetail)
                        .navigation(activity, 16)
                    // Dismissed only after navigation starts, so a refused privilege or switch
                    // leaves the dialog open.
                    convertDialog?.dismiss()
                }
            }, "convert_submit")
        } else {
            ARouter.getInstance().build("/editor/tool/convert/statusActivity")
                .withString("convert_method_key", method)
                .withString("convert_file_key", filePath)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation(activity, 16)
            convertDialog?.dismiss()
        }
    }

    private fun isConvertType(): Boolean =
        "Convert" == type

    private fun setupToolbar() {
        val toolbar = this.binding?.toolbar ?: return
        toolbar.setOnLeftButtonClickListener {
            finish()
        }
        if ("open_file" == type) {
            toolbar.setTitle(getString(R.string.main_tab_open_file))
        } else {
            toolbar.setTitle(getString(R.string.tool_document_activity_title))
        }
        toolbar.setRightButtonIconTwo(ResourceUtils.getDrawable(R.drawable.public_editor_toolbar_search))
        // Search receives the current type and refer with a fixed "search_list" detail.
        toolbar.setOnRightButtonTwoClickListener {
            ARouter.getInstance()
                .build("/document/search/activity")
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", "search_list")
                .withString("tool_document", type)
                .navigation()
        }
        // Only the Convert type gets the records button; onResume sets its active state from the
        // stored red-dot flag.
        if (isConvertType()) {
            toolbar.setRightButtonIconOne(ResourceUtils.getDrawable(R.drawable.convert_icon_record))
            toolbar.setOnRightButtonOneClickListener {
                ARouter.getInstance()
                    .build("/editor/tool/convert/ConvertRecordsActivity")
                    .withString("pdf_refer", refer)
                    .navigation()
            }
        }
    }

    /**
     * initViews depends on the binding set here and does nothing without it.
     */
    override fun initData() {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_editor_all_document_layout
        ) as NewDocumentBinding
        Fill.showBanner(this, "tool_bar_document_new")
    }

    override fun initViews() {
        val binding = this.binding ?: return
        // Null type or refer become empty strings for the view model.
        val viewModel = NewDocumentViewModel(
            application,
            type ?: "",
            refer ?: ""
        )
        this.viewModel = viewModel
        binding.newDocumentPresenter = viewModel
        setupToolbar()
        // The main_cloud flow hides layoutTwo.
        this.binding?.layoutTwo?.visibility = if (refer == "main_cloud") View.GONE else View.VISIBLE
        this.binding?.itemSix?.statusIcon?.setImageResource(R.drawable.openfile_icon)
        this.binding?.itemSix?.labelText?.setText(R.string.main_tab_recent)
        this.binding?.itemOne?.statusIcon?.setImageResource(R.drawable.openfile_icon)
        this.binding?.itemOne?.labelText?.setText(R.string.home_all_documents)
        this.binding?.itemEight?.statusIcon?.setImageResource(R.drawable.openfile_icon)
        this.binding?.itemEight?.labelText?.setText(R.string.main_tab_starred)
        // When ConvertLauncher allows it, itemSeven is hidden; otherwise it is shown as the browse
        // entry.
        if (ConvertLauncher.isAllowed()) {
            this.binding?.itemSeven?.container?.visibility = View.GONE
        } else {
            this.binding?.itemSeven?.statusIcon?.setImageResource(R.drawable.openfile_icon)
            this.binding?.itemSeven?.labelText?.setText(R.string.document_saf_browse)
        }
        refreshEntryViews()
        // Each entity gets a row appended to layoutOne; the progress shown on click is hidden in
        // onActivityResult.
        val entityList = viewModel.getEntities(this)
        if (entityList.isNotEmpty()) {
            entityList.forEach { entry ->
                val starItem = DataBindingUtil.inflate(
                    LayoutInflater.from(this),
                    R.layout.activity_editor_all_document_item_layout,
                    this.binding?.layoutOne, true
                ) as StarItemBinding? ?: return@forEach
                starItem.statusIcon.setImageDrawable(entry.iconDrawable)
                starItem.labelText.text = entry.labelString
                starItem.root.setOnClickListener {
                    DocumentEvents.logFileManagerClick("third_" + entry.packageName)
                    showProgressDialog(true)
                    viewModel.openEntity(
                        this,
                        DocumentEvents.thirdFile,
                        "document_third_${entry.packageName}",
                        entry
                    )
                }
            }
        } else {
            // With no third-party entities, the section title is hidden as well.
            this.binding?.titleText?.visibility = View.GONE
        }
        if ("Convert" == type && GuideDialogHelper.shouldShowGuide(this, "convert")) {
            GuideDialogHelper.showGuide(this, refer, "convert", null)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a view model or while finishing, the result is ignored and the progress dialog
        // is left alone.
        val vm = viewModel ?: return
        if (isFinishing) {
            return
        }
        hideProgressDialog()
        // Result code 11024 clears the stored red-dot flag and adds a toolbar listener that sets
        // it back to true.
        if (resultCode == 11024) {
            TemporaryState.saveConvertRedDotShow(this, false)
            binding?.toolbar?.addRightButtonOneListener { TemporaryState.saveConvertRedDotShow(this, true) }
        }

        // Only RESULT_OK for the view model's request code carries a path; an absent or empty path
        // ends handling.
        if (requestCode == vm.requestCode && resultCode == RESULT_OK) {
            val path = data?.extras?.getString("rbktp_dfdf")
            if (path == null || path.isEmpty()) {
                return
            }
            // main_cloud forwards the path without checking that the file exists.
            if (refer == "main_cloud") {
                openCloudPage(path)
                return
            }
            val file = File(path)
            if (file.exists()) {
                // Convert shows the conversion dialog; any other type opens the file through
                // DocumentOpener by type.
                if (type == "Convert") {
                    showConvertDialog(path)
                } else {
                    DocumentOpener.getInstance()
                        .openFileByAction(type, this, file, refer, vm.referDetail)
                }
                // Cleared only after an existing file was handled, so a missing file keeps the
                // detail for the next pick.
                vm.clearReferDetail()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isConvertType()) {
            binding?.toolbar?.setRightButtonOneActive(TemporaryState.isConvertRedDotShow(this))
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-resolves cloud rows each time the screen becomes visible.
        refreshEntryViews()
    }

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the start succeed when AppContext.context is not an
         * Activity; referDetail defaults to an empty string.
         */
        @JvmStatic
        fun start(type: String?, refer: String?, referDetail: String? = "") {
            ARouter.getInstance()
                .build("/tool/NewToolDocumentActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("tool_document", type)
                .withString("pdf_refer", refer)
                .withString("pdf_refer_detail", referDetail)
                .navigation(AppContext.context)
        }
    }
}
